/*
 * Presenter for a single teletext scene's detail page, covering loading, likes, click recording,
 * reminders and coin gain. Each request method passes its argument straight to the model, and each
 * show method passes its result to the matching view method, keeping no state beyond the two
 * collaborators. The model is built in the constructor with this presenter, so the pair is created
 * together.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public class DetailPresenterImpl implements TeleTextDetailContract.DetailPresenter{

    private DetailModelImpl model;
    private TeleTextDetailContract.DetailView view;

    public DetailPresenterImpl(TeleTextDetailContract.DetailView view) {
        this.view = view;
        this.model = new DetailModelImpl(this);
    }

    @Override
    public void loadDetail(String sceneId) {
        model.loadDetail(sceneId);
    }

    @Override
    public void likeScene(String sceneId) {
        model.likeScene(sceneId);
    }

    @Override
    public void recordClick(String sceneId) {
        model.recordClick(sceneId);
    }

    @Override
    public void showDetail(TeleTextBean bean) {
        view.showDetail(bean);
    }

    @Override
    public void showMessage(int event, String message) {
        // 0: network error, 1: parse error, 2: empty
        switch (event) {
            // Codes outside 0 to 2 match no case and the view is not called; code 1 maps to a
            // parse error even though its case comes last.
            case 0:
                view.showNetworkError(message);
                break;
            case 2:
                view.showEmpty(message);
                break;
            case 1:
                view.showParseError(message);
                break;
        }
    }

    @Override
    public void showLikeCount(String msg) {
        view.showLikeCount(msg);
    }

    @Override
    public void showLikeError(String error) {
        view.showLikeError(error);
    }

    @Override
    public void remindScene(String sceneId) {
        model.remindScene(sceneId);
    }

    @Override
    public void cancelRemindScene(String sceneId) {
        model.cancelRemindScene(sceneId);
    }

    @Override
    public void showRemindOn(String message, String sceneId) {
        // The scene id is passed along with the message, so the view receives the scene the
        // reminder result belongs to.
        view.showRemindOn(message, sceneId);
    }

    @Override
    public void showRemindError(String error) {
        view.showRemindError(error);
    }

    @Override
    public void showRemindOff(String message, String sceneId) {
        view.showRemindOff(message, sceneId);
    }

    @Override
    public void showCancelRemindError(String error) {
        view.showCancelRemindError(error);
    }

    /**
     * Coin gain is keyed by user name, unlike the other model requests, which take a scene id.
     */
    @Override
    public void gainCoin(String userName) {
        model.gainCoin(userName);
    }

    @Override
    public void showCoin(CoinBean bean) {
        view.showCoin(bean);
    }

    @Override
    public void showCoinError(String error) {
        view.showCoinError(error);
    }
}
