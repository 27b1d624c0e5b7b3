/*
 * Defines the three roles for the town section list. The model loads sections, the presenter
 * relays results, and the view shows the list or one of three message states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface TownContract {


    interface TownModel {


        void loadSections(String sectionsId);
    }


    interface TownPresenter {


        void showUnions(List<UnionBean> banners);

        void loadSections(String sectionId);

        void showMessage(int code, String msg);
    }


    interface TownView {


        void showUnions(List<UnionBean> banners);

        void showParseError(String msg);

        void showEmpty(String msg);

        void showNetworkError(String msg);

    }
}
