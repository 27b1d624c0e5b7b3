/*
 * Shows a web page inside a fragment with a title bar, share button and loading mask, building it
 * lazily the first time the fragment is both visible and has its view. onCreateView and
 * setUserVisibleHint both call loadIfVisible, and pageLoaded makes initPage run once: it
 * configures the views, builds the WebView through AgentWeb and wires the back and share buttons.
 * A set link URL goes to the presenter, which requests a view count. Visibility and lifecycle
 * callbacks pause, resume and destroy the WebView, and analytics page events are sent on resume
 * and pause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.just.library.AgentWeb;
import com.just.library.au;
import com.just.library.bb;
import com.just.library.h;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events.SignalEvent;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class TitleNewsFragment extends BaseFragment implements TitleNewsContract.TitleNewsView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    /**
     * Null until initPage builds it, so every lifecycle use checks for null first.
     */
    private WebView webView;
    private String title;
    private String imageUrl;
    /**
     * Set at the start of initPage, so later visibility changes never rebuild the page.
     */
    private boolean pageLoaded;
    /**
     * True once the layout is inflated and bound; setUserVisibleHint can arrive before that, when
     * the views must not be touched.
     */
    private boolean viewCreated;
    private View rootView;

    private String linkUrl, description;
    /**
     * Counts reloads from onPageFinished; it is never reset, so only the first finished load of
     * this fragment triggers a reload.
     */
    private int reloadCount = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private TitleNewsPresenterImpl presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The root view is kept across onCreateView calls, so inflation, view binding and
        // presenter creation happen once per fragment instance and a recreated view reuses the
        // same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_link, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            presenter = new TitleNewsPresenterImpl(this);
            loadIfVisible();
        }
        return rootView;
    }

    /**
     * Leaves linkUrl and description null, so sharing uses the share board and no count is
     * requested.
     */
    public static TitleNewsFragment newInstance(String title, String imageUrl) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setTitle(title);
        fragment.setImageUrl(imageUrl);
        return fragment;
    }

    public static TitleNewsFragment newInstance(String title, String imageUrl, String
            linkUrl, String description) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setTitle(title);
        fragment.setImageUrl(imageUrl);
        fragment.setLinkUrl(linkUrl);
        fragment.setDescription(description);
        return fragment;
    }

    public void loadIfVisible() {
        // All three conditions are needed: without the visibility hint hidden pages would load
        // early, without viewCreated the bound views would be null, and without pageLoaded the
        // page would be rebuilt.
        if (this.getUserVisibleHint() && viewCreated && !pageLoaded) {
            initPage();
        }
    }

    private void initPage() {
        pageLoaded = true;
        setupViews();
        setupListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
            if (webView != null) {
                webView.onResume();
            }
        } else {
            // Only a hidden fragment whose view exists pauses its WebView; before creation there
            // is nothing to pause.
            if (viewCreated)
                if (webView != null) {
                    webView.onPause();
                }
        }
    }

    private void setupViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // An empty or null title hides the bar instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }

        // A linkShare config value of 1 hides the share button but keeps its space, since
        // INVISIBLE still takes part in layout.
        if ((int) AppContext.getInstance().getConfig("linkShare") == 1) { // 底部link分享模式
            shareBtn.setVisibility(TextView.INVISIBLE);
        } else {
            shareBtn.setVisibility(TextView.VISIBLE);

            if (StringUtils.isNotEmpty(linkUrl)) {
                shareBtn.setImageResource(R.drawable.new_details_more_icon);
            }
        }


        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-HTTP schemes are handed to the system as ACTION_VIEW intents; if no activity
                // can handle one, the exception is printed and the URL is still consumed, so the
                // WebView never tries to load it.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https URLs itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadMask.setStatus(LoadingLayout.Success);

                // The first finished load triggers exactly one reload; the reload's own finish
                // sees reloadCount 1 and stops there.
                if (reloadCount == 0) {
                    reloadCount++;
                    webView.reload();
                }
            }
        };

        h.c pageCallback = new h.c() {
            @Override
            public void a(WebView webView, String url) {

            }
        };


        // Builds the WebView inside webLayout with -1 by -1 layout params, meaning MATCH_PARENT in
        // both directions, passing the settings client, the WebViewClient above and the empty page
        // callback into the AgentWeb chain along with imageUrl.
        webView = AgentWeb.a(this)
                .a(webLayout, new LinearLayout.LayoutParams(-1, -1))
                .a()
                .a(new WebSettingsClient())
                .a(webViewClient)
                .a(pageCallback)
                .b()
                .a()
                .a(imageUrl)
                .e()
                .e();

        if (StringUtils.isNotEmpty(linkUrl)) {
            shareBtn.setImageResource(R.drawable.new_details_more_icon);
            // linkUrl is what the presenter receives as the news id for the count request.
            presenter.onNewsSelected(linkUrl);
        }
    }


    /**
     * Adjusts WebView settings after calling the inherited method: a geolocation database
     * directory under external storage, created if absent, DOM storage on, network images allowed,
     * file and file-URL access off, wide viewport and zoom with built-in controls.
     */
    class WebSettingsClient extends au {

        @Override
        public bb a(WebView webView) {
            super.a(webView);
            String dir = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 设置定位的数据库路径
            b().setGeolocationDatabasePath(dir);
            // 开启 DOM storage
            b().setDomStorageEnabled(true);
            b().setBlockNetworkImage(false);
            b().setAllowFileAccess(false);
            b().setAllowFileAccessFromFileURLs(false);
            b().setAllowUniversalAccessFromFileURLs(false);
            b().setUseWideViewPort(true);
            b().setSupportZoom(true);        // 支持缩放
            b().setBuiltInZoomControls(true);
            return this;
        }

    }

    private void setupListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history; only with no page to go back to does it
                // post a SignalEvent on the shared bus for the host to handle.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    BusProvider.getInstance().post(new SignalEvent());
                }
            }
        });


        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs WRITE_EXTERNAL_STORAGE, requested with code 1; the choice of share
                // path waits for the grant.
                PermissionUtils.requestPermissions(getActivity(), 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Without a link URL the page is shared through the share board
                                // with imageUrl, title and empty remaining fields; with one,
                                // SharePopup gets the link, title and description.
                                if (StringUtils.isEmpty(linkUrl)) {
                                    ShareHelper.getInstance().shareWithBoard(getActivity(), imageUrl, title, "", "", new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            Toasty.a(getContext(), "分享成功！", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Toasty.a(getContext(), "分享失败！", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });

                                } else {
                                    new SharePopup(getActivity(), linkUrl, title, description, "", 8, true).show();

                                }
                            }

                            @Override
                            public void onDenied() {
                                PermissionUtils.handleDenied(getContext());
                            }
                        });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes every permission result to PermissionUtils first, then to the default handling.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The WebView is resumed before super.onResume and, in onPause, paused before
        // super.onPause.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();

        StatService.onResume(this);
        //友盟统计
        String TYPE = "底部链接";
        // The page name must match the one sent in onPause so start and end events pair up.
        StatService.onPageStart(getContext(), TYPE);
        MobclickAgent.onPageStart(TYPE);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();

        StatService.onPause(this);

        //友盟统计
        String TYPE = "底部链接";
        StatService.onPageEnd(getContext(), TYPE);
        MobclickAgent.onPageEnd(TYPE);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Releases the WebView before the fragment's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }


}
