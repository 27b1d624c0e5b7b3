/*
 * Starts the city load through its own model and forwards the model's city list or empty result to
 * the view without changing it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi;

import com.ixnevex.cloud.webtv.yunshang.entity.JLCityBean;

import java.util.List;

public class CityListPresenterImpl implements CityListContract.CityListPresenter {


    private CityListContract.CityListView view;

    private CityListModelImpl model;

    /**
     * Creates the model with this presenter as its receiver, so each presenter owns exactly one
     * model.
     */
    CityListPresenterImpl(CityListContract.CityListView view) {
        this.view = view;
        this.model = new CityListModelImpl(this);
    }

    @Override
    public void loadCities() {
        model.loadCities();
    }

    @Override
    public void showCities(List<JLCityBean> cityList) {
        view.showCities(cityList);
    }


    @Override
    public void showEmpty() {
        view.showEmpty();
    }

}
