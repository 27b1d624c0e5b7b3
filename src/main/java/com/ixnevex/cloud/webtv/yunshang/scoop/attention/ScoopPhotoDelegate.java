/*
 * Binds one scoop entry into a list row through the ItemViewDelegate contract: isForViewType
 * claims entries of type 0 that have at least one image, and convert fills the header, the
 * clickable title, the summary, the attention button, the status badge and up to three thumbnails.
 * Click handling reads the bean back from view tags at click time, not from the bean captured at
 * bind, so a recycled row acts on the entry it currently shows. Attention toggles first check
 * login, then change the bean's count locally, then call subscribe or unsubscribe on the
 * presenter, which receives this delegate as its AttentionContract.Model.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glide.DpRoundedCornersTransform;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

/**
 * 爆料列表-图集
 */
public class ScoopPhotoDelegate implements AttentionContract.Model, ItemViewDelegate<ScoopListBean> {
    /**
     * Created in each constructor with this delegate as its model; the attention callbacks send it
     * the news id as a string.
     */
    private AttentionPresenter likeApi;
    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it at false.
     */
    private boolean compact;
    /**
     * Used as the Glide context, the source of colors and styles, and the target for toasts, login
     * and routing.
     */
    private Activity activity;
    //是否显示话题标签
    private boolean showPlateTag;

