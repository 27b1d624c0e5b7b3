/*
 * Defines the two sides of the vote-player detail screen: a presenter that loads a player's
 * articles and casts votes, and View2, which it reports to with loading, error, empty, list and
 * vote-result calls.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;

import java.util.List;

public interface VotePlayerDetailContract {
    interface View2 {
        void showLoading();

        void showError();

        void showEmpty();

        void showPlayerList(List<VotePlayerDetailBean> votePlayerDetailBeans);

        void showVoteResult(VoteInfoBean voteInfoBean);
    }

    interface Presenter {
        void showLoading();

        void loadPlayerArticles(String playerId);

        void votePlayer(String activityId, String playerName, String playerId);
    }
}
