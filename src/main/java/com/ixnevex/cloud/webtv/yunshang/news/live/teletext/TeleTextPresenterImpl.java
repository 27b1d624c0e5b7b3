/*
 * Presenter for the teletext list: it forwards load requests to its model and relays lists and
 * messages to the view, passing the isLivePage flag through unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public class TeleTextPresenterImpl implements TeleTextContract.TeleTextPresenter {

    private TeleTextContract.TeleTextView view;
    private TeleTextModelImpl model;

    TeleTextPresenterImpl(TeleTextContract.TeleTextView view) {
        this.view = view;
        // The model is built here with this presenter, so each presenter owns one model tied to
        // it.
        this.model = new TeleTextModelImpl(this);
    }

    @Override
    public void loadList(String sceneId, String type) {
        model.loadList(sceneId, type);
    }

    @Override
    public void showList(List<TeleTextBean> list, boolean isLivePage) {
        view.showList(list, isLivePage);
    }

    @Override
    public void showMessage(int event, String message, boolean isLivePage) {
        // 0: network error, 1: parse error, 2: empty
        switch (event) {
            // Codes outside 0 to 2 match no case, so the view gets no call; the order of the cases
            // has no effect.
            case 0:
                view.showNetworkError(message, isLivePage);
                break;
            case 2:
                view.showEmpty(message, isLivePage);
                break;
            case 1:
                view.showParseError(message, isLivePage);
                break;
        }
    }
}
