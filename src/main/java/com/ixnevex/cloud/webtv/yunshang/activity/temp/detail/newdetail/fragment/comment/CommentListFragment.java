/*
 * Shows the comments of one activity in a list and lets the host post new ones. onCreateView reads
 * the activity id from the arguments, builds the adapter over the shared comments list, creates
 * the presenter and asks for the first page with cursor 0; later pages use the id of the last
 * comment held as the cursor. The presenter answers through the CommentView callbacks, which
 * replace the list when clear is true and append to it otherwise, so comments is the one source
 * the adapter draws from.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment implements CommentContract.CommentView {

    private int actId;
    /**
     * The adapter is given this list by reference, and the callbacks change it in place and then
     * notify the adapter, so it must never be reassigned.
     */
    private final List<ActCommentBean> comments = new ArrayList<>();
    private CommentPresenterImpl presenter;
    private CommonAdapter<ActCommentBean> adapter;
    private SmartRefreshLayout refresh;
    private TextView hint;

    /**
     * The activity id travels in the arguments under "actId", so it survives recreation of the
     * fragment; onCreateView reads it back.
     */
    public static CommentListFragment newInstance(int actId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle b = new Bundle();
        b.putInt("actId", actId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_act_comment, container, false);
        actId = getArguments().getInt("actId");
        hint = view.findViewById(R.id.act_comment_hint);
        refresh = view.findViewById(R.id.act_comment_refresh);
        RecyclerView recyclerView = view.findViewById(R.id.act_comment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<ActCommentBean>(getContext(), R.layout.item_act_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean item, int position) {
                holder.setText(R.id.comment_name, item.getNickName());
                holder.setText(R.id.comment_content, item.getContent());
                holder.setText(R.id.comment_time, item.getCommentTime());
            }
        };
        recyclerView.setAdapter(adapter);
        refresh.c(false);
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshlayout) {
                // The paging cursor is the id of the last comment shown, or 0 when the list is
                // empty. For example, comments with ids 9, 7 and 4 ask for the page after 4. The
                // presenter field is read when this runs, so assigning it a few lines below is
                // still in time.
                presenter.loadComments(actId, comments.isEmpty() ? 0 : comments.get(comments.size() - 1).getId());
            }
        });
        presenter = new CommentPresenterImpl(this);
        presenter.loadComments(actId, 0);
        return view;
    }

    /**
     * Call this only after onCreateView, because presenter and actId are set there.
     */
    public void sendComment(String content) {
        presenter.postComment(actId, content);
    }

    @Override
    public void showMessage(String message) {
        showToast(message, BaseActivity.TOAST_ERROR);
    }

    @Override
    public void showLoadError(String message, boolean clear) {
        refresh.h();
        if (clear) {
            hint.setText(message);
            hint.setVisibility(View.VISIBLE);
        } else {
            showToast(message, BaseActivity.TOAST_ERROR);
        }
    }

    @Override
    public void showComments(List<ActCommentBean> list, boolean clear) {
        refresh.h();
        // clear true means a first page or a reload, so the old comments are dropped before the
        // new page is added; false appends the next page.
        if (clear) {
            comments.clear();
        }
        comments.addAll(list);
        adapter.notifyDataSetChanged();
        hint.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(boolean clear) {
        refresh.h();
        // With clear, an empty first page empties the list and shows the no-comment hint; on a
        // later page the list is kept and only a toast says there is no more data.
        if (clear) {
            comments.clear();
            adapter.notifyDataSetChanged();
            hint.setText("暂无评论");
            hint.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.no_data), BaseActivity.TOAST_NORMAL);
        }
    }

    @Override
    public void showCommentResult(boolean b, String message) {
        showToast(message, BaseActivity.TOAST_SUCCESS);
        // After a successful post the list is reloaded from cursor 0, so the presenter's reply
        // clears the list and fills it again.
        if (b) {
            presenter.loadComments(actId, 0);
        }
    }
}
