/*
 * Passes load requests from the leaders view to a model that it creates itself, and passes the
 * model's success and error callbacks back to that view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.politician;

import com.ixnevex.cloud.webtv.yunshang.entity.PoliticianHomeBean;

import java.util.List;

public class PoliticianPresenterImpl implements PoliticianContract.PoliticianPresenter {
    private PoliticianModelImpl model;
    private PoliticianContract.PoliticianView view;

    /**
     * The model gets this presenter right away, so loadPoliticians can be called as soon as
     * construction finishes.
     */
    PoliticianPresenterImpl(PoliticianContract.PoliticianView view) {
        this.view = view;
        this.model = new PoliticianModelImpl(this);
    }

    @Override
    public void loadPoliticians() {
        this.model.loadPoliticians();
    }

    @Override
    public void onLoadSuccess(List<PoliticianHomeBean> politicians) {
        this.view.showPoliticians(politicians);
    }

    @Override
    public void onLoadError(String message) {
        this.view.showError(message);
    }
}
