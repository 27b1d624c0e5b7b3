// Stand-in for JiaoZiVideoPlayer's JCVideoPlayer (not served on a registry): a plain player view; no
// video renderer is behind it, so D() (releaseAllVideos) has nothing to release.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void D() {
    }
}
