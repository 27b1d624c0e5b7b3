/*
 * Presenter that only stores the view passed to its constructor and defines no behaviour of its
 * own.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public class SmallVideoPresenter implements SmallVideoContract.Presenter {

    private SmallVideoView view;

    public SmallVideoPresenter(SmallVideoView view) {
        this.view = view;
    }

}
