/*
 * Defines the three roles of the home news screen: HomeFragmentView is the presenter side, taking
 * load requests and results; HomeDataSource fetches home data, ads and news pages; HomeListView is
 * the screen that renders what the presenter passes on.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public interface HomeFragmentContract {

    interface HomeFragmentView {

        void load();

        /**
         * what is an event code: 1 home load failed, 2 first news page failed, 3 later page
         * failed, 5 empty data; 4 is also handled.
         */
        void showError(int what, String msg);

        void showHome(HomeBean home);

        /**
         * more is true when the list came from page 2 or later.
         */
        void showNews(JsonGather gatherBean, boolean more);

        void showAdv(boolean isAdv, List<AdvHomeBean> advHomeList);

        void loadNews(int page, int pageSize, String sectionId);

        void loadAdv();

    }

    interface HomeDataSource {

        void load();

        void loadNews(int page, int pageSize, String type);

        void loadAdv();

    }

    interface HomeListView {

        void showHomeError(String msg);

        void showEmpty(String msg);

        void showNews(List<GatherBean> beans, boolean more);

        /**
         * isTop false comes with a null list, meaning the section has nothing to show.
         */
        void showTopNews(boolean isTop, List<HomeBean.TopNews> topNewsList);

        void showError(String msg);

        void showAdv(boolean isAdv, List<AdvHomeBean> advHomeList);

        void showSecMenus(boolean isTop, List<HomeBean.SecMenus> secMenus);

    }

}
