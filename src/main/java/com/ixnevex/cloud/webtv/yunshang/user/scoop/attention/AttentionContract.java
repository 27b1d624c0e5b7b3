/*
 * Declares the view, presenter and loader roles for the screen that lists the items the user
 * follows.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

/**
 * 我的关注中间人
 */
public interface AttentionContract {

    //view的接口
    interface AttentionViewContract {
        void showList(List<ScoopListBean> scoopList, boolean isLoadMore);

        void showParseError(String error);

        void showNetworkError(String error);

        void showEmpty(String empty);

        void showLoadFailure(String error);

        void showNoMore(String noMore);
    }

    //Presenter的接口
    interface AttentionPresenterContract {
        //加载数据
        void loadAttentionList(String brokeId);

        //显示数据
        void showList(List<ScoopListBean> scoopList, boolean LoadMore);

        /**
         * errorType is an int code that the presenter maps to one of the view's message methods.
         */
        void showError(int errorType, String msg);

    }

    //model层接口
    interface AttentionLoader {
        //获取数据
        void loadAttentionList(String brokeId);
    }
}
