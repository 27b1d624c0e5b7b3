/*
 * Forwards subscribe and unsubscribe by id to an AttentionApi it creates for itself; the Model
 * passed in is stored but never called.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

public class AttentionPresenter implements AttentionContract.View2 {

    private AttentionContract.Model view;
    private AttentionApi api;

    public AttentionPresenter(AttentionContract.Model iView) {
        view = iView;
        api = new AttentionApi(this);
    }

    @Override
    public void subscribe(String id) {
        api.subscribe(id);
    }

    @Override
    public void unsubscribe(String id) {
        api.unsubscribe(id);
    }
}
