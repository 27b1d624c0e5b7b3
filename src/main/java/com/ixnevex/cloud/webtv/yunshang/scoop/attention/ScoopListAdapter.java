/*
 * Renders text-only scoop items in a multi-type RecyclerView list. isForViewType claims items of
 * type 0 without images. convert fills avatar, name, location, relative time, title, summary, like
 * count and handling status from a ScoopListBean. The title is built from spans whose clicks open
 * the topic or detail page through Router, reading the item back from the title's tag. A like
 * toggle first checks login, then changes the count on the bound item, restyles the row and sends
 * subscribe or unsubscribe through AttentionPresenter, which reports nothing back.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 随手拍适配器
 */
public class ScoopListAdapter implements ItemViewDelegate<ScoopListBean>,
        AttentionContract.Model {

    /**
     * When true, titles start with the plate name wrapped in '#' as a tappable topic link; convert
     * reads it at bind time.
     */
    private boolean showTag;

    private boolean showDate;

    /**
     * Created with this adapter as its Model; every like and unlike request goes through it.
     */
    private AttentionPresenter presenter;

    private Activity activity;

    //是否显示标签
    public ScoopListAdapter(boolean showTag, Activity activity, boolean showDate) {
        super();
        this.showTag = showTag;
        this.activity = activity;
        this.showDate = showDate;
        // The adapter passes itself as the AttentionContract.Model the presenter expects.
        presenter = new AttentionPresenter(ScoopListAdapter.this);
    }

    public ScoopListAdapter(boolean showTag, Activity activity) {
        super();
        this.showTag = showTag;
        this.activity = activity;
        // Same setup as the three-argument constructor, except that showDate stays false.
        presenter = new AttentionPresenter(ScoopListAdapter.this);
    }

    /**
     * Only rows bound after this call pick up the new value; rows already on screen keep their
     * titles until they are rebound.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_nopic;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {

        //如果是爆料直接显示纯文
        if (item.getBrokeNews().getType() == 0 && (item.getImages() == null || item.getImages().size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean item, int position) {
        //设置头像
        ImageView headIcon = holder.getView(R.id.head_icon);
        //设置昵称
        TextView nickname = holder.getView(R.id.nickname);
        // When the anonymous flag is 0, the row shows the default head picture and an empty name.
        // Any other value shows the creator's avatar cropped to a circle, with the author's name.
        // Both cases fall back to comment_head_default while loading or on error.
        if (item.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                    .into(headIcon);
            nickname.setText("");
        } else {
            Glide.with(activity)
                    .load(item.getBrokeNews().getCreatorAvatar())
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).circleCrop())
                    .into(headIcon);
            nickname.setText(item.getBrokeNews().getAuthor());
        }

        //定位位置
        TextView location = holder.getView(R.id.location);
        // An empty address hides the location line. A non-empty one sets VISIBLE again because a
        // recycled row may have hidden it.
        if (StringUtils.isEmpty(item.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(item.getBrokeNews().getAddress());
        }

        //发布时间
        TextView publishDate = holder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.getTimeAgo(item.getBrokeNews().getPublishtime()));


        //标题
        TextView title = holder.getView(R.id.title);
        // The transparent highlight keeps a tapped span from leaving a colored background.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        //判断是否有标题
        if (StringUtils.isNotEmpty(item.getBrokePlate().getName()) || StringUtils.isNotEmpty(item.getBrokeNews().getTitle())) {
            title.setVisibility(View.VISIBLE);
            // LinkSpan passes this TextView to the click listeners as the clicked view, and they
            // read the item from this tag.
            title.setTag(item);
            if (showTag) {
                String titlePlate = "#" + item.getBrokePlate().getName() + "#";
                String titleStr = item.getBrokeNews().getTitle();
                if (titleStr == null) {
                    titleStr = "";
                }
                // Caps tag plus title at 40 characters before the ellipsis. With "#Road#" (6
                // characters) and a 50-character title, 56 > 40, so the title keeps its first 34
                // characters and gains "...". The space between tag and title is not counted.
                if (titlePlate.length() + titleStr.length() > 40) {
                    titleStr = titleStr.substring(0, (40 - titlePlate.length())) + "...";
                }
                SpannableString spannableString = new SpannableString(titlePlate + " " + titleStr);
                //设置标签
                TextAppearanceSpan topicSpan = new TextAppearanceSpan(activity, R.style.scoop_tag);
                // The tag range, from 0 to the tag length, gets the tag style and the topic link.
                // The detail link starts one character past the tag, skipping the separating
                // space, and runs to the end.
                spannableString.setSpan(topicSpan, 0, titlePlate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new LinkSpan(topicClickListener), 0, titlePlate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new LinkSpan(detailClickListener), titlePlate.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The title style starts at the space right after the tag, and is applied only
                // when there is title text.
                if (StringUtils.isNotEmpty(titleStr)) {
                    TextAppearanceSpan titleSpan = new TextAppearanceSpan(activity, R.style.scoop_title);
                    spannableString.setSpan(titleSpan, titlePlate.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(spannableString);
                title.setMovementMethod(LinkMovementMethod.getInstance());//这个地方不设置的话，无效
                // setMovementMethod makes the TextView focusable, so focus is turned off after
                // that call; swapping the two lines would undo this.
                title.setFocusable(false);
            } else {
                String titleStr = item.getBrokeNews().getTitle();
                if (titleStr == null) {
                    titleStr = "";
                }
                //默认前35个字符
                if (titleStr.length() > 35) {
                    // A 50-character title becomes its first 35 characters plus "...", 38 in all;
                    // titles of 35 characters or fewer stay whole.
                    titleStr = titleStr.substring(0, 35) + "...";
                }
                SpannableString spannableString = new SpannableString(titleStr);
                TextAppearanceSpan titleSpan = new TextAppearanceSpan(activity, R.style.scoop_title);
                spannableString.setSpan(titleSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Without a tag, the whole title is a single detail link in the title style.
                spannableString.setSpan(new LinkSpan(detailClickListener), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableString);
                title.setMovementMethod(LinkMovementMethod.getInstance());//这个地方不设置的话，无效
                title.setFocusable(false);
            }
        } else {
            title.setVisibility(View.GONE);
        }
        //摘要
        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(item.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(item.getBrokeNews().getContent());
        }

        //点赞的状态和点赞的文字
        final LikeButton likeBtn = holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // The attention count doubles as the like count; isAttention of 0 shows the unliked style,
        // any other value the liked one.
        int attentionCount = item.getAttention();
        if (item.getIsAttention() == 0) {
            showUnlikedCount(likeNum, likeBtn, attentionCount);
        } else {
            showLikedCount(likeNum, likeBtn, attentionCount);
        }
        // The button carries the bound item and, under the like_num key, its count view. The
        // handlers read both from the button when tapped, so they act on the item bound at that
        // moment.
        likeBtn.setTag(item);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new com.like.c() {
            @Override
            public void a(final LikeButton button) {
                // a() checks login first. When logged in, it adds one to the item's count, shows
                // the liked style and sends subscribe with the news id. When not, it sets the
                // button back to not liked, shows a toast and opens login after a delay.
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            //点赞数
                            TextView likeNum = (TextView) button.getTag(R.id.like_num);
                            //添加点赞数+1
                            ScoopListBean item = (ScoopListBean) button.getTag();
                            // The count changes locally before the request is sent, and it stays
                            // changed whatever the request returns, since AttentionApi reports
                            // nothing back.
                            item.setAttention(item.getAttention() + 1);
                            showLikedCount(likeNum, likeBtn, item.getAttention());

                            presenter.subscribe(item.getBrokeNews().getId() + "");
                        } else {
                            // Resets the button so it matches the count, which was left unchanged.
                            likeBtn.setLiked(false);
                            es.dmoral.toasty.Toasty.a(activity, "", 0).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
            }

            @Override
            public void b(final LikeButton button) {
                // b() mirrors a(). When logged in, it subtracts one, shows the unliked style and
                // sends unsubscribe; without login, it sets the button back to liked.
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin) {
                        if (isLogin) {
                            //点赞数
                            final TextView likeNum = (TextView) button.getTag(R.id.like_num);
                            //添加点赞数-1
                            ScoopListBean item = (ScoopListBean) button.getTag();
                            item.setAttention(item.getAttention() - 1);
                            showUnlikedCount(likeNum, likeBtn, item.getAttention());

                            presenter.unsubscribe(item.getBrokeNews().getId() + "");
                        } else {
                            likeBtn.setLiked(true);
                            es.dmoral.toasty.Toasty.a(activity, "", 0).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
            }
        });

        //状态文字和状态图片
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        int status = item.getBrokeNews().getStatus();
        // Statuses 21 and 22 show icon and text, each with its own color and picture, while 2 and
        // 23 hide both. Any other value leaves both views as a recycled row last set them.
        switch (status) {
            case 21://处理中
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("");
                stateText.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 22://已处理
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("");
                stateText.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Liked and unliked rows share the count format and differ only in button state and count
     * color.
     */
    private void showLikedCount(TextView likeNum, LikeButton likeBtn, int likeCount) {
        likeNum.setText(StringUtils.formatCount(likeCount + "") + "");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void showUnlikedCount(TextView likeNum, LikeButton likeBtn, int likeCount) {
        likeNum.setText(StringUtils.formatCount(likeCount + "") + "");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    // 标签点击事件
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is the title TextView handed over by LinkSpan, so its tag is the item set in
            // convert. The topic page receives the plate id as a string and the plate name as its
            // title.
            ScoopListBean model = (ScoopListBean) v.getTag();
            //跳转到话题
            Router.build("scoop_topic")
                    .with("", model.getBrokePlate().getId() + "")
                    .with("title", model.getBrokePlate().getName())
                    .go(activity);
        }
    };

    // 详情点击事件
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the detail route with the news id of the item stored on the title's tag.
            ScoopListBean model = (ScoopListBean) v.getTag();
            //跳转到爆料详情
            Router.build("scoop_detail")
                    .with("", model.getBrokeNews().getId())
                    .go(activity);
        }
    };

    /**
     * Turns a View.OnClickListener into a span click, passing the TextView that holds the span as
     * the clicked view.
     */
    class LinkSpan extends ClickableSpan {

        private final View.OnClickListener clickListener;

        public LinkSpan(View.OnClickListener onClickListener) {
            clickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        /**
         * Does not call super, so neither the underline nor the default link color is applied, and
         * the text keeps the colors set by the TextAppearanceSpans.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            // 是否显示下划线
            paint.setUnderlineText(false);
        }
    }
}
