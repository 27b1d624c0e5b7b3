/*
 * Connects a MixListView to a MixListModel it creates. It forwards load requests down and turns
 * the model's results into view calls. The status number chooses the view method, and the message
 * is passed unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

public class MixListPresenterImpl implements MixListContract.MixListPresenter {

    private MixListContract.MixListView view;
    private MixListModel model;

    public MixListPresenterImpl(MixListContract.MixListView view) {
        this.view = view;
        this.model = new MixListModel(this);
    }


    @Override
    public void loadMediaList(String id, String type) {
        model.loadMediaList(id, type);
    }

    @Override
    public void onMediaListLoaded(List<MixListBean> list, boolean isPull) {
        view.showMediaList(list, isPull);
    }

    @Override
    public void showStatus(int status, String msg) {
        // Mapping: 0 first-page error, 1 and 5 load-more error, 2 empty list, 3 no more media, 4
        // parse error; other values do nothing.
        switch (status) {
            case 0:
                view.showFirstPageError(msg);
                break;
            case 1:
                view.showLoadMoreError(msg);
                break;
            case 2:
                view.showEmptyList(msg);
                break;
            case 3:
                view.showNoMoreMedia(msg);
                break;
            case 4:
                view.showParseError(msg);
                break;
            case 5:
                view.showLoadMoreError(msg);
                break;
            default:
                break;
        }
    }
}
