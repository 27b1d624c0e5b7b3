/*
 * Presenter that links a player-detail view to a model it creates itself. Load and vote requests
 * go straight to the model. The model's callbacks for detail loaded, vote success and errors go to
 * the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailPresenterImpl implements PlayerDetailContract.PlayerDetailPresenter {

    private final PlayerDetailContract.PlayerDetailView view;

    private final PlayerDetailModelImpl model;

    PlayerDetailPresenterImpl(PlayerDetailContract.PlayerDetailView view) {
        this.view = view;
        // Passing this lets the model report results back through the presenter's callbacks.
        this.model = new PlayerDetailModelImpl(this);
    }

    @Override
    public void onError(int type, String message) {
        // Only type 1 goes to the general error display; every other value, including 0, goes to
        // the vote error display.
        if (type == 1) {
            view.showError(message);
        } else {
            view.showVoteError(message);
        }
    }

    @Override
    public void onDetailLoaded(PlayerVOBean player) {
        view.showDetail(player);
    }

    @Override
    public void loadDetail(String playerId) {
        model.loadDetail(playerId);
    }

    @Override
    public void submitVote(Integer actId, String userName, Integer id) {
        model.submitVote(actId, userName, id);
    }

    @Override
    public void onVoteSuccess() {
        view.showVoteSuccess();
    }

}
