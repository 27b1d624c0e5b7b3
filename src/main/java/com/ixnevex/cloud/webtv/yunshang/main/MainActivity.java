/*
 * Runs the splash screen: it asks MainPresenter for the app configuration, then shows a start-up
 * ad if an earlier launch cached one, and counts down before opening the home screen. The ad on
 * screen always comes from the Hawk entry "adv" plus the first image file in the ad folder. The
 * fresh configuration only replaces that cache and downloads the image for the next launch.
 * Leaving happens through the countdown's finish, the skip button, an ad click, the maintenance
 * callback or the ad-detail result; the skip button and the ad click cancel the timer first so
 * home is not opened twice.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

@Route("main")
public class MainActivity extends BaseActivity implements MainContract.MainView {
    private static final String TAG = "MainActivity";
    /**
     * Countdown length in milliseconds when no ad is shown, so the splash passes on to home almost
     * at once.
     */
    private static final long DEFAULT_DURATION = 50L;

    /**
     * Folder holding the downloaded ad image; it is cleared before each download and only its
     * first listed file is displayed.
     */
    private static final String ADV_DIR = Environment.getExternalStorageDirectory().getPath() + "/taian/advertisement";
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, set in onConfigLoaded: DEFAULT_DURATION without an ad,
     * otherwise the ad's duration times 1000.
     */
    private long duration;
    /**
     * Cached ad read from Hawk; it stays null when no ad is shown, and the countdown callbacks run
     * in that case too.
     */
    private AppConfigBean.startAdvNew startAdv;
    /**
     * Only created when the reload callback runs with a network connection, so it is null on a
     * first load.
     */
    private LoadingDialog.Builder loadingDialog2;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.adv_tag_txt)
    TextView advTagTxt;
    @BindView(R.id.adv_title_layout)
    RelativeLayout advTitleLayout;
    @BindView(R.id.adv_title)
    TextView advTitle;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;

    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the bar is made transparent with dark icons; older versions
            // only get a translucent bar, since the light-status-bar flag needs API 23.
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // This replaces the visibility flags set just above, keeping dark icons and adding
        // layout-fullscreen so the content draws beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下，状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The presenter has to exist before bindListeners, whose callbacks call it, and before
        // loading starts; its results come back through the view callbacks below.
        presenter = new MainPresenter(this);
        resetLoadingMask();
        bindListeners();
        //请求配置信息
        presenter.startLoading();
        presenter.stopLoading();
    }

    private void resetLoadingMask() {
        // The mask starts in its Success state so the layout beneath stays visible while the
        // configuration loads.
        loadingMask.setStatus(LoadingLayout.Success);
    }

    private void bindListeners() {
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled first; otherwise its onFinish would navigate home and
                // finish a second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                RouterUtils.navigate("home", MainActivity.this);
                finish();
            }
        });
        // The callback's body restarts loading and shows a progress dialog when a network is
        // connected; otherwise it shows an indefinite Snackbar whose action opens Wi-Fi settings.
        loadingMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                if (NetworkUtils.isConnected(MainActivity.this)) {
                    presenter.startLoading();
                    loadingDialog2 = new LoadingDialog.Builder(MainActivity.this);
                    loadingDialog2.setTitle("获取中...").show();
                } else {
                    Snackbar.make(loadingMask, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_INDEFINITE).setAction("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                        }
                    }).show();
                }
            }
        });
    }


    @Override
    public void onConfigError() {
        // Any progress dialog from a reload is dismissed before the error state is set, so it does
        // not stay over the error view.
        loadingMask.setStatus(LoadingLayout.Success);
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        loadingMask.b("配置信息获取失败，点击重新获取...");
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onConfigLoaded(AppConfigBean configBean) {
        Log.e("conf", "success");
        dismissProgressDialog();
        // With advStyle empty or "0", the ad area gets full-size params with a 270-pixel bottom
        // margin and the ad tag is shown; any other style keeps the layout's own params and hides
        // the tag.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 270);
        if (StringUtils.isEmpty(configBean.getAdvStyle()) || "0".equals(configBean.getAdvStyle())) {
            advLayout.setLayoutParams(lp);
            advTagTxt.setVisibility(View.VISIBLE);
        } else {
            advTagTxt.setVisibility(View.GONE);
        }
        loadingMask.setStatus(LoadingLayout.Success);
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        // The folder listing is taken before any download starts, so it shows what the previous
        // launch left behind.
        File dir = new File(ADV_DIR);
        if (!dir.exists()) {
            try {
                //按照指定的路径创建文件夹
                dir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File[] files = dir.listFiles();
        // The ad appears only when both the Hawk entry and at least one file exist; otherwise the
        // skip button and ad area are hidden and the short default countdown is used.
        if (!Hawk.contains("adv") || files == null || files.length < 1) {
            skipBtn.setVisibility(View.GONE);
            advLayout.setVisibility(View.GONE);
            duration = DEFAULT_DURATION;
        } else {
            if (files.length > 0) {
                skipBtn.setVisibility(View.VISIBLE);
                advLayout.setVisibility(View.VISIBLE);
                File file = files[0];
                startAdv = (AppConfigBean.startAdvNew) Hawk.get("adv");
                // The duration is given in seconds: a value of 5, for example, becomes a 5000 ms
                // countdown.
                duration = startAdv.getDuration() * 1000;
                Glide.with(getApplicationContext()).load(file).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(advCover);
                // Skipping is allowed only when jumpover is exactly "1"; any other value, null
                // included, disables the button, which then shows plain seconds.
                if ("1".equals(startAdv.getJumpover())) {//是否允许跳过
                    skipBtn.setEnabled(true);
                } else {
                    skipBtn.setEnabled(false);
                }
                advLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first entry of the cached ad's advertise list supplies the
                        // link, type and ids.
                        String url = startAdv.getAdvertise().get(0).getLink();
                        String title = startAdv.getName();
                        AdvertiseBean advertiseBean = startAdv.getAdvertise().get(0);
                        // A click does nothing when there is no URL and the link type is not one
                        // of 1 to 4, because neither a routed target nor the ad detail page could
                        // be opened.
                        if (StringUtils.isEmpty(url) && !"1".equals(advertiseBean.getLinkType()) && !"2".equals(advertiseBean.getLinkType()) && !"3".equals(advertiseBean.getLinkType()) && !"4".equals(advertiseBean.getLinkType())) {
                            return;
                        }
                        // Home is opened before the target, so closing the target returns to home
                        // rather than to this finished splash.
                        RouterUtils.navigate("home", MainActivity.this);
                        // A null link type is mapped to the empty string, so the switch falls to
                        // the default branch.
                        switch (advertiseBean.getLinkType() == null ? "" : advertiseBean.getLinkType()) {
                            case "1":
                                //图文直播
                                Router.build("teletext_video").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                break;
                            case "2":
                                // Link types 2 and 4 and content type 8 parse the id with
                                // Integer.parseInt, so they need numeric id text; the other routes
                                // pass the id string as given.
                                Router.build("scoop_detail").with("id", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                break;
                            case "3":
                                // For link type 3 the content type picks the news route; content
                                // types 3 and 4, and any unlisted value, open nothing beyond home.
                                switch (advertiseBean.getContentType()) {
                                    case "1":
                                        Router.build("news_normal").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                        break;
                                    case "2":
                                        Router.build("news_picture").with("id", advertiseBean.getLinkId()).with("section",advertiseBean.getCatalogID()).go(MainActivity.this);
                                        break;
                                    case "3":
                                        break;
                                    case "4":
                                        break;
                                    case "5":
                                        //news_普通视频
                                        Router.build("news_video").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                        break;
                                    case "101":
                                        Router.build("news_catch").with("id", advertiseBean.getLinkId()).go(MainActivity.this);
                                        break;
                                    case "8":
                                        Router.build("room_act").with("roomId", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                        break;
                                }
                                break;
                            case "4":
                                Router.build("activity_newdetail").with("actId", Integer.parseInt(advertiseBean.getLinkId())).go(MainActivity.this);
                                ActionLogger.getInstance().logScene("flowScene", "startupPage", "activityDetail");
                                break;
                            // With no known link type, a non-empty ad URL opens the ad detail page
                            // with request code 1, the code onActivityResult checks for.
                            default:
                                if (StringUtils.isNotEmpty(url)) {
                                    //广告详情页
                                    Router.build("adv")
                                            .with("url", url)
                                            .with("title", title)
                                            .with("id", startAdv.getId() + "")
                                            .requestCode(1)
                                            .go(MainActivity.this);
                                }
                                break;
                        }
                        // Cancelling the timer keeps onFinish from navigating home again once this
                        // activity has already routed away.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            finish();
                        }
                    }
                });
            }
        }
        // When the new configuration has no usable first ad, the whole ad folder is deleted; the
        // stored "adv" entry stays, but with no image file the next launch takes the no-ad branch.
        if (configBean.getStartAdvNew() == null || configBean.getStartAdvNew().getAdvertise() == null || configBean.getStartAdvNew().getAdvertise().size() <= 0 || configBean.getStartAdvNew().getAdvertise().get(0) == null) {//adv接口数据出错
            //清空文件夹和内容。
            deleteRecursively(new File(ADV_DIR));
        } else {
            final String url = configBean.getStartAdvNew().getAdvertise().get(0).getImageUrl();
            if (!Hawk.contains("adv")) {//本地没有数据
                Hawk.put("adv", configBean.getStartAdvNew());
                downloadAdvImage(url);
            } else {//本地存在数据
                // The old image URL is read before the entry is overwritten so the two can be
                // compared: the image is downloaded again only when the URL changed, when the
                // folder is missing, or when the folder is empty.
                String oldUrl = ((AppConfigBean.startAdvNew) Hawk.get("adv")).getAdvertise().get(0).getImageUrl();
                Hawk.put("adv", configBean.getStartAdvNew());
                if (files != null) {

                    if (oldUrl != null && oldUrl.equals(url)) {//新的和本地的一样
                        if (files.length < 1) {//文件下载失败
                            downloadAdvImage(url);
                        }
                    } else {//和本地的不一样
                        downloadAdvImage(url);
                    }

                } else {//下载文件夹为空

                    downloadAdvImage(url);

                }
            }
        }
        // The countdown starts only after both the display and the cache refresh, whether or not
        // an ad is shown.
        startCountDown(duration);
    }

    @Override
    public void onUpkeep() {
        //维护
        RouterUtils.navigate("upkeep", this);
        // Finishing removes the splash so back navigation cannot return to it.
        finish();
    }

    /**
     * Deletes the files and subfolders beneath the directory and then the directory itself; any
     * exception during the walk, such as one from a null listing, is swallowed and the final
     * delete is still attempted.
     */
    public static void deleteRecursively(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            try {
                for (File child : directory.listFiles()) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        deleteRecursively(child);
                    }
                }
            } catch (Exception e) {
            }
            directory.delete();
        }
    }

    /**
     * Unlike deleteRecursively, this removes only files at every depth and leaves the directory
     * and all its subfolders in place.
     */
    public static void clearDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            try {
                for (File child : directory.listFiles()) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        clearDirectory(child);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void downloadAdvImage(String imageUrl) {
        // An empty URL downloads nothing and leaves the folder and any existing image as they are.
        if (StringUtils.isNotEmpty(imageUrl)) {
            File dir = new File(ADV_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                // Clearing first leaves only the new image in the folder, since the display picks
                // files[0].
                clearDirectory(dir);
                dir.mkdirs();
            }
            String fileName;
            try {
                // The file name is the text after the last slash, for example "b.jpg" from
                // ".../a/b.jpg"; a URL with no slash yields the whole string.
                fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            } catch (Exception e) {
                fileName = System.currentTimeMillis()
                        + imageUrl.substring(imageUrl.lastIndexOf("."));

            }
            // Download failures are ignored here; the next launch finds the folder empty and
            // fetches the same image again.
            OkHttpUtils.get().url(imageUrl).build().execute(new FileCallBack(ADV_DIR, fileName) {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(File file, int i) {
                    Log.i("http_download", "广告下载成功！");
                }
            });
        } else {
            Log.i("http_download", "图片地址为null！");
        }
    }

    private void startCountDown(long time) {
        // Ticks every second, and the label adds 1 to the whole seconds left, so a tick with 4998
        // ms remaining shows 5.
        countDownTimer = new CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // When no ad is shown, startAdv is null; the exception this raises is caught here
                // and only printed, so the hidden button's text stays unchanged.
                try {
                    if ("1".equals(startAdv.getJumpover())) {//是否允许跳过
                        skipBtn.setText(millisUntilFinished / 1000 + 1 + " 跳过");
                    } else {
                        skipBtn.setText(millisUntilFinished / 1000 + 1 + " s");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // With no ad, startAdv is null, so the label update is skipped and only the
                // navigation to home runs.
                if (startAdv != null) {
                    if (startAdv.getJumpover() != null) {
                        if ("1".equals(startAdv.getJumpover())) {//是否允许跳过
                            skipBtn.setText("1 跳过");
                        } else {
                            skipBtn.setText("1 s");
                        }
                    }
                }
                RouterUtils.navigate("home", MainActivity.this);
                finish();
                Log.e("mainAct", "倒计时结束");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics page start here is paired with a page end under the same page name in
        // onPause.
        StatService.onResume(this);
        StatService.onPageStart(MainActivity.this, "启动页");
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(MainActivity.this, "启动页");
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used to open the ad detail page; returning from it hides the
        // ad and goes to home.
        if (requestCode == 1) {
            advLayout.setVisibility(View.GONE);
            RouterUtils.navigate("home", MainActivity.this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from navigating home after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
