/*
 * Lists the players of one vote activity as checkboxes and sends votes for the checked ones. The
 * arguments carry the activity id, the summary numbers and the limits voteNum and perMinVote;
 * onCreateView shows the summary and asks the presenter for the players. Checked players are kept
 * in selected. submitVote copies them into the voting queue and sends one vote; each onVoteSuccess
 * removes the head and sends the next, until the queue is empty and the selection is cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.newlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerListContract;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerListPresenter;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlayerNewListFragment extends BaseFragment implements PlayerListContract.PlayerListView {

    private int actId;
    private int voteNum;
    private int perMinVote;
    private final List<PlayerVOBean> players = new ArrayList<>();
    /**
     * Holds the players that are checked now, apart from the rows, so a check survives when rows
     * are recycled and bound again.
     */
    private final List<PlayerVOBean> selected = new ArrayList<>();
    /**
     * Holds the votes still to be sent, head first. While it is not empty a submission is running,
     * and submitVote will not start another.
     */
    private final LinkedList<PlayerVOBean> voting = new LinkedList<>();
    private PlayerListPresenter presenter;
    private CommonAdapter<PlayerVOBean> adapter;
    private TextView hint;

    /**
     * The boxed numbers are unboxed as they go into the Bundle, so each one must be non-null.
     */
    public static PlayerNewListFragment newInstance(int actId, Long pageViews, Integer sumPlayer, Integer sumVote, Integer voteNum, Integer perMinVote, Integer perReceiver) {
        PlayerNewListFragment fragment = new PlayerNewListFragment();
        Bundle b = new Bundle();
        b.putInt("actId", actId);
        b.putLong("pageViews", pageViews);
        b.putInt("sumPlayer", sumPlayer);
        b.putInt("sumVote", sumVote);
        b.putInt("voteNum", voteNum);
        b.putInt("perMinVote", perMinVote);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_new_list, container, false);
        Bundle b = getArguments();
        actId = b.getInt("actId");
        voteNum = b.getInt("voteNum");
        perMinVote = b.getInt("perMinVote");
        ((TextView) view.findViewById(R.id.new_player_summary)).setText("参与选手 " + b.getInt("sumPlayer") + "  累计投票 " + b.getInt("sumVote") + "  访问量 " + b.getLong("pageViews") + "\n每人可选 " + perMinVote + "-" + voteNum + " 名选手");
        hint = view.findViewById(R.id.new_player_hint);
        RecyclerView recyclerView = view.findViewById(R.id.new_player_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<PlayerVOBean>(getContext(), R.layout.item_act_new_player, players) {
            @Override
            protected void convert(ViewHolder holder, final PlayerVOBean item, int position) {
                CheckBox check = holder.getView(R.id.new_player_check);
                // The listener is removed before setChecked. Otherwise, restoring the state of a
                // recycled row would fire the previous item's listener and add or remove the wrong
                // player.
                check.setOnCheckedChangeListener(null);
                check.setText(item.getPlayer().getId() + "号 " + item.getPlayer().getPlayerName());
                // The check state comes from selected, so it depends on how PlayerVOBean defines
                // equals.
                check.setChecked(selected.contains(item));
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selected.add(item);
                        } else {
                            selected.remove(item);
                        }
                    }
                });
                holder.setText(R.id.new_player_votes, item.getVoteNumber() + "票");
            }
        };
        recyclerView.setAdapter(adapter);
        presenter = new PlayerListPresenter(this);
        // The list is cleared before the first request because showPlayers only appends.
        players.clear();
        presenter.loadPlayersByCursor("" + actId, "0", "2");
        return view;
    }

    /**
     * The checks run in this order: logged in, at least perMinVote players and at least one, at
     * most voteNum when voteNum is positive, and no submission already running. For example, with
     * perMinVote 1 and voteNum 3, four checked players are refused, while two are queued and the
     * vote for the first is sent.
     */
    public void submitVote() {
        if (StringUtils.isEmpty((String) AppContext.getInstance().get("userName"))) {
            showToast("尚未登录或登录已失效", BaseActivity.TOAST_ERROR);
            RouterUtils.goToLoginDelayed(getActivity(), 0);
        } else if (selected.size() < perMinVote || selected.isEmpty()) {
            showToast("请至少选择" + Math.max(perMinVote, BaseActivity.TOAST_NORMAL) + "名选手", 3);
        } else if (voteNum > 0 && selected.size() > voteNum) {
            showToast("最多只能选择" + voteNum + "名选手", BaseActivity.TOAST_ERROR);
        } else if (voting.isEmpty()) {
            // The selection is copied, so checking or unchecking later does not change the queue
            // that is running.
            voting.addAll(selected);
            presenter.voteForPlayer(actId, (String) AppContext.getInstance().get("userName"), voting.peek().getPlayer().getId());
        }
    }

    @Override
    public void showError(String message) {
        hint.setText(message);
        hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayers(List<PlayerVOBean> list) {
        hint.setVisibility(View.GONE);
        // This appends without clearing, and search results come through here too.
        players.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVoteError(String message) {
        // A failed vote drops the rest of the queue, so the remaining players get no vote and a
        // new submit is allowed; counts already raised stay as they are.
        voting.clear();
        showToast(message, BaseActivity.TOAST_ERROR);
    }

    @Override
    public void showSearchResult(List<PlayerVOBean> list) {
        showPlayers(list);
    }

    @Override
    public void showLoadFailed(String message) {
        showError(message);
    }

    @Override
    public void onVoteSuccess() {
        // The head is the player just voted for, and its count is raised locally rather than
        // reloaded. When the queue empties, the selection and checkboxes are reset; otherwise the
        // next head is sent, so votes go out one after another and never in parallel.
        PlayerVOBean player = voting.poll();
        player.setVoteNumber(player.getVoteNumber() + 1);
        if (voting.isEmpty()) {
            selected.clear();
            adapter.notifyDataSetChanged();
            showToast("投票成功", BaseActivity.TOAST_SUCCESS);
        } else {
            presenter.voteForPlayer(actId, (String) AppContext.getInstance().get("userName"), voting.peek().getPlayer().getId());
        }
    }

    @Override
    public void showNoData() {
        // The empty hint appears only if no players were loaded before, so an empty later page
        // leaves the list as it is.
        if (players.isEmpty()) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        showError("暂无内容");
    }
}
