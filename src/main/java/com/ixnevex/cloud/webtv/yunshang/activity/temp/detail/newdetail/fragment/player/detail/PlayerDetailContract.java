/*
 * Declares the view, presenter and model roles for one player's detail screen. The presenter
 * passes load and vote requests to the model, receives results through callbacks, and relays them
 * to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailContract {

    interface PlayerDetailView {

        void showDetail(PlayerVOBean player);

        void showError(String message);

        void showVoteError(String message);

        void showVoteSuccess();

    }

    interface PlayerDetailPresenter {

        void onDetailLoaded(PlayerVOBean player);

        /**
         * The type chooses which view error method receives the message.
         */
        void onError(int type, String message);

        void loadDetail(String playerId);

        void submitVote(Integer actId, String userName, Integer id);

        void onVoteSuccess();

    }

    interface PlayerDetailModel {
        void loadDetail(String playerId);

        void submitVote(Integer actId, String userName, Integer id);

    }

}
