/*
 * A SeekBar whose positions stand for font size choices; user drags are passed on as positions,
 * while changes made in code are not.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider over a given number of font sizes; reports the chosen position.
 */
public class FontSizeSeekBarView extends SeekBar {

    public interface FontSizeChangeListener {
        void onFontSizeChanged(int position);
    }

    public FontSizeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallNum(int num) {
        // Positions run from 0 to num - 1: five sizes give a range of 0 to 4.
        setMax(num - 1);
    }

    public void setPosition(int position) {
        setProgress(position);
    }

    public void setFontSizeSeekBarChangeListener(final FontSizeChangeListener listener) {
        // Replaces any change listener set before.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipping non-user changes keeps setPosition from calling back.
                if (fromUser && listener != null) {
                    listener.onFontSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
