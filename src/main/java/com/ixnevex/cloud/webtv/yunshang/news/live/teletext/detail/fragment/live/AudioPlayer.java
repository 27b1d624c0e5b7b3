/*
 * Plays one audio clip at a time through a single MediaPlayer held by a process-wide instance.
 * play or playUri resets or creates the player, prepares the URL asynchronously and starts it when
 * ready, then starts a Timer that every 100 ms posts the current position, in whole seconds and
 * formatted as text, to a Handler. The handler compares the bean tagged on the registered button
 * with currentBean. On a match it forwards the text to the registered ProgressCallback; otherwise
 * it reports that item's stored duration and resets the player. The handler reads button,
 * currentBean and callback on every tick, so all three are expected to be set before play.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;
    /**
     * True only between a pause() that actually paused a playing clip and the next resume();
     * resume() does nothing while it is false.
     */
    private boolean paused = false;
    private Timer timer;
    private TeleTextLiveBean currentBean;
    private ScoopButton button;
    private Integer currentId;
    private TimerTask timerTask;

    public TeleTextLiveBean getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(TeleTextLiveBean currentBean) {
        this.currentBean = currentBean;
    }

    public Integer getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Integer currentId) {
        this.currentId = currentId;
    }

    private AudioPlayer() {

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so the
     * player, timer, button and callback are shared by every caller.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }


    /**
     * False when no player exists, which is the case before the first play and after stop() has
     * set the field to null.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * The error listener is installed once, when the player is created. Returning false from
     * onError lets MediaPlayer go on to call the completion listener, so the row's completion
     * handling still runs after a failed clip.
     */
    public void play(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            // reset() returns a used player to the idle state. setDataSource is only allowed in
            // that state, so without this a second URL would throw IllegalStateException.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    JCVideoPlayer.D();
                }
            });
            // prepareAsync returns at once and playback begins in onPrepared. Timer ticks that
            // arrive before that find isPlaying false and send nothing.
            player.prepareAsync();
            // Any earlier timer is cancelled before a new one is created for this clip.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (player != null && player.isPlaying()) {
                            // Example: a position of 61400 ms gives 61.4; DecimalFormat "0" rounds
                            // it to "61", which is parsed back to an int and passed to
                            // StringUtils.formatSeconds.
                            double cPosition = Double.parseDouble("" + player.getCurrentPosition());
                            String c = new DecimalFormat("0").format(cPosition / 1000);
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", StringUtils.formatSeconds(Integer.parseInt(c)));
                            msg.setData(bundle);
                            // The message is sent to the handler, so it runs on the handler's
                            // looper thread rather than the timer thread.
                            handler.sendMessage(msg);
                        }
                    } catch (IllegalStateException ignored) {

                    }
                }
            };
            // A zero delay and a 100 ms period give about ten progress messages per second while
            // the clip plays.
            timer.schedule(timerTask, 0, 100);
        } catch (Exception e) {
            // An exception here, such as an IOException from setDataSource, is only printed; any
            // steps after the failing call, including the new timer, are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as play(); the first player is created idle so the data source can be set on it.
     */
    public void playUri(Context context, String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    JCVideoPlayer.D();
                }
            });
            player.prepareAsync();
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (player != null && player.isPlaying()) {
                            double cPosition = Double.parseDouble("" + player.getCurrentPosition());
                            String c = new DecimalFormat("0").format(cPosition / 1000);
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", StringUtils.formatSeconds(Integer.parseInt(c)));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } catch (IllegalStateException ignored) {

                    }
                }
            };
            timer.schedule(timerTask, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, which
     * is the first thread to call getInstance. Every progress message is handled there.
     */
    Handler handler = new PlayProgressHandler(this);

    private static class PlayProgressHandler extends Handler {
        /**
         * The weak reference keeps the handler from holding the player object alive by itself.
         */
        private final WeakReference<AudioPlayer> autoPlayer;

        public PlayProgressHandler(AudioPlayer autoPlayer) {
            this.autoPlayer = new WeakReference<AudioPlayer>(autoPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayer player = autoPlayer.get();
            String text = msg.getData().getString("pro");
            // The button belongs to a recycled list row, so its tag may already hold a different
            // item than the one being played.
            int id = ((TeleTextLiveBean) player.button.getTag()).getId();
            // If the ids match, the elapsed-time text goes to the callback. Otherwise the row now
            // shows another item: the callback gets that item's duration text, and reset() ends
            // playback, so isPlaying turns false and later ticks send nothing.
            if (player.currentBean.getId() == id) {
                player.callback.onProgress(player.button, text);
            } else {
                player.callback.onProgress(player.button, ((TeleTextLiveBean) player.button.getTag()).getAudioDuration());
                player.player.reset();
            }
        }
    }

    /**
     * progress is either the elapsed-time text or, when the row has been rebound, the new item's
     * stored duration.
     */
    public interface ProgressCallback {
        void onProgress(ScoopButton button, String progress);
    }

    /**
     * Only one callback is held; setCallback replaces any earlier one.
     */
    ProgressCallback callback;

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * Acts only on a playing clip, so the paused flag always marks a real pause that resume() can
     * undo.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Restarts only after such a pause; a clip that completed or was stopped is not restarted
     * here.
     */
    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * Acts only while the clip is playing. After it runs the player is released and set to null,
     * so the next play() builds a new MediaPlayer with its own error listener.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            timer.cancel();
            timerTask.cancel();
            timer = null;
            player = null;
        }
    }

    /**
     * This button is the view that progress text is written to, and its tag is compared with
     * currentBean on every tick.
     */
    public void setButton(ScoopButton button) {
        this.button = button;
    }

    public ScoopButton getButton() {
        return button;
    }
}
