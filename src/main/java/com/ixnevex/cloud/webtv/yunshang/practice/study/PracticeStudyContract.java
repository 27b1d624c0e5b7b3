/*
 * Declares the three layers of the practice-study screen. The view starts the model's sub-section
 * request through the presenter. The model reports results back through the presenter's callbacks,
 * and the presenter forwards them to the view's matching methods. The view then asks for topic
 * news with the ids it received.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.study;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface PracticeStudyContract {
    /**
     * M层接口，处理网络请求
     */
    interface PracticeStudyModel {
        /**
         * 请求子栏目列表
         */
        void requestSubSections(String sections);

        /**
         * 请求专题新闻列表
         */
        void requestTopicNews(String sections);
    }

    /**
     * P层接口
     */
    interface PracticeStudyPresenter {
        /**
         * 请求子栏目列表
         */
        void requestSubSections(String sections);

        /**
         * 请求专题新闻列表
         */
        void requestTopicNews(String sections);

        /**
         * The model calls these three on the presenter, which forwards each one unchanged to the
         * view.
         */
        void onUnionsLoaded(List<UnionBean> list);

        void onSpecialsLoaded(List<SpecialDetailBean> list);

        void onError(String error);
    }

    /**
     * view层接口，负责视图操作
     */
    interface PracticeStudyView {
        void onUnionsLoaded(List<UnionBean> list);

        void onSpecialsLoaded(List<SpecialDetailBean> list);

        void onError(String error);
    }
}
