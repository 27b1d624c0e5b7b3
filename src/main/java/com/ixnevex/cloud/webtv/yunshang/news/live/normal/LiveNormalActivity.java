/*
 * Shows a single live broadcast reached through the news_live route. It reads newsId and liveType
 * from the intent and asks LiveNormalPresenter to load the article. When the article arrives, it
 * sets the title, summary, cover and stream URL on QYVideoPlayer and starts playback. Load results
 * come back through the three view methods, which move the LoadingLayout between success,
 * no-network and error. The lifecycle methods pause, resume and release the player, and they
 * report page start and end to StatService and MobclickAgent under the name 电台直播.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

@Route("news_live")
public class LiveNormalActivity extends BaseActivity implements LiveNormalContract.LiveNormalViewApi {


    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.live_title)
    TextView title;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    /**
     * Created in onCreate before loadArticle is first called; it builds the model that performs
     * the request.
     */
    private LiveNormalPresenter presenter;
    private String newsId;
    private String playUrl;
    /**
     * Stays null until showArticle runs, and the share handler checks that before building the
     * popup.
     */
    private LiveNormalBean liveBean;
    /**
     * Only compared case-insensitively with audio. A null liveType counts as not audio, so the
     * player is then paused and resumed with the activity.
     */
    private String liveType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added only when the SDK level is above 19, and before
        // setContentView.
        if (Build.VERSION.SDK_INT > 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_live_normal);
        // Views must be bound before showLoading and initListeners touch loadMask and shareBtn, so
        // this order matters.
        ButterKnife.bind(this);
        presenter = new LiveNormalPresenter(this);
        newsId = getIntent().getStringExtra("newsId");
        liveType = getIntent().getStringExtra("liveType");
        // Loading is set before the request starts, so the mask covers the empty player until one
        // of the three view callbacks changes its status.
        showLoading();
        initListeners();
        presenter.loadArticle(newsId);
    }

    private void showLoading() {
        loadMask.setStatus(LoadingLayout.Loading);
    }

    private void initListeners() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing first requests WRITE_EXTERNAL_STORAGE with request code 1, and the popup
                // is built only from onGranted.
                PermissionUtils.requestPermissions(LiveNormalActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // A tap before the article has loaded shows a wait toast instead of a
                        // popup.
                        if (liveBean != null) {
                            new SharePopup(LiveNormalActivity.this, newsId, liveBean.getTitle(), liveBean.getLogo(), liveBean.getSummary(), "1897603", 1).show();
                        } else {
                            es.dmoral.toasty.Toasty.a(LiveNormalActivity.this, "请等待信息加载...", 0).show();
                        }
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtils.handlePermissionDenied(LiveNormalActivity.this);
                    }
                });

            }
        });
        // The callback passed here calls loadArticle again with the same newsId, so whenever the
        // layout invokes it, the whole load repeats.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                loadMask.d("加载中...");
                presenter.loadArticle(newsId);
            }
        });
    }

    @Override
    public void showArticle(final LiveNormalBean liveBean) {
        loadMask.d("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        this.liveBean = liveBean;
        // An empty title or summary is hidden rather than left blank, so the layout collapses
        // around it.
        if (StringUtils.isEmpty(this.liveBean.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(this.liveBean.getTitle());
        }
        if (StringUtils.isEmpty(this.liveBean.getSummary())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(this.liveBean.getSummary());
        }
        // Only the first static file path is played. With a null or empty list, playUrl becomes an
        // empty string and is still passed to setUp.
        if (this.liveBean.getStaticfilepaths() != null && this.liveBean.getStaticfilepaths().size() > 0) {
            playUrl = this.liveBean.getStaticfilepaths().get(0).getPlayerpath();
        } else {
            playUrl = "";

        }

        //初始化封面图片
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(this.liveBean.getLogo())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img)).into(imageView);
        videoPlayer.setThumbImageView(imageView);

        // Rotation, landscape lock and LIVE mode are all configured before setUp is called with
        // the URL.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
        videoPlayer.setUp(playUrl, true, "");
        // The fullscreen button goes straight to window fullscreen with both flags true, replacing
        // the player's own handler for that button.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                videoPlayer.startWindowFullscreen(LiveNormalActivity.this, true, true);
            }
        });

        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {

            @Override
            public void onStateChanged() {
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Entering fullscreen sets SYSTEM_UI_FLAG_VISIBLE and leaving it sets
                // SYSTEM_UI_FLAG_FULLSCREEN. Both changes happen only above API 19.
                if (isFullscreen) {
                    if (Build.VERSION.SDK_INT > 19) {
                        View decorView = getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        View decorView = getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Playback starts by simulating a tap on the start button once all setup is done, so this
        // call must stay last.
        videoPlayer.getStartButton().performClick();

    }

    @Override
    public void showNetworkError(String msg) {
        // The presenter's message is handed to the mask along with the retry text, and the
        // callback from initListeners performs the reload.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.d("点击重试~~");
        loadMask.c(msg);


    }

    @Override
    public void showLoadFailed(String msg) {
        // Mirrors showNetworkError, but with the Error status; the model uses this path for a null
        // parsed article.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.d("点击重试~~");
        loadMask.b(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio lives skip the player resume, while the analytics calls run in every case.
        if (!"audio".equalsIgnoreCase(liveType)) {
            videoPlayer.onVideoResume();
        }
        StatService.onResume(this);
        StatService.onPageStart(this, "电台直播");
        MobclickAgent.onPageStart("电台直播");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if (!"audio".equalsIgnoreCase(liveType)) {
            videoPlayer.onVideoPause();
        }
        StatService.onPause(this);
        StatService.onPageEnd(this, "电台直播");
        MobclickAgent.onPageEnd("电台直播");
        MobclickAgent.onPause(this);
        // super.onPause runs last, after the player and analytics calls, whereas onResume calls
        // super first.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy, and this is the only release call in the
        // activity.
        videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // When the player is in window fullscreen, back only leaves fullscreen and the activity
        // stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
