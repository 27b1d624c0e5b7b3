// Stand-in for AgentWeb's default WebSettings (not served on a registry), by its obfuscated name:
// a(webView) turns JavaScript and DOM storage on; subclasses add their own settings through b().
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class au implements bb {
    private WebSettings settings;

    @Override
    public bb a(WebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings b() {
        return settings;
    }
}
