/*
 * Declares the view, presenter and remote interfaces for loading a column's sub-sections. The view
 * asks the presenter, the presenter asks the remote, and the remote returns either a list or an
 * error text.
 */
package com.ixnevex.cloud.webtv.yunshang.news.column;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface NewsColumnContract {
    interface NewsColumnView {
        void showSubSections(List<UnionBean> list);

        // 当加载错误时显示消息;
        void showMessage(String message);
    }

    interface NewsColumnPresenter {
        void loadSubSections(String sections);

        // 成功时显示 children数据;
        void showSubSections(List<UnionBean> list);

        void showSubSectionError(String message);
    }

    interface NewsColumnRemote {
        void fetchSubSections(String sections);
    }
}
