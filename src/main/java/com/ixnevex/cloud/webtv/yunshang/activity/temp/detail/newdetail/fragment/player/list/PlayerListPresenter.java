/*
 * Presents a player list: loading, cursor paging, search and vote requests go to a PlayerListModel
 * that holds this presenter as its callback, and its results come back through the on-methods,
 * which choose the view method to call.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListPresenter implements PlayerListContract.PlayerListPresenter {
    private final PlayerListModel model;
    private final PlayerListContract.PlayerListView view;

    public PlayerListPresenter(PlayerListContract.PlayerListView view) {
        this.view = view;
        this.model = new PlayerListModel(this);
    }

    @Override
    public void onVoteResult(int resultType, String str) {
        // resultType selects the error display: 1 list request, 2 vote, 3 search; any other value
        // shows nothing.
        if (resultType == 1) {//请求列表
            view.showError(str);
        } else if (resultType == 2) {//投票
            view.showVoteError(str);
        } else if (resultType == 3) {//搜索
            view.showLoadFailed(str);
        }
    }

    @Override
    public void onPlayersLoadedPage(List<PlayerVOBean> playerVOBeen, String playerId) {
        if (playerVOBeen == null || playerVOBeen.size() == 0) {
            // For an empty page, cursor "1" means the first page is empty; any other cursor means
            // there is no more data. playerId must be non-null here, or equals throws.
            if (playerId.equals("1")) {
                view.showEmpty();
            } else {
                view.showNoData();
            }
        } else {
            view.showPlayers(playerVOBeen);
        }
    }

    @Override
    public void searchPlayers(String actId, String userdefinedname) {
        model.requestSearch(actId, userdefinedname);
    }

    @Override
    public void loadPlayers(String actId, String page, String type) {
        model.requestPlayers(actId, page, type);
    }

    @Override
    public void loadPlayersByCursor(String actId, String playerId, String type) {
        model.requestPlayersByCursor(actId, playerId, type);
    }

    @Override
    public void reload() {
        // Only signals vote success; refreshing is left to the view.
        view.onVoteSuccess();
    }

    @Override
    public void voteForPlayer(int actId, String useName, Integer playerId) {
        model.requestVote(actId, useName, playerId);
    }

    @Override
    public void onPlayersLoaded(List<PlayerVOBean> playerVOBeen) {
        if (playerVOBeen == null || playerVOBeen.size() == 0) {
            // Null or empty search results show as a load failure with a fixed message, not as an
            // empty state.
            view.showLoadFailed("没有查询到相关信息");
        } else {
            view.showSearchResult(playerVOBeen);
        }
    }
}
