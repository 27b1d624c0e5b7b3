/*
 * Shows one article by id. On create it counts the click, loads the article and, when a user name
 * is stored, records the read. showNews fills the header, extracts image URLs from the HTML, and
 * loads the body into a WebView with a script that sends image taps to a JavaScript bridge. It
 * then shows the comments and asks for adverts. The more popup changes the text zoom or opens
 * sharing, whose collect action follows the collected flag. Other presenter results arrive as
 * toasts or as a status message that replaces the content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpCache;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("news_normal")
public class NormalNewsActivity extends BaseActivity implements NewsContract.NewsDetailView {
    /**
     * Text zoom percentages indexed by the stored fontSize preference: the default index 1 gives
     * 100, and index 3 gives 130.
     */
    private static final int[] TEXT_ZOOM = {85, 100, 115, 130, 145};

    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.body)
    WebView body;
    @BindView(R.id.adverts)
    LinearLayout adverts;
    @BindView(R.id.comments)
    LinearLayout comments;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.comment_bar)
    View commentBar;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.like_btn)
    LikeButton likeBtn;
    @BindView(R.id.like_num)
    TextView likeNum;
    private NewsPresenter presenter;
    /**
     * Null until showNews runs; the share and comment actions read it.
     */
    private NormalNewsBean news;
    /**
     * Starts from the article's isCollect flag. showCollected sets it true and showLoading sets it
     * false, and sharing uses it to pick the collect or the cancel action.
     */
    private boolean collected;
    /**
     * Image URLs of the last article shown, in document order; the first one becomes the share
     * picture.
     */
    private List<String> images = new ArrayList<>();
    private String id;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_normal);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // JavaScript must be on for the injected image-tap script to run.
        body.getSettings().setJavaScriptEnabled(true);
        // The saved index picks the starting zoom, and the more popup is opened with the same
        // saved index.
        body.getSettings().setTextZoom(TEXT_ZOOM[SpCache.getInstance(this).getInt("fontSize", 1)]);
        presenter = new NewsPresenter(this);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                presenter.likeArticle(id);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                presenter.cancelLike(id);
            }
        });
        presenter.countClick(id);
        presenter.loadNews(id);
        String userName = (String) AppContext.getInstance().getValue("userName");
        // The read is recorded only when AppContext holds a non-empty user name.
        if (StringUtils.isNotEmpty(userName)) {
            presenter.recordRead(userName);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.more)
    public void onMore() {
        final NewsMorePopup popup = new NewsMorePopup(this, SpCache.getInstance(this).getInt("fontSize", 1));
        popup.setListener(new NewsMorePopup.OnMoreActionListener() {
            @Override
            public void onFontSizeChanged(int position) {
                body.getSettings().setTextZoom(TEXT_ZOOM[position]);
            }

            @Override
            public void onShare() {
                popup.D();
                // The share text is the article HTML turned into plain text, with the object
                // replacement characters that Html.fromHtml leaves for images removed, then
                // trimmed. With no images the picture argument is an empty string.
                showShare(new SharePopup(NormalNewsActivity.this, id, news.getTitle(), news.getSource(), images.isEmpty() ? "" : images.get(0), null, 1, true, collected),
                        news.getTitle(), Html.fromHtml(news.getContent()).toString().replace("\uFFFC", "").trim(),
                        () -> presenter.collectArticle(id), () -> presenter.cancelCollect(id));
            }
        });
        popup.show();
    }

    /** shows the share popup whose 文字分享 shares title and text, 收藏 runs collect and 已收藏 cancel (the picture and video screens' too) */
    public static void showShare(SharePopup popup, String title, String text, Runnable collect, Runnable cancel) {
        popup.setOnShareListener(new SharePopup.ShareListener() {
            // An item already collected runs cancel and any other runs collect, so a collected
            // value of true calls cancel.
            @Override
            public void onCollect(boolean collected) {
                (collected ? cancel : collect).run();
            }

            @Override
            public void onTextShare() {
                // Title and text are joined by a newline into one plain-text share, offered
                // through the system chooser.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
                popup.r().startActivity(Intent.createChooser(send, "文字分享"));
            }
        });
        popup.show();
    }

    @OnClick(R.id.comment_send)
    public void onSend() {
        String content = comment(commentEdit);
        // Only a non-null result of comment(commentEdit) is posted, with the site name, the
        // article's catalog id, the article id and the stored nick name.
        if (content != null) {
            presenter.postComment(ChannelConfig.SITE_NAME, news.getCatalogId(), "1", id, (String) AppContext.getInstance().getValue("nickName"), content);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void showNews(NormalNewsBean news) {
        this.news = news;
        // Only an isCollect value of 1 counts as collected.
        collected = news.getIsCollect() == 1;
        more.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        likeNum.setText(String.valueOf(news.getGoodViewCount()));
        newsTitle.setText(news.getTitle());
        info.setText(news.getSource() + "  " + news.getPublishDate());
        counts.setText("阅读 " + news.getHitCount() + "  评论 " + news.getCommentCount());
        images.clear();
        // Each img tag's double-quoted src is captured in order, so <img class="a" src="x.jpg">
        // then <img src="y.png"> give [x.jpg, y.png]. Single-quoted or unquoted sources are not
        // captured.
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(news.getContent());
        while (m.find()) {
            images.add(m.group(1));
        }
        // The bridge name must match window.imagelistner in the injected script, which gives each
        // image an onclick that passes its src to openImage.
        body.addJavascriptInterface(new ImageJsBridge(this, images.toArray(new String[0])), "imagelistner");
        // The script is appended after the article, so the img elements already exist when it
        // runs.
        body.loadDataWithBaseURL(null, news.getContent() + "<script>var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistner.openImage(this.src);}}</script>",
                "text/html", "utf-8", null);
        // The comments arrive with the article, so they are shown before the advert request, which
        // uses the article's catalog id.
        showComments(news.getArticleComment());
        presenter.loadAdverts(news.getCatalogId());
    }

    @Override
    public void showComments(List<NormalNewsBean.ArticleComment> comment) {
        showComments(comments, comment);
    }

    /** the comments as rows of the given list (the video screen's too) */
    public static void showComments(LinearLayout comments, List<NormalNewsBean.ArticleComment> comment) {
        // Rows are rebuilt from scratch, and a null list leaves the container empty.
        comments.removeAllViews();
        if (comment == null) {
            return;
        }
        for (NormalNewsBean.ArticleComment c : comment) {
            View item = LayoutInflater.from(comments.getContext()).inflate(R.layout.item_reading_comment, comments, false);
            ((TextView) item.findViewById(R.id.name)).setText(c.getCommentUser());
            ((TextView) item.findViewById(R.id.content)).setText(c.getContent());
            ((TextView) item.findViewById(R.id.time)).setText(c.getAddTime());
            comments.addView(item);
        }
    }

    @Override
    public void showAdverts(List<AdvHomeBean> advs) {
        // Each advert gets a row with its title and a cover loaded by Glide; earlier rows are
        // removed first.
        adverts.removeAllViews();
        for (AdvHomeBean adv : advs) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_reading_advert, adverts, false);
            ((TextView) item.findViewById(R.id.advert_title)).setText(adv.getTitle());
            Glide.with(this).load(adv.getCover()).into((ImageView) item.findViewById(R.id.cover));
            adverts.addView(item);
        }
    }

    @Override
    public void showCoin(CoinBean coinClass) {
        // The toast shows the amount after 金币+, so a coin of 5 shows 金币+5.
        showToast("金币+" + coinClass.getCoin(), TOAST_SUCCESS);
    }

    /**
     * This one-argument overload and showMessage both hide the article and show the message as
     * status text, unlike the two-argument toast.
     */
    @Override
    public void showToast(String message) {
        showState(message);
    }

    @Override
    public void showMessage(String message) {
        showState(message);
    }

    @Override
    public void showLoadError() {
        adverts.setVisibility(View.GONE);
    }

    @Override
    public void showTip(int code, String description) {
        showToast(description, TOAST_ERROR);
    }

    @Override
    public void countClick(String message) {
        // After the message the comment box is cleared and the comments are reloaded for this
        // article.
        showToast(message, TOAST_SUCCESS);
        commentEdit.setText("");
        presenter.loadComments(id);
    }

    @Override
    public void collectArticle(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void cancelCollect(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void loadComments(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void loadAdverts(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void loadNews(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCollected(String message) {
        collected = true;
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showCancelLikeError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showEmptyState() {
        presenter.loadNews(id);
    }

    @Override
    public void showLoading() {
        collected = false;
    }

    @Override
    public void hideContent() {
        presenter.loadNews(id);
    }

    @Override
    public void showRetry() {
    }

    private void showState(String message) {
        // The content view is hidden and the message is shown in its place; nothing here brings
        // the content back.
        content.setVisibility(View.GONE);
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }
}
