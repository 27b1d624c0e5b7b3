/*
 * Pages the user's messages by date: load records the date it asks with in lastDate, an empty date
 * meaning the first page, and the presenter calls back showMessages or one of the error methods.
 * showMessages replaces or appends depending on whether lastDate was empty, then sets lastDate to
 * the last message's date for the next page. After a non-empty first page it asks the presenter to
 * mark the messages as read. Errors show the full mask only while the list is empty.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：分页列出消息，首页显示后把消息标为已读
 */
@Route(value = "message", interceptors = "login")
public class MessageActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private final List<MessageBean> messages = new ArrayList<>();
    private CommonAdapter<MessageBean> adapter;
    private MessagePresenter presenter;
    private String userName;
    /**
     * Empty means the first page; after each non-empty page it holds the last message's date,
     * which the next page request sends.
     */
    private String lastDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        ButterKnife.bind(this);
        title.setText(R.string.message_title);
        // Read once here, so a change of user while this screen is open is not picked up.
        userName = (String) AppContext.getInstance().getValue("userName");
        presenter = new MessagePresenter(this);
        adapter = new CommonAdapter<MessageBean>(this, R.layout.item_message, messages) {
            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                holder.setText(R.id.message_title, bean.getTitle());
                holder.setText(R.id.message_content, bean.getContent());
                holder.setText(R.id.message_date, bean.getDate());
                // Flag 0 shows the unread mark; any other flag hides it.
                holder.setVisible(R.id.message_unread, bean.getFlag() == 0);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load("");
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // If no page has loaded yet, lastDate is still empty and this becomes a first-page
                // request.
                load(lastDate);
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                load("");
            }
        });
        load("");
    }

    private void load(String date) {
        // Stored before the request so showMessages can tell a first page from a later one.
        lastDate = date;
        // Only a first page shows the loading mask.
        if (date.isEmpty()) {
            loadingMask.setStatus(LoadingLayout.Loading);
        }
        presenter.loadMessageHistory(userName, date);
    }

    public void showMessages(List<MessageBean> beans) {
        refresh.g();
        refresh.h();
        // Read before lastDate is overwritten below.
        boolean first = lastDate.isEmpty();
        // A null or empty answer clears the list and shows the empty hint on a first page; on a
        // later page it only toasts and keeps lastDate, so the next request repeats the same date.
        if (beans == null || beans.isEmpty()) {
            if (first) {
                messages.clear();
                adapter.notifyDataSetChanged();
                loadingMask.a(getString(R.string.message_empty));
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                Toasty.a(this, getString(R.string.no_more)).show();
            }
            return;
        }
        if (first) {
            messages.clear();
        }
        messages.addAll(beans);
        adapter.notifyDataSetChanged();
        loadingMask.setStatus(LoadingLayout.Success);
        // The next page continues from this date: if a page ends with a message dated d20, the
        // next request sends d20.
        lastDate = beans.get(beans.size() - 1).getDate();
        if (first) {
            // Sent only after a first page that has messages; the unread marks already drawn stay
            // until the list reloads.
            presenter.sendFlagMessage(userName);
        }
    }

    public void showFailure(String msg) {
        showError(msg);
    }

    public void showNetworkError(String msg) {
        showError(msg);
    }

    private void showError(String msg) {
        refresh.g();
        refresh.h();
        // With rows shown, an error only toasts, so a failed page keeps the list.
        if (messages.isEmpty()) {
            loadingMask.b(msg);
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            Toasty.a(this, msg).show();
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
