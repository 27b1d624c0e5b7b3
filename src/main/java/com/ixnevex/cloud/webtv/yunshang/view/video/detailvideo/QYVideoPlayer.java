// Stand-in for the app's video player view (no video renderer here): it takes the stream URL and
// reports playing and paused to its state listener; the start button plays and pauses.
package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Tracks playback as a URL and one of three state codes, and changes state only through setState,
 * so the start button label and the state listener stay in step.
 */
public class QYVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Only these three values are ever assigned to state; getCurrentState returns one of them.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /**
     * setMode ignores its argument, so LIVE has no effect here.
     */
    public enum PlayMode {
        LIVE
    }

    /**
     * This class calls onStateChanged on every setState and never calls onFullscreenChanged.
     */
    public interface StateListener {
        void onStateChanged();

        void onFullscreenChanged(boolean isFullscreen);
    }

    private final FrameLayout thumb;
    private final TextView start;
    private final TextView back;
    private final TextView fullscreen;
    private StateListener listener;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    /**
     * True only while a video that onVideoPause stopped is waiting to resume, so onVideoResume
     * restarts playback the page paused but never playback the user paused.
     */
    private boolean pausedByPage;

    public QYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new FrameLayout(context);
        // Added before the button bar, so the bar is drawn over the cover.
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        // The buttons sit in the bar in this order: back, play, full screen.
        back = button(bar, "返回");
        start = button(bar, "播放");
        fullscreen = button(bar, "全屏");
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The button toggles between playing and paused. From any state other than playing, it
        // starts only when a non-empty URL is set, so after setUp(null) or setUp("") a click
        // leaves state at 0.
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == CURRENT_STATE_PLAYING) {
                    setState(CURRENT_STATE_PAUSE);
                } else if (url != null && url.length() > 0) {
                    setState(CURRENT_STATE_PLAYING);
                }
            }
        });
    }

    /**
     * Padding is given in pixels. The new view is added to the bar before it is returned.
     */
    private static TextView button(LinearLayout bar, String text) {
        TextView b = new TextView(bar.getContext());
        b.setText(text);
        b.setPadding(16, 8, 16, 8);
        bar.addView(b);
        return b;
    }

    /**
     * Notifies the listener even when the state does not change; setUp, for example, always
     * reports NORMAL.
     */
    private void setState(int state) {
        this.state = state;
        // The label names the action the next click performs: "暂停" while playing, "播放" otherwise.
        start.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
        if (listener != null) listener.onStateChanged();
    }

    /**
     * Only the URL is kept, and cacheWithPlay and title are ignored. Playback is reset to NORMAL
     * and the method always returns true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return state;
    }

    public void setMode(PlayMode mode) {
    }

    /**
     * Acts only while playing; an idle or user-paused player is left as it is, and pausedByPage is
     * not set.
     */
    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            pausedByPage = true;
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        // The flag is cleared before setState, so a second resume does nothing.
        if (pausedByPage) {
            pausedByPage = false;
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        pausedByPage = false;
        // The guard skips the listener call when the player is already NORMAL; the flag is cleared
        // either way.
        if (state != CURRENT_STATE_NORMAL) setState(CURRENT_STATE_NORMAL);
    }

    /**
     * Replaces any earlier cover, so at most one view fills the thumb container.
     */
    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect, as setLockLand below also has none.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public View getStartButton() {
        return start;
    }

    public View getBackButton() {
        return back;
    }

    public View getFullscreenButton() {
        return fullscreen;
    }

    /** this stand-in plays in place and never goes full screen */
    public QYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Returns this same view, so callers keep working with the player they already hold.
        return this;
    }
}
