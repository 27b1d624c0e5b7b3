/*
 * Keeps a single MediaPlayer for scoop-list audio, along with the button and list item that
 * callers link to it. Every 500 ms on the main thread it polls the playback position and passes
 * it, formatted, to a progress listener. play releases any earlier player before it builds a new
 * one, so only one clip exists at a time; stop and release both tear down the player and the
 * polling. The button and item are set only through their setters, and play and release leave them
 * untouched.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

/**
 * The one audio player of the scoop lists: plays one clip at a time and reports its progress to
 * the button of the current item.
 */
public class AudioPlayer {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static AudioPlayer instance;
    /**
     * Bound to the main looper, so tick and the progress listener run on the UI thread, where they
     * can update the button's text.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private ScoopButton currentButton;
    private ScoopListBean currentItem;
    private PlayProgressListener progressListener;

    public interface PlayProgressListener {
        void onProgress(ScoopButton button, String progress);
    }

    /**
     * Stops rescheduling itself only when player is null. While the clip is preparing or not
     * playing it keeps polling but reports nothing; for example, a position of 65400 ms is passed
     * to formatSeconds as 65.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            if (player.isPlaying() && progressListener != null) {
                progressListener.onProgress(currentButton, StringUtils.formatSeconds(player.getCurrentPosition() / 1000));
            }
            // Posting itself again keeps the poll alive; only removeCallbacks in release ends it.
            handler.postDelayed(this, 500);
        }
    };

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Ends any previous clip and its pending tick first, so a second play call never leaves
        // two players running.
        release();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            // start is only valid once preparation has finished, so it runs in this callback and
            // not right after prepareAsync.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setDataSource(url);
            player.prepareAsync();
            // Posted at once; until the prepared callback starts playback, isPlaying is false and
            // tick only reschedules itself.
            handler.post(tick);
        } catch (Exception e) {
            // A failure in any setup step, such as a bad data source, leaves no player and no
            // pending tick.
            release();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        release();
    }

    public void release() {
        // Removing the tick first means no poll runs against a player that is being released.
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setProgressListener(PlayProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ScoopButton getCurrentButton() {
        return currentButton;
    }

    public void setCurrentButton(ScoopButton currentButton) {
        this.currentButton = currentButton;
    }

    public ScoopListBean getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ScoopListBean currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Returns the same field as getCurrentButton, as getPlayingInfo does for getCurrentItem.
     */
    public ScoopButton getControl() {
        return currentButton;
    }

    public ScoopListBean getPlayingInfo() {
        return currentItem;
    }
}
