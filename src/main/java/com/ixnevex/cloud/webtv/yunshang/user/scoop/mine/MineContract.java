/*
 * Declares the view, presenter and loader roles for the list of the user's own posted items. Each
 * load also takes an isPrivate string that is sent with the request.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public interface MineContract {

    //view的接口
    interface MineViewContract {
        void showList(List<ScoopListBean> scoopList, boolean isLoadMore);

        void showParseError(String error);

        void showNetworkError(String error);

        void showEmpty(String empty);

        void showLoadFailure(String error);

        void showNoMore(String noMore);

    }

    //Presenter的接口
    interface MinePresenterContract {
        //加载数据
        void loadMineList(String brokeId, String isPrivate);

        //显示数据
        void showList(List<ScoopListBean> scoopList, boolean LoadMore);

        /**
         * errorType is an int code that the presenter turns into one view method call.
         */
        void showError(int errorType, String msg);

    }

    //model层接口
    interface MineLoader {
        //获取数据
        void loadMineList(String brokeId, String isPrivate);
    }
}
