/*
 * Declares the contract for loading order sections. A section request goes to a loader, and
 * results come back as UnionBean lists or coded messages. The fragment view then shows the
 * sections or one of three error states.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface OrderContract {

    interface SectionView {
        void requestSections(String sections);

        void showSections(List<UnionBean> sections);

        /**
         * The code selects which OrderFragmentView error method is called.
         */
        void showMessage(int code, String message);
    }

    interface SectionLoader {
        void loadSections(String sections);
    }

    interface OrderFragmentView {
        void showSections(List<UnionBean> sections);

        void showParseError(String message);

        void showEmpty(String message);

        void showNetworkError(String message);
    }
}
