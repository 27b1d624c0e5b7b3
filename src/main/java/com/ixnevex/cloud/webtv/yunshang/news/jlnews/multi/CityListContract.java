/*
 * Declares the city list roles: the model loads the cities, and the presenter starts that load and
 * relays either a city list or an empty result to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi;

import com.ixnevex.cloud.webtv.yunshang.entity.JLCityBean;

import java.util.List;

public interface CityListContract {

    interface CityListModel {

        void loadCities();
    }

    interface CityListPresenter {

        void loadCities();

        void showCities(List<JLCityBean> cityList);

        void showEmpty();

    }

    interface CityListView {

        void showEmpty();

        void showCities(List<JLCityBean> cityList);
    }


}
