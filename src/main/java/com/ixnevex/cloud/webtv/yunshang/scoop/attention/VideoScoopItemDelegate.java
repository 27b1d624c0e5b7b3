/*
 * Binds one row of a RecyclerView list for items whose news type is 1, showing a video cover that
 * opens a player route. The adapter picks this delegate through isForViewType and inflates
 * getItemViewLayoutId. convert then fills the author, location, time, title spans, summary, follow
 * button, status badge and cover. The bound ScoopListBean is kept in view tags so click callbacks
 * read the row's current item. Follow toggles are checked against the login state and then sent
 * through an AttentionPresenter built with this delegate as its model. Before opening a video, any
 * clip playing in the shared AudioPlayer is stopped.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

/**
 * 爆料列表中的视频条目
 */

public class VideoScoopItemDelegate implements AttentionContract.Model, ItemViewDelegate<ScoopListBean> {
    /**
     * When true, titles render as a clickable "#plate#" topic followed by the title. When false,
     * only the title is shown. Read on each bind, so setShowPlateTag applies from the next one.
     */
    private boolean showPlateTag;
    private Activity activity;
    private AttentionPresenter likePresenter;
    /**
     * Built once per delegate and reused for every cover load. The portrait default image serves
     * as both placeholder and error image.
     */
    private RequestOptions coverOptions;
    private boolean extraFlag;

    public VideoScoopItemDelegate(boolean showPlateTag, Activity activity, boolean extraFlag) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.extraFlag = extraFlag;
        // The presenter takes this delegate as its AttentionContract.Model. The two-argument
        // constructor builds the same state and leaves extraFlag false.
        this.likePresenter = new AttentionPresenter(this);
        // 视频封面的加载选项
        this.coverOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    public VideoScoopItemDelegate(boolean showPlateTag, Activity activity) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.likePresenter = new AttentionPresenter(this);
        // 视频封面的加载选项
        this.coverOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    public void setShowPlateTag(boolean showPlateTag) {
        this.showPlateTag = showPlateTag;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Only items whose news type equals 1 are bound by this delegate.
        return item.getBrokeNews().getType() == 1;
    }

