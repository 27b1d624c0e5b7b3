package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeDelegate;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeItem;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleVideoDelegate;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's page: its name and the circle posts under it, paged, each open to comments.
 */
@Route("circle_topic")
public class TopicDetailActivity extends BaseActivity implements CommentContract.CommentView {
    @BindView(R.id.topic_name)
    TextView name;
    @BindView(R.id.topic_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topic_input_bar)
    LinearLayout inputBar;
    @BindView(R.id.topic_input)
    EditText input;

    private TopicDetailPresenter presenter;
    private String tagId;
    private final List<CircleHomeBean> topics = new ArrayList<>();
    private MultiItemTypeAdapter<CircleHomeBean> adapter;
    private CircleHomeBean target;
    private String reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        tagId = getIntent().getStringExtra("id");
        adapter = new MultiItemTypeAdapter<>(this, topics);
        adapter.a(new CircleHomeItem(this));
        adapter.a(new CircleHomeDelegate(this));
        adapter.a(new CircleVideoDelegate(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(RefreshLayout refreshLayout) {
                presenter.loadTagTopics(tagId, "0");
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                presenter.loadTagTopics(tagId, topics.isEmpty() ? "0" : "" + topics.get(topics.size() - 1).getId());
            }
        });
        BusProvider.getInstance().register(this);
        presenter = new TopicDetailPresenter(this);
        presenter.loadTagInfo(tagId);
        presenter.loadTagTopics(tagId, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comment(Events.CircleHomeRangeEvent event) {
        target = event.getCircleHome();
        reply = event.getCount() < 0 ? "" : target.getPostList().get(event.getCount()).getUser().getUsername();
        input.setHint(event.getCount() < 0 ? getString(R.string.circle_comment) : getString(R.string.circle_reply) + target.getPostList().get(event.getCount()).getUser().getNickName());
        inputBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.topic_send)
    void send() {
        presenter.createPost("" + target.getId(), input.getText().toString(), reply);
    }

    private void showStatus(String msg) {
        refresh.g();
        refresh.h();
        status.setVisibility(View.VISIBLE);
        status.setText(msg.isEmpty() ? getString(R.string.circle_load_failed) : msg);
    }

    @Override
    public void showTopics(List<CircleHomeBean> list, boolean isAddNewDatas) {
        refresh.g();
        refresh.h();
        if (!isAddNewDatas) topics.clear();
        topics.addAll(list);
        adapter.notifyDataSetChanged();
        status.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        status.setText(R.string.circle_no_topic);
    }

    @Override
    public void showUnknownError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showRefreshFailed(String msg) {
        showStatus(msg);
    }

    @Override
    public void showRefreshError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refresh.h();
        showToast(msg.isEmpty() ? getString(R.string.circle_load_failed) : msg, TOAST_ERROR);
    }

    @Override
    public void showNoMoreTopics(String msg) {
        refresh.h();
        showToast(getString(R.string.no_data), TOAST_NORMAL);
    }

    @Override
    public void showTagInfo(CircleHomeBean.TagList bean) {
        name.setText("#" + bean.getName() + "#");
    }

    @Override
    public void showTagError(String msg) {
        name.setText(R.string.circle_load_failed);
    }

    @Override
    public void showPostResult(int targetId, String tip, int action) {
        showToast(getString(R.string.circle_comment_ok), TOAST_SUCCESS);
        input.setText("");
        inputBar.setVisibility(View.GONE);
        presenter.loadTagTopics(tagId, "0");
    }

    @Override
    public void showPostError(String msg) {
        showToast(msg.isEmpty() ? getString(R.string.circle_failed) : msg, TOAST_ERROR);
    }
}
