/*
 * Times each click against the last recorded time with a 300 ms interval; only clicks that land
 * within that interval reach onRapidClick and, through it, the listener.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.support.annotation.NonNull;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    private final long debounceInterval = 300L;
    private long lastClickTime = 0L;
    private final OnDebouncedClickListener listener;

    public DebouncedClickListener(@NonNull OnDebouncedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        //两次短间隔点击
        if (clickTime - lastClickTime > debounceInterval) {
            // Only clicks past the interval update the stored time, so a run of quick clicks is
            // measured from its first click.
            lastClickTime = clickTime;
        } else {
            onRapidClick(v);
        }
    }

    public void onRapidClick(View view) {
        listener.onDebouncedClick();
    }

    public interface OnDebouncedClickListener {
        void onDebouncedClick();
    }
}
