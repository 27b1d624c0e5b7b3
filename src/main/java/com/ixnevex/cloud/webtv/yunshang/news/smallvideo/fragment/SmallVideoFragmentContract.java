/*
 * Declares the model, presenter and view roles for a paged small-video news list. The presenter's
 * loadNews reaches the model, and results come back through showMessage or showNews to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface SmallVideoFragmentContract {

    interface View2{

        /**
         * isOver is false for the first page and true for later ones, as the model sets it.
         */
        void showNews(List<NewsBean> bean,boolean isOver);

        void showParseError(String error);

        void showEmpty(String empty);

        void showNetworkError(String error);

        void showLoadError(String error);

        void showNoMore(String text);
    }

    interface Presenter{

        void showMessage(int type,String message);

        void loadNews(String sectionId,final String page);

        void showNews(List<NewsBean> bean,boolean isOver);

    }

    interface Model{

        void loadNews(String sectionId,final String page);
    }
}
