/*
 * Lists interaction messages in a paged list backed by the messages field. loadMessages takes a
 * message id and a type: id 0 with type 0 fetches the first page, and the last shown message's id
 * with type 1 fetches the next. showMessages clears the list only when its type is 0. A tap on an
 * unread row asks the presenter to flag it, marks it read locally, then routes to the post.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes, comments and replies others left on the user's circle posts; a tap marks one read and
 * opens its post.
 */
@Route("message_interaction")
public class InteractionActivity extends BaseActivity implements InteractionContract.InteractionView {
    @BindView(R.id.interaction_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private InteractionPresenterImpl presenter;
    /**
     * The adapter reads this list directly, so every change to it must be followed by a notify
     * call.
     */
    private final List<InteractionMessageBean> messages = new ArrayList<>();
    private CommonAdapter<InteractionMessageBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        ButterKnife.bind(this);
        adapter = new CommonAdapter<InteractionMessageBean>(this, R.layout.item_circle_interaction, messages) {
            @Override
            protected void convert(ViewHolder holder, final InteractionMessageBean message, int position) {
                // Row text is the sender's nickname, a colon and the content, e.g. "Lee: nice".
                holder.a(R.id.interaction_content, message.getUser().getNickName() + ": " + message.getContent());
                holder.a(R.id.interaction_date, message.getMsgDate());
                holder.b(R.id.interaction_unread, !message.isFlag());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set locally right after asking the presenter, without
                        // waiting for its reply, so a second tap does not send the request again;
                        // the redraw shows the new flag at once.
                        if (!message.isFlag()) {
                            presenter.flagMessage(message.getId());
                            message.setFlag(true);
                            adapter.notifyDataSetChanged();
                        }
                        // Routes to the post even when the message was already read; the topic id
                        // is passed as a string extra named id.
                        Router.build("circle_detail").with("id", "" + message.getTopicId()).go(InteractionActivity.this);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This listener reloads the first page (id 0, type 0), which replaces the list.
        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(RefreshLayout refreshLayout) {
                presenter.loadMessages(0, 0);
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // The next page starts after the last shown message's id, e.g. last id 88 gives
                // loadMessages(88, 1); an empty list sends 0.
                presenter.loadMessages(messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId(), 1);
            }
        });
        // Created after the listeners are set but before any of them can fire, and the first load
        // follows at once.
        presenter = new InteractionPresenterImpl(this);
        presenter.loadMessages(0, 0);
    }

    @Override
    public void showError() {
        // Both refresh-layout calls run on every outcome, since a result or an error may answer
        // either a first-page or a next-page request.
        refresh.g();
        refresh.h();
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.circle_load_failed);
    }

    @Override
    public void showMessages(List<InteractionMessageBean> list, int type) {
        refresh.g();
        refresh.h();
        // Type 0 replaces the list; any other type appends to it.
        if (type == 0) messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        // The status line doubles as the empty notice. Its text is reset to the no-message string
        // here even when hidden, replacing an earlier error text.
        status.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        status.setText(R.string.circle_no_message);
    }
}