    public ScoopPhotoDelegate(boolean showPlateTag, Activity activity, boolean compact) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.compact = compact;
        likeApi = new AttentionPresenter(this);
    }

    /**
     * Same as the three-argument constructor with compact left false.
     */
    public ScoopPhotoDelegate(boolean showPlateTag, Activity activity) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        likeApi = new AttentionPresenter(this);
    }


    /**
     * 设置是否显示话题标签，有的页面不需要标签
     */
    public void setShowPlateTag(boolean showPlateTag) {
        // Read only inside convert, so rows already bound keep their title until they are bound
        // again.
        this.showPlateTag = showPlateTag;
    }

    @Override
    public boolean isForViewType(ScoopListBean scoopBean, int position) {
        // Requires getBrokeNews() to be non-null; rows that fail the test are left to other
        // delegates on the adapter.
        if (scoopBean.getBrokeNews().getType() == 0 && scoopBean.getImages() != null && scoopBean.getImages().size() > 0)
            return true;
        else
            return false;

    }

    @Override
    public int getItemViewLayoutId() {
        // The layout must hold every view id looked up in convert, or getView returns null and
        // binding fails.
        return R.layout.item_scoop_photo;
    }

    /**
     * Rows are recycled, so each section sets visibility in both branches to clear what the
     * previous entry left behind.
     */
    @Override
    public void convert(ViewHolder holder, final ScoopListBean scoopBean, int position) {
        //上半部分的信息，头像，昵称，位置，发布时间
        ImageView imageView = holder.getView(R.id.head_icon);
        TextView nickname = holder.getView(R.id.nickname);
        // When isAnonymous is 0 the row shows the default head image and a fixed anonymous label;
        // otherwise it shows the creator's avatar cropped to a circle and the author name.
        if (scoopBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity).load(R.drawable.scoop_head_default).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(imageView);
            nickname.setText("匿名用户");
        } else {
            Glide.with(activity).load(scoopBean.getBrokeNews().getCreatorAvatar()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).circleCrop()).into(imageView);
            nickname.setText(scoopBean.getBrokeNews().getAuthor());
        }

        TextView location = holder.getView(R.id.location);
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopBean.getBrokeNews().getAddress());
        }
        TextView publishDate = holder.getView(R.id.publish_date);
        // The publish time is shown as the relative text returned by DateUtils.getTimeAgo.
        publishDate.setText(DateUtils.getTimeAgo(scoopBean.getBrokeNews().getPublishtime()));

        //内容部分，标题和简介
        final TextView title = holder.getView(R.id.title);
        // A transparent highlight keeps LinkMovementMethod from painting a colored background
        // behind a tapped span.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title is shown if either the plate name or the title has text, so an entry with only
        // a plate name still shows its tag line when showPlateTag is true.
        if (StringUtils.isNotEmpty(scoopBean.getBrokePlate().getName()) || StringUtils.isNotEmpty(scoopBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.VISIBLE);
            // The span listeners receive this TextView and read the bean from its tag, so the tag
            // must be set on every bind.
            title.setTag(scoopBean);
            if (showPlateTag) {
                //显示话题标签
                String topic = "#" + scoopBean.getBrokePlate().getName() + "#";
                String content = scoopBean.getBrokeNews().getTitle();
                if (content == null) {
                    content = "";
                }
                //如果内容的字数加上话题的长度大于40个字，内容需截断
                int needCutPoint = 40;
                if (content.length() + topic.length() > needCutPoint) {
                    // Keep 40 - topic.length() chars so topic plus content total 40 before the
                    // ellipsis. Example: topic "#News#" (6) and a 50-char title keep 34 chars,
                    // then "...". If the topic alone exceeds 40 no content chars are kept.
                    content = content.substring(0, Math.max(0, needCutPoint - topic.length())) + "...";
                }
                // Layout of the text is the topic, one space, then the content; index
                // topic.length() is the space.
                final SpannableString builder = new SpannableString(topic + " " + content);
                // The tag style covers only the topic characters, for example indices 0 to 6 of
                // "#News# Hello".
                builder.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, topic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //设置话题点击事件
                ClickSpan span1 = new ClickSpan(topicClickListener);
                builder.setSpan(span1, 0, topic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //设置爆料点击事件
                ClickSpan span2 = new ClickSpan(detailClickListener);
                // The detail span starts after the space; with "#News# Hello" it covers 7 to 12,
                // so the topic and the content lead to different screens and the space leads
                // nowhere.
                builder.setSpan(span2, topic.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(content)) {
                    // The title style starts at the space and is skipped for empty content,
                    // leaving the text as the styled topic plus a trailing space.
                    builder.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), topic.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(builder);
                // A ClickableSpan gets taps only with this movement method; setting it makes the
                // TextView focusable, so focusable is turned off afterwards, and the order must
                // stay this way.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                String content = scoopBean.getBrokeNews().getTitle();
                if (content == null) {
                    content = "";
                }
                //如果内容的字数大于35个字，内容需截断
                int needCutPoint = 35;
                // Without a topic the cut is a fixed 35 characters, so a 50-character title
                // becomes 35 characters plus "...", 38 in total.
                if (content.length() > needCutPoint) {
                    content = content.substring(0, 35) + "...";
                }
                final SpannableString builder = new SpannableString(content);
                builder.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ClickSpan span2 = new ClickSpan(detailClickListener);
                // The whole title is one detail span; for an empty title the span has zero length
                // and nothing is clickable.
                builder.setSpan(span2, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(builder);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        } else {
            title.setVisibility(View.GONE);
        }
        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopBean.getBrokeNews().getContent());
        }
        //下半部分，关注数，状态
        final LikeButton likeButton = holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // getIsAttention() of 0 means the user does not follow the entry; any other value draws
        // the followed state.
        int like = scoopBean.getAttention();
        if (scoopBean.getIsAttention() == 0) {
            showUnliked(likeNum, likeButton, like);
        } else {
            showLiked(likeNum, likeButton, like);
        }
        // Re-enabled on every bind so a recycled button is always clickable.
        likeButton.setEnabled(true);
        // The untagged slot carries the bean and the like_num key carries the count view; the
        // callbacks read both from the button they receive instead of the locals of this bind.
        likeButton.setTag(scoopBean);
        likeButton.setTag(R.id.like_num, likeNum);
        // Setting the listener replaces the one from the previous bind, so a recycled button does
        // not keep acting for an old row.
        likeButton.setOnLikeListener(new OnLikeListener() {
            // Its body treats the call as turning attention on: after a positive login check it
            // adds one to the count and subscribes, otherwise it puts the button back to unliked.
            @Override
            public void a(final LikeButton likeButton) {
                //login
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean scoopBean = (ScoopListBean) likeButton.getTag();
                            int like = scoopBean.getAttention();
                            // The bean is changed before the server call so the new count survives
                            // a rebind; a count of 9 becomes 10 and is drawn as the formatted 10
                            // with the follower suffix.
                            scoopBean.setAttention(like + 1);
                            showLiked(likeNum, likeButton, scoopBean.getAttention());
                            likeApi.subscribe(scoopBean.getBrokeNews().getId() + "");
                        } else {
                            // The button has already toggled itself on, so it is set back to
                            // unliked before showing the toast and opening login with a delay
                            // argument of 300.
                            likeButton.setLiked(false);
                            Toasty.a(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }

            // Mirror of the callback above: after a positive login check it subtracts one from the
            // count and unsubscribes, otherwise it puts the button back to liked.
            @Override
            public void b(final LikeButton likeButton) {
                //login
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean scoopBean = (ScoopListBean) likeButton.getTag();
                            int like = scoopBean.getAttention();
                            // A count of 10 drops to 9 here before unsubscribe is sent for the
                            // same news id.
                            scoopBean.setAttention(like - 1);
                            showUnliked(likeNum, likeButton, scoopBean.getAttention());
                            likeApi.unsubscribe(scoopBean.getBrokeNews().getId() + "");
                        } else {
                            likeButton.setLiked(true);
                            Toasty.a(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });

            }
        });

        TextView stateView = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        //处理爆料的状态
        switch (scoopBean.getBrokeNews().getStatus()) {
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateView.setVisibility(View.GONE);
                break;
            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("处理中");
                stateView.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                stateIcon.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("已处理");
                stateView.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        ImageView imageOne = holder.getView(R.id.image_one);
        final CardView imageOneLayout = holder.getView(R.id.image_one_layout);
        // Each card carries the bean so its click handler opens the images of the row it currently
        // shows.
        imageOneLayout.setTag(scoopBean);
        ImageView imageTwo = holder.getView(R.id.image_two);
        final CardView imageTwoLayout = holder.getView(R.id.image_two_layout);
        imageTwoLayout.setTag(scoopBean);
        ImageView imageThree = holder.getView(R.id.image_three);
        final CardView imageThreeLayout = holder.getView(R.id.image_three_layout);
        imageThreeLayout.setTag(scoopBean);
        final TextView photoTag = holder.getView(R.id.photo_tag);
        imageOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoopListBean scoopBean = (ScoopListBean) imageOneLayout.getTag();
                // The browser gets the full-size URLs and starts at index 0; the other two cards
                // pass 1 and 2 so the opened image matches the tapped thumbnail.
                ImageBrowser.show(activity, imageOneLayout, 0, getImageUrls(scoopBean));
            }
        });
        imageTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoopListBean scoopBean = (ScoopListBean) imageTwoLayout.getTag();
                ImageBrowser.show(activity, imageTwoLayout, 1, getImageUrls(scoopBean));
            }
        });
        imageThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoopListBean scoopBean = (ScoopListBean) imageThreeLayout.getTag();
                ImageBrowser.show(activity, imageThreeLayout, 2, getImageUrls(scoopBean));
            }
        });
        // Size 0 cannot reach here through isForViewType but still hides the strip; 1 to 3 show
        // that many cards, and any larger count shows the first three plus a total label.
        switch (scoopBean.getImages().size()) {
            case 0:
                imageLayout.setVisibility(View.GONE);
                break;
            case 1:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the unused cards' space, so one or two thumbnails keep the same
                // size and position as in a full row of three.
                imageTwoLayout.setVisibility(View.INVISIBLE);
                imageThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);
                // Thumbnails load the thumbnail URL with a 4 dp rounded-corner transform and fall
                // back to the default cover while loading or on error.
                Glide.with(activity).load(scoopBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageOne);

                break;
            case 2:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageOne);
                Glide.with(activity).load(scoopBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageTwo);
                break;
            case 3:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageOne);
                Glide.with(activity).load(scoopBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageTwo);
                Glide.with(activity).load(scoopBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageThree);
                break;
            default:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.VISIBLE);
                // The label only appears for more than three images; with 5 images it reads "共5张",
                // showing the full count although only three thumbnails are drawn.
                photoTag.setVisibility(View.VISIBLE);
                Glide.with(activity).load(scoopBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageOne);
                Glide.with(activity).load(scoopBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageTwo);
                Glide.with(activity).load(scoopBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).transform(new DpRoundedCornersTransform(4)))
                        .into(imageThree);
                photoTag.setText("共" + scoopBean.getImages().size() + "张");
                break;

        }

    }

    /**
     * Builds a new list of full-size URLs in the same order as the thumbnails, so browser index 0
     * to 2 line up with the three cards.
     */
    private ArrayList<String> getImageUrls(ScoopListBean scoopBean) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < scoopBean.getImages().size(); i++) {
            imageUrls.add(scoopBean.getImages().get(i).getUrl());
        }
        return imageUrls;
    }

    /**
     * The liked state draws the count in the base color; showUnliked below is the same with the
     * gray color and the button off.
     */
    private void showLiked(TextView likeNum, LikeButton likeButton, int likeCount) {
        // formatCount takes the count as a string, so the int is turned into text before
        // formatting.
        likeNum.setText(StringUtils.formatCount(likeCount + "") + "人关注");
        likeButton.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void showUnliked(TextView likeNum, LikeButton likeButton, int likeCount) {
        likeNum.setText(StringUtils.formatCount(likeCount + "") + "人关注");
        likeButton.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    /**
     * Wraps a View.OnClickListener so the shared listeners can be attached to text ranges inside a
     * SpannableString.
     */
    class ClickSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Performs the click action associated with this span.
         */
        @Override
        public void onClick(View widget) {
            // widget is the TextView holding the span, so the listener's view.getTag() returns the
            // bean set on the title.
            listener.onClick(widget);
        }

        /**
         * Removes the underline from the text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is turned off; colors and text size come from the
            // TextAppearanceSpan set over the same range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the topic screen with the plate id turned into a string and the plate name as the
     * title.
     */
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScoopListBean scoopBean = (ScoopListBean) view.getTag();
            Router.build("scoop_topic").with("id", scoopBean.getBrokePlate().getId() + "").with("title", scoopBean.getBrokePlate().getName()).go(activity);
        }
    };
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScoopListBean scoopBean = (ScoopListBean) view.getTag();
            // Opens the detail screen with the news id passed as its own type, unlike the topic
            // route, which turns its id into a string.
            Router.build("scoop_detail").with("id", scoopBean.getBrokeNews().getId()).go(activity);
        }
    };


}
