/*
 * Lists activities in a RecyclerView, with a RadioGroup choosing between the user's own
 * activities, collected ones and all activities. Each tab change, and the tab checked at creation,
 * calls load, which asks ActivityTempPresenter for page 0 of the matching type. The presenter
 * answers through showList or showError. The adapter renders the shared list field, so showList
 * refills that list in place and notifies the adapter. A row tap routes to the detail screen with
 * that row's activity id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityStatus;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("activity_list_temp")
public class ActivityListTempActivity extends BaseActivity implements ActivityTempContract.View2 {

    @BindView(R.id.act_list_tabs)
    RadioGroup tabs;
    @BindView(R.id.act_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.act_list_hint)
    TextView hint;
    /**
     * Backing list handed to the adapter by reference; it is only mutated in place, so the adapter
     * keeps seeing the same instance.
     */
    private final List<ActivityListTempBean> list = new ArrayList<>();
    private CommonAdapter<ActivityListTempBean> adapter;
    private ActivityTempPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_temp);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ActivityListTempBean>(this, R.layout.item_activity_temp, list) {
            @Override
            protected void convert(ViewHolder holder, ActivityListTempBean item, int position) {
                holder.setText(R.id.act_item_title, item.getActivity().getActName());
                holder.setText(R.id.act_item_time, item.getActivity().getStartTime() + " - " + item.getActivity().getEndTime());
                holder.setText(R.id.act_item_status, statusText(item));
                // The cover is the first image's URL. A null or empty image list gives a null
                // model, for which Glide shows the error drawable because no fallback is set.
                String cover = item.getImages() == null || item.getImages().isEmpty() ? null : item.getImages().get(0).getUrl();
                Glide.with(ActivityListTempActivity.this).load(cover).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) holder.getView(R.id.act_item_cover));
            }
        };
        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the activity_newdetail route, passing as actId the id of the activity in
                // the tapped row.
                Router.build("activity_newdetail").with("actId", list.get(position).getActivity().getId()).go(ActivityListTempActivity.this);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.act_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new ActivityTempPresenter(this);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                load(checkedId);
            }
        });
        // Loads once for the tab checked in the layout; the listener above covers later changes.
        // If no button is checked, getCheckedRadioButtonId returns -1 and load falls to
        // TYPE_ACTIVITY.
        load(tabs.getCheckedRadioButtonId());
    }

    /**
     * Maps the checked button id to a presenter type; any other id, including -1, means
     * TYPE_ACTIVITY. Page 0 is requested every time, so switching tabs restarts from the first
     * page.
     */
    private void load(int checkedId) {
        if (checkedId == R.id.act_list_mine) {
            presenter.loadByType(0, ActivityTempPresenter.TYPE_USER);
        } else if (checkedId == R.id.act_list_collected) {
            presenter.loadByType(0, ActivityTempPresenter.TYPE_COLLECTION);
        } else {
            presenter.loadByType(0, ActivityTempPresenter.TYPE_ACTIVITY);
        }
    }

    /**
     * Checks in priority order: ended first, then any status other than ongoing counts as not
     * started, then an ongoing activity prefers sign-up over voting. Example: ongoing actStatus,
     * applyStatus 1 and ongoing voteStatus yields 报名中, not 投票中.
     */
    private String statusText(ActivityListTempBean item) {
        if (item.getActStatus() == ActivityStatus.ACT_ENDED.intValue()) {
            return "已结束";
        } else if (item.getActStatus() != ActivityStatus.ACT_ONGOING.intValue()) {
            return "未开始";
        } else if (item.getApplyStatus() == 1) {
            return "报名中";
        } else if (item.getVoteStatus() == ActivityStatus.VOTE_ONGOING.intValue()) {
            return "投票中";
        }
        return "进行中";
    }

    @Override
    public void showList(List<ActivityListTempBean> data) {
        list.clear();
        // Null data leaves the list empty rather than keeping the old rows.
        if (data != null) {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // The text is reset because showError may have replaced it; the hint is shown only when
        // the list is empty.
        hint.setText("暂无活动");
        hint.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        hint.setText(msg);
        hint.setVisibility(View.VISIBLE);
    }
}
