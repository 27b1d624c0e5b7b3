/*
 * Relays between a TownView and a TownModelImpl that it builds for itself. loadSections goes down
 * to the model, and showUnions and showMessage come back up to the view. It depends only on the
 * TownView interface.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class TownPresenterImpl implements TownContract.TownPresenter {

    private TownModelImpl model;
    private TownContract.TownView view;

    public TownPresenterImpl(TownContract.TownView view) {
        this.view = view;
        model = new TownModelImpl(this);
    }


    @Override
    public void loadSections(String sectionId) {
        model.loadSections(sectionId);
    }

    @Override
    public void showUnions(List<UnionBean> banners) {
        view.showUnions(banners);
    }



    @Override
    public void showMessage(int what, String msg) {
        // Codes outside 0 to 2 match no case, so no view method is called.
        switch (what) {
            case 0:
                view.showNetworkError(msg);
                break;

            case 1:
                view.showParseError(msg);
                break;

            case 2:
                view.showEmpty(msg);
                break;
        }

    }
}
