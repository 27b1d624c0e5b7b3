/*
 * Shows one topic: its name on top and a paged list of its circle posts in the shared topics list,
 * with the comment bar from the base class. On start it requests the tag's info and the first
 * page. One listener and a sent comment both call reload, which asks for page "0" again, and the
 * other listener asks for the page after the last shown topic. Results arrive through showTopics
 * with a flag for append or replace, and errors become the status line or a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeDelegate;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeItem;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleVideoDelegate;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * A topic's page: its name and the circle posts under it, paged, each open to comments.
 */
@Route("circle_topic")
public class TopicDetailActivity extends CommentBarActivity {
    @BindView(R.id.topic_name)
    TextView name;
    @BindView(R.id.topic_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A second TopicDetailPresenter besides the base class's one; both report back to this
     * activity.
     */
    private TopicDetailPresenter presenter;
    private String tagId;
    private MultiItemTypeAdapter<CircleHomeBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        // The tag id comes from the intent extra id and is sent with every request of this page.
        tagId = getIntent().getStringExtra("id");
        // The adapter reads the base class's topics list directly, so changes there need a notify
        // call.
        adapter = new MultiItemTypeAdapter<>(this, topics);
        adapter.a(new CircleHomeItem(this));
        adapter.a(new CircleHomeDelegate(this));
        adapter.a(new CircleVideoDelegate(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // The page key is the last shown topic's id as a string, e.g. "57"; an empty list
                // falls back to "0", the first page.
                presenter.loadTagTopics(tagId, topics.isEmpty() ? "0" : "" + topics.get(topics.size() - 1).getId());
            }
        });
        // Must exist before the two first requests below and before any listener fires.
        presenter = new TopicDetailPresenter(this);
        presenter.loadTagInfo(tagId);
        presenter.loadTagTopics(tagId, "0");
    }

    @Override
    protected void reload() {
        presenter.loadTagTopics(tagId, "0");
    }

    private void showStatus(String msg) {
        refresh.g();
        refresh.h();
        status.setVisibility(View.VISIBLE);
        // An empty message falls back to the generic load-failed text.
        status.setText(msg.isEmpty() ? getString(R.string.circle_load_failed) : msg);
    }

    @Override
    public void showTopics(List<CircleHomeBean> list, boolean isAddNewDatas) {
        refresh.g();
        refresh.h();
        // A first-page result replaces the list; a next-page result appends to it.
        if (!isAddNewDatas) topics.clear();
        topics.addAll(list);
        adapter.notifyDataSetChanged();
        status.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is reset on each result, replacing an earlier error text; the line is shown
        // only when the list is empty.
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

    /**
     * A failed next page leaves the shown list and the status line as they are and only shows a
     * toast.
     */
    @Override
    public void showLoadMoreError(String msg) {
        refresh.h();
        showToast(msg.isEmpty() ? getString(R.string.circle_load_failed) : msg, TOAST_ERROR);
    }

    @Override
    public void showNoMoreTopics(String msg) {
        // The passed message is not shown; the toast uses the no-data text.
        refresh.h();
        showToast(getString(R.string.no_data), TOAST_NORMAL);
    }

    @Override
    public void showTagInfo(CircleHomeBean.TagList bean) {
        // The name is framed by hash signs, e.g. news becomes #news#.
        name.setText("#" + bean.getName() + "#");
    }

    @Override
    public void showTagError(String msg) {
        // On failure the name line shows the load-failed text in place of a topic name.
        name.setText(R.string.circle_load_failed);
    }
}
