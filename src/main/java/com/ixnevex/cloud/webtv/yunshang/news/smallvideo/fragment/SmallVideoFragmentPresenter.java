/*
 * Connects a SmallVideoFragment to the model it creates. loadNews is forwarded to the model, and
 * the model's numbered message types are mapped onto the fragment's error and state methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class SmallVideoFragmentPresenter implements SmallVideoFragmentContract.Presenter {

    private SmallVideoFragment fragment;
    private SmallVideoFragmentModel model;


    public SmallVideoFragmentPresenter(SmallVideoFragment fragment) {
        this.fragment = fragment;
        // Passing this lets the model's callbacks reach showMessage and showNews.
        model = new SmallVideoFragmentModel(this);
    }

    @Override
    public void loadNews(String sectionId, String page) {
        model.loadNews(sectionId, page);
    }

    // 0/1: network error (first/later page), 2: empty, 3: no more, 4/5: parse error (first/later page)
    @Override
    public void showMessage(int type, String message) {
        // Types 1 and 5 both end in showLoadError, so a later page's network and parse failures
        // look the same to the fragment; unknown types do nothing.
        switch (type) {
            case 0:
                fragment.showNetworkError(message);
                break;
            case 1:
                fragment.showLoadError(message);
                break;
            case 2:
                fragment.showEmpty(message);
                break;
            case 3:
                fragment.showNoMore(message);
                break;
            case 4:
                fragment.showParseError(message);
                break;
            case 5:
                fragment.showLoadError(message);
                break;
        }
    }

    @Override
    public void showNews(List<NewsBean> bean, boolean isOver) {
        // The list and isOver are passed through unchanged.
        fragment.showNews(bean, isOver);
    }

}
