// Stand-in for AgentWeb (not served on a registry): a WebView holder built by a chain,
// AgentWeb.a(activity|fragment).a(parent, params) [parent], .a() [progress bar], .a(settings|client|
// title callback), .b() [create], .a() [ready], .a(url) [go] -> AgentWeb; .e().e() gives the WebView.
package com.just.library;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebCreator creator;

    private AgentWeb(WebCreator creator) {
        this.creator = creator;
    }

    public static AgentBuilder a(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder a(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** getWebCreator */
    public WebCreator e() {
        return creator;
    }

    public static class AgentBuilder {
        private final Context context;

        AgentBuilder(Context context) {
            this.context = context;
        }

        /** the parent the WebView goes in */
        public IndicatorBuilder a(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new IndicatorBuilder(new CommonBuilder(context, parent, params));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** useDefaultIndicator: a progress bar over the page while it loads */
        public CommonBuilder a() {
            builder.indicator = true;
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Context context;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams params;
        boolean indicator;
        private bb settings = new au();
        private WebViewClient webViewClient = new WebViewClient();
        private h.c titleCallback;

        CommonBuilder(Context context, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.context = context;
            this.parent = parent;
            this.params = params;
        }

        /** the default progress colour */
        public CommonBuilder a() {
            return this;
        }

        public CommonBuilder a(au webSettings) {
            settings = webSettings;
            return this;
        }

        public CommonBuilder a(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder a(h.c callback) {
            titleCallback = callback;
            return this;
        }

        /** createAgentWeb */
        public PreAgentWeb b() {
            FrameLayout frame = new FrameLayout(context);
            WebView webView = new WebView(context);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar progress = indicator ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) : null;
            if (progress != null) {
                progress.setMax(100);
                frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            settings.a(webView);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progress == null) return;
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (titleCallback != null) titleCallback.a(view, title);
                }
            });
            parent.addView(frame, params);
            return new PreAgentWeb(new WebCreator(webView));
        }
    }

    public static class PreAgentWeb {
        private final WebCreator creator;

        PreAgentWeb(WebCreator creator) {
            this.creator = creator;
        }

        /** ready */
        public PreAgentWeb a() {
            return this;
        }

        /** go: loads the url */
        public AgentWeb a(String url) {
            creator.webView.loadUrl(url);
            return new AgentWeb(creator);
        }
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        /** get */
        public WebView e() {
            return webView;
        }
    }
}
