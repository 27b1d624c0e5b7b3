/*
 * Relays between SpecialDetailActivity and its own SpecialDetailModelImpl. Load calls go straight
 * to the model. Results and messages that the model reports come back here and are forwarded to
 * the activity. The constructor builds the model with this presenter as its only callback target.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SpecialDetailPresenterImpl implements SpecialDetailContract.SpecialDetailPresenter {


    private SpecialDetailModelImpl model;
    private SpecialDetailActivity activity;

    public SpecialDetailPresenterImpl(SpecialDetailActivity activity ) {
        this.activity = activity;
        model = new SpecialDetailModelImpl(this);
    }




    @Override
    public void loadSections(String sectionId) {
        model.loadSections(sectionId);
    }

    @Override
    public void loadTopicNews(String newsId) {
        model.loadTopicNews(newsId);
    }

    @Override
    public void showUnions( List<UnionBean> unions) {
        activity.showUnions(unions);
    }



    @Override
    public void showMessage(int what, String msg) {
        // Codes 0, 1 and 2 select the network-error, parse-error and empty views. Any other code
        // matches no case, so nothing is shown.
        switch (what) {
            case 0:
                activity.showNetworkError(msg);
                break;

            case 1:
                activity.showParseError(msg);
                break;

            case 2:
                activity.showEmpty(msg);
                break;
        }

    }

    @Override
    public void showDetails(List<SpecialDetailBean> details) {
        activity.showDetails(details);
    }

}
