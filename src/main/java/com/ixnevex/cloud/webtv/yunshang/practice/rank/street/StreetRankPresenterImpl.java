/*
 * Links the activity and the model. It builds the model with itself so the model's callbacks come
 * back here, passes loadList down, and hands results to the activity unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.street;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;

import java.util.List;

public class StreetRankPresenterImpl implements StreetRankContract.StreetRankPresenter {
    private PracticeStreetRankActivity activity;
    private StreetRankModelImpl model;

    StreetRankPresenterImpl(PracticeStreetRankActivity activity) {
        this.activity = activity;
        // The model is created here, once for each presenter, and reused for every page request.
        model=new StreetRankModelImpl(this);
    }

    @Override
    public void loadList(String instId, String page,int type) {
        model.loadList(instId,page,type);
    }

    @Override
    public void showList(List<PracticeListBean> list,boolean isLoadMore) {
        activity.showList(list,isLoadMore);
    }

    @Override
    public void showError(String message,boolean isLoadMore) {
        activity.showError(message,isLoadMore);
    }
}
