/*
 * Declares the view, presenter and model roles for a player list screen. The presenter takes
 * page-number, cursor and search load requests plus vote requests and hands each to the matching
 * model request method. Results come back through its callbacks and then update the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListContract {

    public interface PlayerListView {

        void showError(String message);

        void showPlayers(List<PlayerVOBean> players);

        void showVoteError(String message);

        void showSearchResult(List<PlayerVOBean> players);

        void showLoadFailed(String message);

        void onVoteSuccess();

        void showNoData();

        void showEmpty();
    }

    public interface PlayerListPresenter {

        void onPlayersLoaded(List<PlayerVOBean> players);

        /**
         * Pairs the players with a cursor string, the same type that loadPlayersByCursor takes.
         */
        void onPlayersLoadedPage(List<PlayerVOBean> players, String cursor);

        void loadPlayers(String actId, String pageNo, String sortOrder);

        void loadPlayersByCursor(String actId, String cursor, String sortOrder);

        void voteForPlayer(int actId, String comuserId, Integer playerId);

        /**
         * Vote outcomes arrive through this single method as an error type and message, unlike the
         * detail contract's separate success and error callbacks.
         */
        void onVoteResult(int errorType, String msg);

        void reload();

        void searchPlayers(String actId, String keyword);
    }

    public interface PlayerListModel {

        void requestPlayers(String actId, String pageNo, String sortOrder);

        void requestPlayersByCursor(String actId, String cursor, String sortOrder);

        void requestVote(int actId, String comuserId, Integer playerId);

        void requestSearch(String actId, String keyword);
    }
}
