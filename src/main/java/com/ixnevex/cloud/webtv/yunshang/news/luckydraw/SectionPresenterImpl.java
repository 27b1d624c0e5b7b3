/*
 * Passes section loads to SectionModelImpl and maps its results onto the view. Code 0 goes to
 * showEmpty, code 2 to showDefaultPage after logging, and any other code to showError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class SectionPresenterImpl implements LuckDrawContract.SectionPresenter{

    private SectionModelImpl model;

    private LuckDrawContract.SectionView view;

    public SectionPresenterImpl(LuckDrawContract.SectionView view) {
        this.view = view;
        // The model is given this presenter so it can call showSections and onLoadFailed when the
        // request finishes.
        model = new SectionModelImpl(this);
    }

    @Override
    public void loadSections(String menuId, String menuSecType) {
        model.requestSections(menuId, menuSecType);
    }

    @Override
    public void showSections(List<SectionBean> sectionBean) {
        view.showSections(sectionBean);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        switch (code) {
            case 0:
                view.showEmpty(message);
                break;
            case 2:
                Log.i("empty", message);
                view.showDefaultPage();
                break;
            default:
                view.showError(message);
                break;
        }
    }
}
