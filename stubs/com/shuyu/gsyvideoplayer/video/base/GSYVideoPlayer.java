// Stand-in for GSYVideoPlayer's base player view (not served on a registry): a plain view; no video
// renderer is behind it, so it plays nothing and releaseAllVideos() has nothing to release.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYVideoPlayer extends FrameLayout {
    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
    }
}
