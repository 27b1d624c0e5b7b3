/*
 * Binds one row of a RecyclerView list for items whose news type is 2, showing a voice clip that
 * plays through the shared AudioPlayer singleton. The adapter asks isForViewType which delegate
 * owns an item, inflates getItemViewLayoutId, then calls convert on each bind. convert fills the
 * author, location, time, title spans, summary, follow button, status badge and voice button. It
 * stores the bound ScoopListBean in view tags so later click callbacks read the row's current
 * item. Follow toggles are checked against the login state and then sent through an
 * AttentionPresenter built with this delegate as its model.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.AudioPlayer;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;

import es.dmoral.toasty.Toasty;

/**
 * 爆料列表中的广播条目
 */

public class RadioScoopItemDelegate implements AttentionContract.Model, ItemViewDelegate<ScoopListBean> {
    /**
     * Chooses between the "#plate# title" form with a clickable topic and a title-only form. Read
     * on every bind, so a change through setShowPlateTag applies from the next bind.
     */
    private boolean showPlateTag;
    private Activity activity;
    /**
     * Receives subscribe and unsubscribe calls with the news id as a string when the follow button
     * is toggled by a logged-in user.
     */
    private AttentionPresenter likePresenter;
    private boolean extraFlag;

    public RadioScoopItemDelegate(boolean showPlateTag, Activity activity, boolean extraFlag) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.extraFlag = extraFlag;
        // Passing this gives the presenter this delegate as its AttentionContract.Model. The
        // two-argument constructor does the same and leaves extraFlag at its default false.
        this.likePresenter = new AttentionPresenter(this);
    }

    public RadioScoopItemDelegate(boolean showPlateTag, Activity activity) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.likePresenter = new AttentionPresenter(this);
    }

    public void setShowPlateTag(boolean showPlateTag) {
        this.showPlateTag = showPlateTag;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Only items whose news type equals 2 are bound by this delegate.
        return item.getBrokeNews().getType() == 2;
    }

    /**
     * Runs on every bind, and the row view may be reused, so most widgets get both their visible
     * and hidden state set here. Status codes other than 2, 21, 22 and 23 leave the status views
     * as an earlier bind left them.
     */
    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        // 发布者头像照片
        ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
        // 发布者昵称
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        // isAnonymous为0时显示匿名头像和昵称
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            // 加载头像
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIcon);
            // The anonymous branch loads a bundled head image without circleCrop and ignores the
            // creator avatar and author name.
            nickname.setText("匿名用户");
        } else {
            // 加载头像
            Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .circleCrop())
                    .into(headIcon);
            nickname.setText(scoopListBean.getBrokeNews().getAuthor());
        }
        // 地理位置
        TextView location = (TextView) holder.getView(R.id.location);
        // 如果当前为空，就不显示地址控件
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }
        // 发表日期
        TextView createDate = (TextView) holder.getView(R.id.publish_date);
        createDate.setText(DateUtils.getTimeAgo(scoopListBean.getBrokeNews().getPublishtime()));
        // 标题
        TextView title = (TextView) holder.getView(R.id.title);
        // 解决点击此文本控件被选中的bug
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // 如果标题和选题都为空时，控件不显示
        if (StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) ||
                StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())) {
            // The tag set next is what topicClickListener and detailClickListener read back,
            // because the spans hand them the title TextView itself.
            title.setVisibility(View.VISIBLE);
            title.setTag(scoopListBean); // 将数据对象传入标题控件
            if (showPlateTag) {
                String topic = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String scoopTitle = scoopListBean.getBrokeNews().getTitle();
                if (scoopTitle == null) {
                    scoopTitle = "";
                }
                // 选题和标题的总长超过40时截断标题
                if (topic.length() + scoopTitle.length() > 40) {
                    // Example: topic "#ab#" (length 4) with a 50-character title gives 54 > 40, so
                    // the title keeps its first 36 characters plus "...". If the topic alone
                    // exceeds 40 characters, Math.max keeps 0 characters and only "..." remains.
                    scoopTitle = scoopTitle.substring(0, Math.max(0, 40 - topic.length())) + "...";
                }
                // 使用spn显示选题标题
                SpannableString spn = new SpannableString(topic + " " + scoopTitle);
                // With a topic of length 4, the tag style and topic click cover indices 0 to 4.
                // The space at index 4 has no click span, and the detail click runs from index 5
                // to the end.
                spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, topic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new RadioListenerSpan(topicClickListener), 0, topic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new RadioListenerSpan(detailClickListener), topic.length() + 1, spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(scoopTitle)) {
                    // The title style starts at topic.length(), so it also covers the space. It is
                    // skipped for an empty title, where the text is just the topic and a space.
                    spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), topic.length(), spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(spn);
                // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // Must follow setMovementMethod, which makes the TextView focusable. Resetting it
                // keeps the text from taking focus inside the list row.
                title.setFocusable(false);
            } else {
                String scoopTitle = scoopListBean.getBrokeNews().getTitle();
                if (scoopTitle == null) {
                    scoopTitle = "";
                }
                // 使用spn显示总标题
                if (scoopTitle.length() > 35) {
                    // Example: a 40-character title becomes its first 35 characters plus "...", 38
                    // characters in all. In this mode the whole text opens the detail page.
                    scoopTitle = scoopTitle.substring(0, 35) + "...";
                }
                SpannableString spn = new SpannableString(scoopTitle);
                spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new RadioListenerSpan(detailClickListener), 0, spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spn);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        } else {
            title.setVisibility(View.GONE);
        }
        // 摘要
        TextView summary = (TextView) holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }
        // 关注按钮
        final LikeButton likeBtn = (LikeButton) holder.getView(R.id.like_btn);
        TextView likeNum = (TextView) holder.getView(R.id.like_num);
        int likeCount = scoopListBean.getAttention();
        // An isAttention of 0 shows the unfollowed state. Any other value shows the followed
        // state.
        if (scoopListBean.getIsAttention() == 0) {
            showUnfollowed(likeNum, likeBtn, likeCount);
        } else {
            showFollowed(likeNum, likeBtn, likeCount);
        }
        // 注册点赞监听
        likeBtn.setEnabled(true);
        // The bean and the count view are kept as tags so the like callbacks update whatever item
        // is bound now, not the one bound when the listener was created.
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            // In a, the count goes up by one only after checkLogin reports a login. Otherwise
            // setLiked(false) undoes the toggle, a toast is shown and the login page opens after a
            // delay of 300.
            @Override
            public void a(final LikeButton likeButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeTextView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean item = (ScoopListBean) likeButton.getTag();
                            // Changing the bean in place makes a later rebind of this row show the
                            // new count.
                            item.setAttention(item.getAttention() + 1);
                            showFollowed(likeTextView, likeBtn, item.getAttention());
                            likePresenter.subscribe(item.getBrokeNews().getId() + "");
                        } else {
                            likeBtn.setLiked(false);
                            Toasty.a(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }

            // b mirrors a. The count goes down by one and unsubscribe is called, or setLiked(true)
            // restores the button when there is no login.
            @Override
            public void b(final LikeButton likeButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeTextView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean item = (ScoopListBean) likeButton.getTag();
                            item.setAttention(item.getAttention() - 1);
                            showUnfollowed(likeTextView, likeBtn, item.getAttention());
                            likePresenter.unsubscribe(item.getBrokeNews().getId() + "");
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.a(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

            }
        });
        // 状态控件
        TextView stateText = (TextView) holder.getView(R.id.state_text);
        ImageView stateIcon = (ImageView) holder.getView(R.id.state_icon);
        // 21 and 22 show a badge with their own text, color and icon. 2 and 23 hide the badge.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 21: // 处理中
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                stateText.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22: // 已处理
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已处理");
                stateText.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 2: // 已发布，不用显示状态
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            default: // 其他状态不改变控件
                break;
        }

        // 语音按钮
        ScoopButton voiceButton = (ScoopButton) holder.getView(R.id.voice_btn);
        // Before playback, the button shows the clip's total audioDuration text. Progress text
        // replaces it while playing.
        voiceButton.setContent(scoopListBean.getBrokeNews().getAudioDuration()); // 显示广播时长
        voiceButton.setTag(scoopListBean);
        AudioPlayer.getInstance(); // 初始化音频播放器
        // A single AudioPlayer instance tracks the current item and button across all rows. A
        // click first resets whatever row that player holds, then starts this row, unless this row
        // was the one playing.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ScoopButton voiceButton = (ScoopButton) view;
                final ScoopListBean item = (ScoopListBean) view.getTag();
                final AudioPlayer player = AudioPlayer.getInstance();

                // 同一按钮点击逻辑
                if (player.isPlaying()) {
                    // 都停止
                    player.stop();
                    // Stopping both the player and its button and restoring the full duration
                    // label resets the row that was playing.
                    player.getCurrentButton().stop();
                    // 显示整个语音的时长
                    player.getCurrentButton().setContent(player.getCurrentItem().getBrokeNews().getAudioDuration());
                    // Ids are compared instead of views, so a tap on the playing item only stops
                    // it, even if its view was rebound.
                    if (player.getCurrentItem().getBrokeNews().getId() == item.getBrokeNews().getId()) {
                        // 点击的是同一个按钮，则直接返回即可
                        return;
                    }
                }
                // 如果当前有别的按钮在播放
                if (player.getCurrentButton() != null) {
                    // Covers a current button that is set while the player is not playing, so its
                    // label also returns to the full duration.
                    player.getCurrentButton().stop(); // 结束当前播放的按钮
                    // 显示整个语音的时长
                    player.getCurrentButton().setContent(player.getCurrentItem().getBrokeNews().getAudioDuration());
                }
                // 启动按钮
                voiceButton.reset();
                // The current item and button are set before play because the completion callback
                // reads them back from the player.
                player.setCurrentItem(item);
                player.setCurrentButton(voiceButton);
                // MediaPlayer的异步显示的方式
                player.setProgressListener(new AudioPlayer.PlayProgressListener() {
                    @Override
                    public void onProgress(final ScoopButton itemButton, final String progress) {
                        // Whichever thread the player reports progress on, the label change is
                        // posted to the UI thread, where view updates must run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemButton.setContent(progress);
                            }
                        });
                    }
                });
                // On completion the current button is stopped, the player is released, and the
                // label shows the full duration again.
                player.play(item.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // 停止当前正在播放按钮的位置与显示
                        player.getCurrentButton().stop();
                        // 释放掉当前的音频播放器资源
                        player.release();
                        // 显示整个语音的时长
                        player.getCurrentButton().setContent(player.getCurrentItem().getBrokeNews().getAudioDuration());
                    }
                });
            }
        });
    }

    /**
     * Both display helpers write the same formatted count text. They differ only in the liked
     * state and text color.
     */
    private void showFollowed(TextView textView, LikeButton likeBtn, int likeCount) {
        textView.setText(StringUtils.formatCount(likeCount + "") + "人关注");
        likeBtn.setLiked(true);
        textView.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void showUnfollowed(TextView textView, LikeButton likeBtn, int likeCount) {
        textView.setText(StringUtils.formatCount(likeCount + "") + "人关注");
        likeBtn.setLiked(false);
        textView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_radio;
    }

    /**
     * Opens the topic route with the plate id turned into a string and the plate name as title.
     * The item comes from the title view's tag.
     */
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 从标题控件中取出数据对象
            ScoopListBean item = (ScoopListBean) v.getTag();
            // 进入选题页
            Router.build("scoop_topic")
                    .with("id", item.getBrokePlate().getId() + "")
                    .with("title", item.getBrokePlate().getName())
                    .go(activity);
        }
    };

    /**
     * The detail route gets the news id as getId returns it, without the string conversion the
     * topic route uses.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重置滚动位置
            v.scrollTo(0, 0);

            // 从标题控件中取出数据对象
            ScoopListBean item = (ScoopListBean) v.getTag();
            // 携带爆料id进入详情页
            Router.build("scoop_detail")
                    .with("id", item.getBrokeNews().getId())
                    .go(activity);
        }
    };

    // 处理广播时长控件的内容
    private static class RadioScoopHandler extends Handler {
        /**
         * A static nested class holds no implicit reference to the delegate. The WeakReference
         * lets the delegate be collected while messages are still queued.
         */
        private final WeakReference<RadioScoopItemDelegate> ownerRef;

        public RadioScoopHandler(RadioScoopItemDelegate owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadioScoopItemDelegate owner = ownerRef.get();
            // Message code 0 copies the owner's duration text into its voiceButton.
            if (msg.what == 0) {
                // 显示更新
                owner.voiceButton.setContent(owner.duration);
            }
        }
    }

    /**
     * voiceButton and duration are the two fields RadioScoopHandler reads for message 0.
     */
    private ScoopButton voiceButton;
    private String duration;

    /**
     * Created during field initialization with this as owner, so each delegate has its own
     * handler.
     */
    private Handler handler = new RadioScoopHandler(this);

    /**
     * An inner class that forwards a span tap to a View.OnClickListener, letting the same
     * listeners serve title text.
     */
    class RadioListenerSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public RadioListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The view passed on is the TextView holding the span, so listeners get the bean from
            // that view's tag.
            listener.onClick(view);
        }

        /**
         * Not calling super skips ClickableSpan's link color and underline, so the
         * TextAppearanceSpan styles stay visible.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
