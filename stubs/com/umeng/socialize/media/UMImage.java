// Stand-in for UMeng share's image (not served on a registry): a drawable resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    /**
     * The URL is dropped here, unlike the library's UMImage, which loads it.
     */
    public UMImage(Context context, String url) {
        this.resId = 0;
    }
}
