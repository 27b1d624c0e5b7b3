package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Play button of an audio row: shows the duration or the progress, and whether it is playing.
 */
public class ScoopButton extends TextView {
    private static final int IDLE = Color.parseColor("#888888");
    private static final int PLAYING = Color.parseColor("#E53935");

    public ScoopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every button starts idle.
        stop();
    }

    public void setContent(String content) {
        setText(content);
    }

    public void start() {
        // Playing is marked by both the selected state and the colour.
        setSelected(true);
        setTextColor(PLAYING);
    }

    public void stop() {
        setSelected(false);
        setTextColor(IDLE);
    }

    public void reset() {
        stop();
    }

    /**
     * Like reset, this only returns the button to idle; its visibility is unchanged.
     */
    public void hide() {
        stop();
    }
}
