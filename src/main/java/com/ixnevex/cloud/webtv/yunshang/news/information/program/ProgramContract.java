/*
 * Declares the three roles of the program screen. The view shows sections, news, or an error or
 * empty state. The presenter passes load requests on to the model and receives its results. The
 * model fetches sections and news. Results flow from model to presenter to view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface ProgramContract {

    interface ProgramView {

        void showSections(List<SectionBean> sections);

        /**
         * Unlike showEmpty, this variant carries a message text to show.
         */
        void showEmptyMessage(String message);

        void showNews(List<NewsBean> news);

        void showParseError(String message);

        void showNetworkError(String message);

        void showEmpty();
    }

    interface ProgramPresenter {

        void loadSections(String categoryID, String menuID);

        void showSections(List<SectionBean> sections);

        void showMessage(int what, String message);

        void showNews(List<NewsBean> news);

        void showEmpty();

        void loadNews(String sectionId);
    }

    interface ProgramModel {

        void loadSections(String categoryID, String menuType);

        void loadNews(String sectionId);

    }

}
