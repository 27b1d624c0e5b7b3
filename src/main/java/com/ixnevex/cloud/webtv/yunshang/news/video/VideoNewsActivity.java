/*
 * Plays a video news item and shows its text, counts and comments. onCreate records a click, loads
 * the news and, when a user name is stored, loads a coin reward. showNews sets up the player only
 * on its first result but refreshes the text every time. A reload after a successful comment
 * therefore updates the page without restarting playback. The share button and comment bar are
 * made visible only in showNews, so sharing and commenting always have a loaded news item to use.
 * Player pause, resume and release follow the activity lifecycle.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("news_video")
public class VideoNewsActivity extends BaseActivity implements NewsVideoContract.NewsVideoView {
    @BindView(R.id.player)
    QYVideoPlayer player;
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
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.comments)
    LinearLayout comments;
    @BindView(R.id.comment_bar)
    View commentBar;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    private NewsVideoPresenterImpl presenter;
    /**
     * Null until the first showNews. That null also signals that the player has not been set up
     * yet.
     */
    private NormalNewsBean news;
    private String id;
    /**
     * Set from isCollect == 1 on each load, set true on collect success and false on cancel
     * success. It is handed to the share popup so the popup shows the current state.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        presenter = new NewsVideoPresenterImpl(this);
        presenter.countNewsClick(id);
        presenter.loadNews(id);
        String userName = (String) AppContext.getInstance().getValue("userName");
        // The coin load runs only when the stored user name is non-empty.
        if (StringUtils.isNotEmpty(userName)) {
            presenter.loadCoin(userName);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.more)
    public void onMore() {
        // The two lambdas are the popup's collect and cancel actions. Their results return through
        // showCollectSuccess and showCancelSuccess, which update collected.
        NormalNewsActivity.showShare(new SharePopup(this, id, news.getTitle(), news.getSource(), "", null, 3, true, collected),
                news.getTitle(), body.getText().toString(), () -> presenter.collectNews(id), () -> presenter.cancelCollect(id));
    }

    @OnClick(R.id.comment_send)
    public void onSend() {
        // A null result from comment means nothing is sent.
        String content = comment(commentEdit);
        if (content != null) {
            // Sends the fixed type "3" and the news id in two positions, with the news's catalog
            // id and the stored nickName.
            presenter.addComment(id, news.getCatalogId(), "3", id, (String) AppContext.getInstance().getValue("nickName"), content);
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
        // The player is released before the activity's own teardown.
        player.release();
        super.onDestroy();
    }

    @Override
    public void showNews(NormalNewsBean bean) {
        // Only the first result sets up the player; later reloads keep the current playback.
        if (news == null) {
            player.setUp(bean.getVideo(), true, bean.getTitle());
        }
        news = bean;
        collected = bean.getIsCollect() == 1;
        more.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        NormalNewsActivity.showComments(comments, bean.getArticleComment());
        newsTitle.setText(bean.getTitle());
        info.setText(bean.getSource() + "  " + bean.getPublishDate());
        // The labels read "plays" and "comments", each followed by its count.
        counts.setText("播放 " + bean.getHitCount() + "  评论 " + bean.getCommentCount());
        // Html.fromHtml turns the HTML content into plain text, and trim drops leading and
        // trailing whitespace.
        body.setText(Html.fromHtml(bean.getContent()).toString().trim());
    }

    @Override
    public void showParseError(String message) {
        showState(message);
    }

    @Override
    public void showEmpty(String message) {
        showState(message);
    }

    @Override
    public void showNetworkError(String message) {
        showState(message);
    }

    @Override
    public void showCollectSuccess(String message) {
        collected = true;
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showCollectError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCancelError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCommentSuccess(String message) {
        showToast(message, TOAST_SUCCESS);
        commentEdit.setText("");
        // Reloads so the new comment and count appear; showNews will not set up the player again.
        presenter.loadNews(id);
    }

    @Override
    public void showCommentError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCoin(CoinBean bean) {
        showToast("金币+" + bean.getCoin(), TOAST_SUCCESS);
    }

    @Override
    public void showCoinError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCancelSuccess() {
        collected = false;
    }

    /**
     * Left empty; this screen shows no loading indicator to hide.
     */
    @Override
    public void hideLoading() {
    }

    private void showState(String message) {
        // Any load failure hides the player and shows the message in its place.
        player.setVisibility(View.GONE);
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }
}
