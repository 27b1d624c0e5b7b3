/*
 * Connects GoodLifeDetailActivity to a GoodLifeDetailModel that it creates with itself as the
 * callback target. Detail and count loads are forwarded by id, and the loaded item or a state
 * message is passed back to the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class GoodLifeDetailPresenterImpl implements GoodLifeDetailContract.GoodLifeDetailPresenter {


    /**
     * Holds the concrete activity type rather than the contract view, and calls its show methods
     * directly.
     */
    private GoodLifeDetailActivity activity;
    private GoodLifeDetailModel model;

    public GoodLifeDetailPresenterImpl(GoodLifeDetailActivity detailActivity){
        this.activity = detailActivity;
        this.model = new GoodLifeDetailModel(this);
    }
    @Override
    public void loadDetail(String id) {
        model.requestDetail(id);
    }

    @Override
    public void loadCount(String id) {
        model.requestCount(id);
    }

    @Override
    public void onDetailLoaded(NormalNewsBean data) {
        activity.showDetail(data);
    }

    @Override
    public void showMessage(int state, String msg) {
        // State 0 calls showDataError, 1 calls showEmptyMessage and 2 calls showNetworkError; any
        // other value shows nothing.
        switch (state){
            case 0:
                activity.showDataError(msg);
                break;
            case 1:
                activity.showEmptyMessage(msg);
                break;
            case 2:
                activity.showNetworkError(msg);
                break;
            default:
                break;
        }
    }
}
