/*
 * Binds type "2" live items into audio rows whose ScoopButton plays the clip through the shared
 * AudioPlayer. A click stops any clip that is playing, records the clicked button and bean as
 * current, registers a progress callback and starts the item's video URL. Clicking the button of
 * the clip already playing only stops it. Progress text from AudioPlayer is stored in two fields
 * and applied to the button by a Handler that a short-lived thread posts to. Binding also stops
 * playback when the playing row's button is reused for another item.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.c_2;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.AudioPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.a;

import java.lang.ref.WeakReference;
import java.util.List;

public class RadioItemDelegate implements a<TeleTextLiveBean> {
    private Context context;

    public RadioItemDelegate(Context context, List<TeleTextLiveBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The same list the rows are bound from, read by position for the date header.
     */
    private final List<TeleTextLiveBean> items;
    /**
     * Created in a field initializer, so it runs on the Looper of the thread that constructs the
     * delegate.
     */
    private final Handler progressHandler = new RadioProgressHandler(this);
    /**
     * Latest button and text from AudioPlayer. onProgress writes them and the handler reads them,
     * so only the most recent pair is applied.
     */
    private ScoopButton playingButton;
    private String playingText;

    /*
      音频
     */
    @Override
    public boolean a(TeleTextLiveBean item, int position) {
        // Only type "2" items become audio rows.
        if ("2".equalsIgnoreCase(item.getType())) {
            return true;
        }
        return false;
    }

    /**
     * Time, author, content and date header follow the same rules as the image rows, each set in
     * both branches because rows are reused.
     */
    @Override
    public void a(final ViewHolder holder, TeleTextLiveBean data, int position) {
        ((TextView) holder.c(R.id.item_time)).setText(DateUtils.formatTimeOrUnknown(data.getPublishtime()));
        TextView itemAuthor = (TextView) holder.c(R.id.item_author);
        if (StringUtils.isEmpty(data.getAuthor())) {
            itemAuthor.setVisibility(View.GONE);
        } else {
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.formatAuthor(data.getAuthor()));
        }
        ExpandableTextView itemContent = (ExpandableTextView) holder.c(R.id.item_content);
        if (StringUtils.isEmpty(data.getContent())) {
            itemContent.setVisibility(View.GONE);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setContent(data.getContent(), position);
        }

        TextView itemDate = (TextView) holder.c(R.id.item_date);
        LinearLayout topLayout = (LinearLayout) holder.c(R.id.top_layout);
        if (position != 0) {
            if (items.size() > 0) {
                if (DateUtils.isSameDate(data.getPublishtime(), items.get(position - 1).getPublishtime())) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    itemDate.setText(DateUtils.formatDateOrUnknown(data.getPublishtime()));
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            itemDate.setText(DateUtils.formatDateOrUnknown(data.getPublishtime()));
        }

        final ScoopButton button = (ScoopButton) holder.c(R.id.radio_button);
        // The button starts out showing the stored duration and carries the bean as its tag. Both
        // the click listener and AudioPlayer's handler read that tag to identify the item.
        button.setContent(data.getAudioDuration());
        button.setTag(data);

        final AudioPlayer audioPlayer = AudioPlayer.getInstance();
        // Playback stops only when the playing row's button is reused for a different clip.
        if (audioPlayer.isPlaying() && audioPlayer.getButton() == button
                && audioPlayer.getCurrentBean().getId() != data.getId()) {
            audioPlayer.stop();
            audioPlayer.getButton().reset();
            audioPlayer.getButton().setContent(audioPlayer.getCurrentBean().getAudioDuration());
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2.f();
                final ScoopButton mScoopButton = (ScoopButton) v;
                TeleTextLiveBean bean = (TeleTextLiveBean) v.getTag();
                AudioPlayer audioPlayer = AudioPlayer.getInstance();
                // The previously registered button is restored to its idle state first. A non-null
                // button implies a current bean, because both are set together further down in
                // this listener.
                if (audioPlayer.getButton() != null) {
                    audioPlayer.getButton().reset();
                    audioPlayer.getButton().setContent(audioPlayer.getCurrentBean().getAudioDuration());
                }
                // Example: while clip A plays, tapping A stops it, restores the button and
                // returns; tapping B stops A and then goes on to start B.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    audioPlayer.getButton().reset();
                    audioPlayer.getButton().setContent(audioPlayer.getCurrentBean().getAudioDuration());
                    if (audioPlayer.getCurrentBean().getId() == bean.getId()) {
                        return;
                    }
                }
                mScoopButton.start();

                // The bean and button are recorded before play so the first progress tick finds
                // both set.
                audioPlayer.setCurrentBean(bean);

                audioPlayer.setButton(mScoopButton);

                // A new callback replaces the earlier one on every click.
                audioPlayer.setCallback(new AudioPlayer.ProgressCallback() {

                    @Override
                    public void onProgress(final ScoopButton button, final String progress) {
                        playingButton = button;
                        playingText = progress;
                        // Each update starts a thread that only sends an empty message; the
                        // handler then sets playingText on its own Looper thread. At one tick per
                        // 100 ms this is about ten threads per second.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                progressHandler.sendEmptyMessage(0);
                            }
                        }).start();
                    }
                });
                // The item's video URL is used as the audio source.
                audioPlayer.play(bean.getVideoUrl(), new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restores whichever button is registered when the clip ends, which is the
                        // clicked one unless a later click has replaced it.
                        AudioPlayer audioPlayer = AudioPlayer.getInstance();
                        audioPlayer.getButton().reset();
                        audioPlayer.getButton().setContent(audioPlayer.getCurrentBean().getAudioDuration());
                        Log.i("onCompletion", "播放音频");
                    }
                });
            }
        });
    }

    /**
     * The layout is inflated for every audio row.
     */
    @Override
    public int a() {
        return R.layout.item_teletext_live_radio;
    }

    /**
     * Holds the delegate weakly, and handles only message 0, which writes the stored text onto the
     * stored button.
     */
    private static class RadioProgressHandler extends Handler {
        private final WeakReference<RadioItemDelegate> weakReference;

        public RadioProgressHandler(RadioItemDelegate weakReference) {
            this.weakReference = new WeakReference<RadioItemDelegate>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadioItemDelegate delegate = weakReference.get();
            switch (msg.what) {
                case 0:
                    // Uses whatever pair is stored when the message runs, so several queued
                    // messages may all apply the same latest text.
                    delegate.playingButton.setContent(delegate.playingText);
                    break;
            }
        }
    }
}
