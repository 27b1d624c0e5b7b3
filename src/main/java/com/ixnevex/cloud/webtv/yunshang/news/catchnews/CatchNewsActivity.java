/*
 * Shows one article, chosen by the "id" intent extra, with its comments below. onCreate records a
 * click, loads the detail and the first comment page of ten, and asks for coin info only when a
 * user name is stored; the presenter answers through the view callbacks. Pull-up loading requests
 * the next page, and sending a comment posts it and on success reloads from page 1. The page field
 * tracks the last page shown.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("news_catch")
public class CatchNewsActivity extends BaseActivity implements NewsCatchContract.NewsCatchView {
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.body)
    TextView body;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    /**
     * The adapter is given this same list object, so it is changed in place and never reassigned.
     */
    private List<CatchSmallBean.Comments> comments = new ArrayList<>();
    private NewsCatchPresenterImpl presenter;
    private String id;
    /**
     * Last comment page shown. It changes only when a result arrives: a load-more result adds one
     * and any other resets it to 1, so a failed request does not skip a page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_catch);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.item_reading_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.Comments item, int position) {
                holder.setText(R.id.name, item.getNickName()).setText(R.id.content, item.getContent()).setText(R.id.time, item.getAddTime());
            }
        });
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // With page at 2 this requests page "3" of size "10"; page becomes 3 only once
                // showComments gets that result.
                presenter.loadComments(String.valueOf(page + 1), "10", id);
            }
        });
        // The load-more listener reads presenter when it fires, not when it is made, so assigning
        // it after the listener is set works.
        presenter = new NewsCatchPresenterImpl(this);
        presenter.recordClick(id);
        presenter.loadNewsDetail(id);
        presenter.loadComments("1", "10", id);
        String userName = (String) AppContext.getInstance().getValue("userName");
        // Coin info is requested only for a non-empty stored user name.
        if (StringUtils.isNotEmpty(userName)) {
            presenter.loadCoinInfo(userName);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.comment_send)
    public void onSend() {
        String content = comment(commentEdit);
        String userName = (String) AppContext.getInstance().getValue("userName");
        // Nothing is posted when comment returns null for the input.
        if (content != null) {
            presenter.postComment(id, content, userName, (String) AppContext.getInstance().getValue("nickName"),
                    (String) AppContext.getInstance().getValue("headicon"));
        }
    }

    @Override
    public void showNewsDetail(CatchSmallBean data) {
        newsTitle.setText(data.getTitle());
        info.setText(data.getSource() + "  " + data.getPublishDate());
        // With 120 hits and 5 comments this reads "阅读 120  评论 5".
        counts.setText("阅读 " + data.getHitCount() + "  评论 " + data.getCommentCount());
        // fromHtml parses the markup, toString drops the styling, and trim removes surrounding
        // whitespace.
        body.setText(Html.fromHtml(data.getContent()).toString().trim());
    }

    @Override
    public void showComments(List<CatchSmallBean.Comments> list, boolean isLoadMore, boolean isLoadEnough) {
        // A first-page result replaces the list; a load-more result is appended to it.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            comments.clear();
        }
        comments.addAll(list);
        this.list.getAdapter().notifyDataSetChanged();
        status.setVisibility(View.GONE);
        refresh.h();
        refresh.b(true);
    }

    /**
     * The empty, parse and network states all put their message in place of the article body.
     */
    @Override
    public void showEmptyState(String message) {
        showState(message);
    }

    @Override
    public void showParseError(String message) {
        showState(message);
    }

    @Override
    public void showNetworkError(String message) {
        showState(message);
    }

    @Override
    public void showCommentsLoadError(String message) {
        // Comment-area failures and the no-comments case use the status line, which showComments
        // hides again.
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoComments(String message) {
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentsParseError(String message) {
        refresh.h();
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showNoMoreComments(String message) {
        refresh.h();
        refresh.b(false);
    }

    @Override
    public void showCommentPosted(String message) {
        showToast(message, TOAST_SUCCESS);
        commentEdit.setText("");
        // Reloading page 1 after a successful post rebuilds the list from the start.
        presenter.loadComments("1", "10", id);
    }

    @Override
    public void showCommentPostError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCoinInfo(CoinBean bean) {
        // A coin value of 5 shows "金币+5".
        showToast("金币+" + bean.getCoin(), TOAST_SUCCESS);
    }

    @Override
    public void showCoinError(String message) {
        showToast(message, TOAST_ERROR);
    }

    private void showState(String message) {
        body.setText(message);
    }
}
