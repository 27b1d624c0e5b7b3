// Stand-in for AgentWeb's WebSettings holder interface (not served on a registry), by its obfuscated name:
// a(webView) applies the settings to the WebView, b() gives its WebSettings.
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface bb {
    bb a(WebView webView);

    WebSettings b();
}
