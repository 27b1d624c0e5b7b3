/*
 * Binds player rows for a voting list and sends vote requests through the PlayerListContract
 * presenter. Each row shows avatar, name, number and vote count, plus a vote button. The button's
 * label and enabled state come from actStatus and voteStatus, fixed at construction. A tap runs
 * vote, which allows one request at a time through canVote, checks login, records the player id
 * and calls voteForPlayer. After a request is sent, further taps are ignored until resetVoteState
 * is called.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityStatus;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import es.dmoral.toasty.Toasty;

public class PlayerCommonAdapter extends CommonAdapter<PlayerVOBean> {

    private final Activity activity;
    private final int actId;
    private final PlayerListContract.PlayerListPresenter presenter;
    private final int voteStatus;
    private final int actStatus;
    private boolean canVote = true;
    private Integer votePlayerId;

    public PlayerCommonAdapter(Activity activity, int layoutId, List<PlayerVOBean> players, int actId, PlayerListContract.PlayerListPresenter presenter, int voteStatus, int actStatus) {
        super(activity, layoutId, players);
        this.activity = activity;
        this.actId = actId;
        this.presenter = presenter;
        this.voteStatus = voteStatus;
        this.actStatus = actStatus;
    }

    @Override
    protected void convert(ViewHolder holder, final PlayerVOBean item, int position) {
        Glide.with(activity).load(item.getPlayer().getApplyUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) holder.getView(R.id.player_avatar));
        holder.setText(R.id.player_name, item.getPlayer().getPlayerName());
        holder.setText(R.id.player_number, item.getPlayer().getId() + "号");
        holder.setText(R.id.player_votes, item.getVoteNumber() + "票");
        // Label and enabled state are computed separately. Example: ongoing voteStatus with an
        // actStatus that is not ongoing, not ended and not 0 shows 投票, but the button stays
        // disabled.
        if (actStatus == ActivityStatus.ACT_ENDED || voteStatus == ActivityStatus.VOTE_ENDED) {
            holder.setText(R.id.player_vote, "投票结束");
        } else if (voteStatus == ActivityStatus.VOTE_NOT_STARTED || actStatus == 0) {
            holder.setText(R.id.player_vote, "投票未开始");
        } else {
            holder.setText(R.id.player_vote, "投票");
        }
        holder.getView(R.id.player_vote).setEnabled(actStatus == ActivityStatus.ACT_ONGOING && voteStatus == ActivityStatus.VOTE_ONGOING);
        holder.setOnClickListener(R.id.player_vote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(item.getPlayer().getId());
            }
        });
    }

    private void vote(final Integer playerId) {
        // canVote is cleared before the asynchronous login check, so repeated taps during it are
        // dropped. The not-logged-in and failure paths restore it; the logged-in path leaves it
        // cleared.
        if (!canVote) {
            return;
        }
        canVote = false;
        LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
            @Override
            public void onResult(boolean isLogin) {
                if (isLogin) {
                    // Recorded before the request, so the caller can read through getVotePlayerId
                    // which player the pending vote is for.
                    votePlayerId = playerId;
                    presenter.voteForPlayer(actId, (String) AppContext.getInstance().get("userName"), playerId);
                } else {
                    Toasty.a(activity, "尚未登录或登录已失效").show();
                    RouterUtils.goToLoginDelayed(activity, 0);
                    canVote = true;
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                canVote = true;
            }
        });
    }

    public Integer getVotePlayerId() {
        return votePlayerId;
    }

    public void resetVoteState() {
        canVote = true;
    }
}
