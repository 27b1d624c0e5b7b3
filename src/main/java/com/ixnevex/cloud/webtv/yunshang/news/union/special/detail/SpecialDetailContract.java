/*
 * Declares the model and presenter sides of the special-detail flow. Sections load first, their
 * union ids are passed to loadTopicNews, and results return to the presenter as unions, details,
 * or a message with a what code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface SpecialDetailContract {

    interface SpecialDetailModel {
        void loadSections(String sectionId);

        void loadTopicNews(String newIds);
    }

    interface SpecialDetailPresenter {
        void loadSections(String sectionId);

        void loadTopicNews(String newsId);

        void showUnions(List<UnionBean> unions);

        void showMessage(int what, String msg);

        void showDetails(List<SpecialDetailBean> details);
    }
}
