/*
 * Relays calls between the street list view and its model without changing them. The constructor
 * builds one StreetListModel bound to this presenter. A load therefore goes view, presenter,
 * model, and the model's answer returns through showList or showError to the same view.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.substreet.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;

import java.util.List;

public class SubStreetPresenter implements SubStreetContract.Presenter {

    private SubStreetContract.SubStreetView view;

    private StreetListModel model;

    public SubStreetPresenter(SubStreetContract.SubStreetView view) {
        this.view = view;
        model = new StreetListModel(this);
    }

    @Override
    public void loadList(String id, String type, String page) {
        model.loadList(id, type, page);
    }

    @Override
    public void showList(List<PracticeListBean> list, boolean moreClick) {
        view.showList(list, moreClick);
    }

    @Override
    public void showError(String msg, boolean moreClick) {
        view.showError(msg, moreClick);
    }
}
