/*
 * Declares the roles for the multi-city news section: the model and presenter subscribe by city
 * id, and results come back as a list of JLMultiNewsListBean or a numeric status.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.JLMultiNewsListBean;

import java.util.List;

public interface MultiNewsContract {

    interface MultiNewsView {

        void showNews(List<JLMultiNewsListBean> newsLists);

        void showStatus(int i);
    }

    interface MultiNewsPresenter {

        void showNews(List<JLMultiNewsListBean> newsLists);

        void subscribe(int cityId);

        void showStatus(int i);
    }

    interface MultiNewsModel {

        void subscribe(int cityId);
    }

}
