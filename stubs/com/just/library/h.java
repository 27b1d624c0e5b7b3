// Stand-in for AgentWeb's chrome-client callbacks (not served on a registry), by its obfuscated name:
// c is the received-title callback, a(webView, title).
package com.just.library;

import android.webkit.WebView;

public class h {
    public interface c {
        void a(WebView webView, String title);
    }
}