    /**
     * Called on every bind of a possibly reused row, so visibility is set both ways for location,
     * title and summary. Status codes other than 2, 21, 22 and 23 leave the status views unchanged
     * from an earlier bind.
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
            // The anonymous branch uses a bundled head image with no circleCrop and ignores the
            // author fields.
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
            title.setVisibility(View.VISIBLE);
            // Span clicks pass this TextView to the listeners, which read the bean back from this
            // tag.
            title.setTag(scoopListBean); // 将数据对象传入标题控件
            if (showPlateTag) {
                String topic = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String scoopTitle = scoopListBean.getBrokeNews().getTitle();
                if (scoopTitle == null) {
                    scoopTitle = "";
                }
                // 选题和标题的总长超过40时截断标题
                if (topic.length() + scoopTitle.length() > 40) {
                    // Example: topic "#ab#" (length 4) with a 50-character title exceeds 40, so
                    // the title is cut to 36 characters plus "...". A topic over 40 characters
                    // leaves just "...".
                    scoopTitle = scoopTitle.substring(0, Math.max(0, 40 - topic.length())) + "...";
                }
                // 使用spn显示选题标题
                SpannableString spn = new SpannableString(topic + " " + scoopTitle);
                // Indices 0 to topic.length() carry the tag style and topic click. The single
                // space after the topic gets no click span, and the detail click starts one index
                // later.
                spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, topic.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new VideoListenerSpan(topicClickListener), 0, topic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new VideoListenerSpan(detailClickListener), topic.length() + 1, spn.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(scoopTitle)) {
                    // Starts at topic.length(), so the space takes the title style too. It is
                    // skipped when the title is empty.
                    spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), topic.length(), spn.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(spn);
                // LinkMovementMethod is what routes taps to the ClickableSpans.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // Set after setMovementMethod, because that call makes the TextView focusable.
                title.setFocusable(false);
            } else {
                String scoopTitle = scoopListBean.getBrokeNews().getTitle();
                if (scoopTitle == null) {
                    scoopTitle = "";
                }
                // 使用spn显示总标题
                if (scoopTitle.length() > 35) {
                    // Example: a 36-character title shows as its first 35 characters followed by
                    // "...".
                    scoopTitle = scoopTitle.substring(0, 35) + "...";
                }
                SpannableString spn = new SpannableString(scoopTitle);
                spn.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spn.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spn.setSpan(new VideoListenerSpan(detailClickListener), 0, spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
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
        final TextView likeNum = (TextView) holder.getView(R.id.like_num);
        int likeCount = scoopListBean.getAttention();
        // An isAttention of 0 shows the unfollowed style. Every other value shows the followed
        // style.
        if (scoopListBean.getIsAttention() == 0) {
            showUnfollowed(likeNum, likeBtn, likeCount);
        } else {
            showFollowed(likeNum, likeBtn, likeCount);
        }
        // 注册点赞监听
        likeBtn.setEnabled(true);
        // Tags hold the bean and count view for the row's current bind, so the like callbacks,
        // registered again on each bind, act on the right item.
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void a(final LikeButton likeButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeTextView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean item = (ScoopListBean) likeButton.getTag();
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
        // 21 and 22 show the badge with their own text, color and icon. 2 and 23 hide it. Other
        // codes are left as they were.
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
        // 视频封面
        ImageView coverView = (ImageView) holder.getView(R.id.video_cover);
        // 获取元素的布局大小
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        int widthDP, heightDP;
        // Equal width and height fall into the portrait branch.
        if (scoopListBean.getVideoCoverWidth() > scoopListBean.getVideoCoverHeight()) {
            // 横向封面：宽取封面宽度(无效或超过600时取600)，高按16:9
            widthDP = (scoopListBean.getVideoCoverWidth() <= 600 &&
                    scoopListBean.getVideoCoverWidth() > 0) ? scoopListBean.getVideoCoverWidth() : 600;
            layoutParams.width = widthDP;
            layoutParams.height = widthDP * 9 / 16;
        } else {
            // 纵向封面：高取封面高度(无效或超过600时取600)，宽按9:16
            heightDP = (scoopListBean.getVideoCoverHeight() <= 600 &&
                    scoopListBean.getVideoCoverHeight() > 0) ? scoopListBean.getVideoCoverHeight() : 600;
            layoutParams.height = heightDP;
            layoutParams.width = layoutParams.height * 9 / 16;
        }
        // 更改大小，设置进Video封面控件中
        coverView.setLayoutParams(layoutParams);
        // 加载视频封面图片
        Glide.with(activity)
                .load(scoopListBean.getBrokeNews().getCoverImgUrl())
                .apply(coverOptions)
                .into(coverView);
        //视频布局
        RelativeLayout videoLayout = (RelativeLayout) holder.getView(R.id.video_layout);
        videoLayout.setTag(scoopListBean);
        // The whole video block opens the player. The item comes from the block's own tag.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先暂停掉广播
                ScoopListBean item = (ScoopListBean) v.getTag();
                AudioPlayer player = AudioPlayer.getInstance();
                // 如果有广播在播放，先停止
                if (player.isPlaying()) {
                    // Stopping the clip and resetting its button label keeps the audio from
                    // playing on behind the video screen.
                    player.stop();
                    player.getCurrentButton().stop();
                    player.getCurrentButton().setContent(player.getCurrentItem().getBrokeNews().getAudioDuration());
                }
                // 启动常规视频播放器
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", item.getBrokeNews().getUrl())// 普通视频播放
                        .with("IntentKey_VideoCover", item.getBrokeNews().getCoverImgUrl())
                        .go(activity);
            }
        });
    }

    /**
     * The two display helpers share the count text and differ only in the liked state and text
     * color.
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
        return R.layout.item_scoop_video;
    }

    /**
     * Reads the bean from the title view's tag. Opens the topic route with the plate id as a
     * string and the plate name as title.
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
     * Opens the detail route with the news id as returned by getId.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 从标题控件中取出数据对象
            ScoopListBean item = (ScoopListBean) v.getTag();
            // 携带爆料id进入详情页
            Router.build("scoop_detail")
                    .with("id", item.getBrokeNews().getId())
                    .go(activity);
        }
    };

    public static final String SCV_CODE = "SCV";

    /**
     * Forwards span taps to a View.OnClickListener, so one listener serves both the topic part and
     * the title part.
     */
    class VideoListenerSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public VideoListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The view passed on is the TextView that holds the span, which carries the bean in
            // its tag.
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
