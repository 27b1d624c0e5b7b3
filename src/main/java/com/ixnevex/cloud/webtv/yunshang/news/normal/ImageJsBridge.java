/*
 * Exposes openImage to JavaScript in a WebView through @JavascriptInterface, so a tapped image
 * opens ImageBrowser with the whole URL list under imageUrls and the tapped URL under curImageUrl.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;

public class ImageJsBridge {
    private Context context;
    private String[] imageUrls;

    public ImageJsBridge(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    //注意这是打开图片浏览器
    @JavascriptInterface
    public void openImage(String imgUrl) {
        Intent intent = new Intent();
        // Every call sends the same array given to the constructor, and imgUrl is not checked
        // against it.
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", imgUrl);
        intent.setClass(context, ImageBrowser.class);
        context.startActivity(intent);
    }

}
