// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served on a registry): a plain player view;
// it never goes full screen, so backFromWindowFull() has nothing to leave and answers false.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
