/*
 * Plays one small video and lists its comments: onCreate reads newsId from the intent, records the
 * click, then requests the detail and the first page of comments. showNewsDetail sets up the
 * player and the title line, and showComments pages the comment list through the shared comments
 * list and page counter. The send button posts a comment using user fields from AppContext, and a
 * successful post clears the edit box and reloads page 1. The player is paused, resumed and
 * released along with the activity lifecycle.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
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

@Route("detail_smallvideo")
public class SmallVideoDetailActivity extends BaseActivity implements SmallVideoDetailContract.View2 {
    @BindView(R.id.player)
    QYVideoPlayer player;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    /**
     * This is the comment adapter's backing list; showComments changes it in place and then
     * notifies the adapter.
     */
    private List<CatchSmallBean.Comments> comments = new ArrayList<>();
    private SmallVideoDetailPresenter presenter;
    private String newsId;
    /**
     * The last comment page loaded, starting at 1; the load-more callback asks for page + 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_detail);
        ButterKnife.bind(this);
        newsId = getIntent().getStringExtra("newsId");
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
                // The callback reads presenter when it runs, so assigning the presenter below
                // still works; with page 1 loaded it asks for "2", with a page size of "10".
                presenter.requestComments(String.valueOf(page + 1), "10", newsId);
            }
        });
        presenter = new SmallVideoDetailPresenter(this);
        presenter.recordNewsClick(newsId);
        presenter.requestNewsDetail(newsId);
        presenter.requestComments("1", "10", newsId);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.comment_send)
    public void onSend() {
        // comment() comes from the base class, and a null result means nothing is submitted.
        String content = comment(commentEdit);
        // userName, nickName and headicon are read from AppContext as strings when the comment is
        // sent.
        String userName = (String) AppContext.getInstance().getValue("userName");
        if (content != null) {
            presenter.submitComment(newsId, content, userName, (String) AppContext.getInstance().getValue("nickName"),
                    (String) AppContext.getInstance().getValue("headicon"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown.
        player.release();
        super.onDestroy();
    }

    @Override
    public void showNewsDetail(CatchSmallBean bean) {
        player.setUp(bean.getVideo(), true, bean.getTitle());
        newsTitle.setText(bean.getTitle());
        // Puts the hit and comment counts after their labels, so 120 and 3 give "播放 120  评论 3".
        counts.setText("播放 " + bean.getHitCount() + "  评论 " + bean.getCommentCount());
    }

    @Override
    public void showComments(List<CatchSmallBean.Comments> bean, boolean isOver, boolean isScroll) {
        // When isOver is true the page is appended and page goes from 1 to 2; when false it is a
        // fresh first page, so the list is cleared and page goes back to 1.
        if (isOver) {
            page++;
        } else {
            page = 1;
            comments.clear();
        }
        comments.addAll(bean);
        list.getAdapter().notifyDataSetChanged();
        // Any earlier comment status message is hidden once comments arrive.
        status.setVisibility(View.GONE);
        refresh.h();
        refresh.b(true);
    }

    @Override
    public void showEmpty(String empty) {
        showState(empty);
    }

    @Override
    public void showParseError(String error) {
        showState(error);
    }

    @Override
    public void showNetworkError(String error) {
        showState(error);
    }

    @Override
    public void showCommentError(String error) {
        // Unlike showState, comment messages leave the player visible and only show the status
        // line.
        status.setText(error);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoComments(String error) {
        status.setText(error);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentLoadError(String error) {
        refresh.h();
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showNoMoreComments(String error) {
        refresh.h();
        refresh.b(false);
    }

    @Override
    public void showCommentSuccess(String success) {
        showToast(success, TOAST_SUCCESS);
        commentEdit.setText("");
        // Reloads page 1 so the list includes the new comment.
        presenter.requestComments("1", "10", newsId);
    }

    @Override
    public void showCommentPostError(String error) {
        showToast(error, TOAST_ERROR);
    }

    /**
     * Load failures hide the player and put the message in the title line instead of the status
     * view.
     */
    private void showState(String message) {
        player.setVisibility(View.GONE);
        newsTitle.setText(message);
    }
}
