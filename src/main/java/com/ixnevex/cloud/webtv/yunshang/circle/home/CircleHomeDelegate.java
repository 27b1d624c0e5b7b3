/*
 * Binds one circle post of type 1 into a feed row, acting as one delegate of a multi-type adapter.
 * convert fills the author header, location, share, comment and like controls, a nested list of
 * replies, and the post body, which is built as clickable spans with tag links. Taps that start a
 * comment or a reply are posted as CircleHomeRangeEvent on the BusProvider bus, carrying the post,
 * its row position and a reply index, where -1 means the post itself. Likes, unlikes and reply
 * deletion go through the delegate's own CirclePresenter, which reports back through the
 * CircleHomeCallback methods at the end. Most actions first pass LoginManager.checkLogin and open
 * the login page when it reports false.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import android.Manifest;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ClickableSpanTouchListener;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the adapter's item delegate and as the callback its presenter reports to, so
 * presenter results come back into this class.
 */
public class CircleHomeDelegate implements CircleContract.CircleHomeCallback, ItemViewDelegate<CircleHomeBean> {
    /**
     * Context for image loading, routing, dialogs, toasts and permission requests throughout the
     * binding code.
     */
    private Activity activity;
    /**
     * Created per delegate with this object as its callback, so whatever it reports arrives at the
     * callback methods below.
     */
    private CirclePresenter presenter;
    /**
     * Read only by onPostPlayed and onPostStopped; binding, likes and replies behave the same
     * whichever value it holds.
     */
    private boolean readOnly = false;

    /**
     * Leaves readOnly false, so play and stop events are posted.
     */
    public CircleHomeDelegate(Activity activity) {
        this.activity = activity;
        presenter = new CirclePresenter(this);
    }

    public CircleHomeDelegate(Activity activity, boolean readOnly) {
        this.activity = activity;
        presenter = new CirclePresenter(this);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewLayoutId() {
        // Every row bound by convert is inflated from this layout, so each view id looked up in
        // convert must exist in it.
        return R.layout.item_circle_txt;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only items whose type equals 1 are bound here; a bean of any other type is not claimed
        // by this delegate.
        return item.getType() == 1;
    }

    /**
     * Sets every view and replaces every listener on each call, because the holder's views come
     * back recycled from earlier rows. The listeners capture the bean and position of this bind.
     */
    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {

        final ImageView head = (ImageView) holder.getView(R.id.head_icon);
        // Avatar is cropped to a circle, and the default head image shows while the logo loads and
        // when it fails.
        Glide.with(activity)
                .load(bean.getUser().getLogo())
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .circleCrop())
                .into(head);

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's circle page, keyed by username rather than nickname.
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(activity);
            }
        });

        TextView nickname = (TextView) holder.getView(R.id.nickname);
        nickname.setText(bean.getUser().getNickName());
        TextView publishDate = (TextView) holder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.getTimeAgo(bean.getTopicDate()));

        TextView complain = (TextView) holder.getView(R.id.complain);
        // If this stored value is null, equals returns false, and the complain button stays
        // visible.
        String userName = (String) AppContext.getInstance().getValue("userName");
        // Own posts hide the complain button. A tap on the visible button still needs a login
        // before the complaint page opens.
        if (bean.getUser().getUsername().equals(userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean loginOrNot) {
                        if (loginOrNot) {
                            // Complaint type "1" carries the post id; complaints on replies
                            // further down use type "2" with the reply id.
                            Router.build("circle_complain")
                                    .with("type", "1")
                                    .with("id", "" + bean.getId())
                                    .go(activity);
                        } else {
                            // Shows "not logged in or login has expired" through Toasty.a, then
                            // opens login with a delay argument of 0.
                            es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！").show();
                            RouterUtils.goToLoginDelayed(activity, 0);
                        }
                    }

                    // A failed login check is ignored, so the tap has no visible effect.
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }
        });

        TextView location = (TextView) holder.getView(R.id.location);
        // The location line appears only when the post has a non-empty position string.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        TextView share = (TextView) holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local posts (isLocal) get no share action; the click does nothing for them.
                if (!bean.isLocal) {
                    // Write-storage permission is requested with request code 1 before the share
                    // popup opens. A denial shows the shared permission-denied notice instead.
                    PermissionUtils.requestPermissions(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The share title reads "from <nickname>'s moments", and the post text
                            // goes in as the description. The post id is passed as a string.
                            new SharePopup(activity, bean.getId() + "", "来自" + bean.getUser().getNickName() + "的朋友圈", null, bean.getContent(), "1897603", 15).show();
                        }

                        @Override
                        public void onDenied() {
                            PermissionUtils.showPermissionDenied(activity);
                        }
                    });
                }
            }
        });

        TextView comment = (TextView) holder.getView(R.id.comment);
        // A count of zero or less shows the word "评论" (comment) instead of a number. Example: 0
        // replies shows "评论", 3 replies shows "3".
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with sharing, commenting is skipped for local posts.
                if (!bean.isLocal) {
                    LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean loginOrNot) {
                            if (loginOrNot) {
                                // Reply index -1 asks the listener to comment on the post itself
                                // rather than on one of its replies.
                                BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                            } else {
                                es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录失效！").show();
                                RouterUtils.goToLoginDelayed(activity, 0);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {

                        }
                    });
                }
            }
        });

        final LikeButton button = (LikeButton) holder.getView(R.id.like_btn);
        final TextView like = (TextView) holder.getView(R.id.like_num);
        // Counts below 1 show the "点赞" (like) label. Here the raw number is printed; the like
        // handlers below print it through StringUtils.formatCount.
        if (bean.getLoveCount() < 1) {
            like.setText("点赞");
        } else {
            like.setText(bean.getLoveCount() + "");
        }
        // Set from the bean on every bind, because a recycled button keeps the liked state of the
        // row it showed before.
        if (bean.isLove()) {
            button.setLiked(true);
        } else {
            button.setLiked(false);
        }
        // The bean and the count TextView ride on the button as tags, and both like handlers read
        // them back from the button they receive.
        button.setTag(bean);
        button.setTag(R.id.like_num, like);
        button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean loginOrNot) {
                        if (loginOrNot) {
                            TextView threeLikeTxt = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean likedCircleBean = (CircleHomeBean) likeButton.getTag();
                            // The count is raised locally before the server call. Example: a post
                            // with 4 likes becomes 5, showLiked prints the formatted 5, and then
                            // presenter.likePost sends the post id.
                            likedCircleBean.setLoveCount(likedCircleBean.getLoveCount() + 1);
                            showLiked(threeLikeTxt, button, likedCircleBean.getLoveCount());
                            presenter.likePost(likedCircleBean.getId() + "", likedCircleBean);
                        } else {
                            // Not logged in: the button goes back to unliked, and login opens with
                            // a delay argument of 300 instead of the 0 used elsewhere.
                            button.setLiked(false);
                            es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！", 0).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean loginOrNot) {
                        if (loginOrNot) {
                            TextView threeLikeTxt = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean threeBeans = (CircleHomeBean) likeButton.getTag();
                            // Example: a post with 1 like drops to 0, which showUnliked prints as
                            // the "点赞" label instead of "0".
                            threeBeans.setLoveCount(threeBeans.getLoveCount() - 1);
                            showUnliked(threeLikeTxt, button, threeBeans.getLoveCount());
                            presenter.unlikePost(threeBeans.getId() + "", threeBeans);
                        } else {
                            // Not logged in: the button is put back to liked so it matches the
                            // unchanged count.
                            button.setLiked(true);
                            es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！", 0).show();
                            RouterUtils.goToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }
        });

        // A new adapter over the post's own reply list is built on every bind. Reply rows therefore
        // never carry over data from the post this recycled view showed before.
        final List<CircleHomeBean.PostList> list = bean.getPostList() != null ? bean.getPostList() : new ArrayList<>();
        MyListView listView = (MyListView) holder.getView(R.id.my_listview);
        // A fresh adapter per bind; each reply row is drawn by convertReply.
        final CommonAdapter adapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, list) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CircleHomeBean.PostList postList, int replyPosition) {
                convertReply(holder, postList, replyPosition);
            }

            // Builds one reply row as a single span string. Type 1 reads "name: content". Any
            // other type reads "name回复replyName: content", where 回复 means "replied to". Each name
            // opens that user's page, and the content part starts a reply.
            protected void convertReply(com.zhy.adapter.abslistview.ViewHolder holder, final CircleHomeBean.PostList postList, final int replyPosition) {
                TextView reply = (TextView) holder.getView(R.id.reply);
                String name = postList.getUser().getNickName();
                String content = ": " + postList.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);
                if (postList.getType() == 1) {
                    spanUtils
                            .append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user")
                                    .with("dstusername", postList.getUser().getUsername())
                                    .go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String userName = (String) AppContext.getInstance().getValue("userName");
                            // Looks the reply up again by index in the bean's own list. A tap on
                            // the current user's own reply text does nothing.
                            if (!bean.getPostList().get(replyPosition).getUser().getUsername().equals(userName)) {
                                BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, replyPosition));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
                } else {
                    // Replies that are not type 1 need getReply() to supply the user being
                    // answered.
                    String reName = postList.getReply().getNickName();
                    spanUtils
                            .append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user")
                                    .with("dstusername", postList.getUser().getUsername())
                                    .go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append("回复").setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).append(reName).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user")
                                    .with("dstusername", postList.getReply().getUsername())
                                    .go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    String userName = (String) AppContext.getInstance().getValue("userName");
                                    if (!bean.getPostList().get(replyPosition).getUser().getUsername().equals(userName)) {
                                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, replyPosition));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }

                reply.setText(spanUtils.create());
                // The link movement method lets the name and content spans receive taps.
                reply.setMovementMethod(TimedLinkMovementMethod.getInstance());
                // Setting a movement method makes the TextView focusable. Turning focus off after
                // it lets the ListView still deliver row taps to the item click listener below, so
                // the order matters.
                reply.setFocusable(false);
            }
        };
        // Replaces whatever adapter the recycled list view held from an earlier post.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int this_position, long id) {
                String userName = (String) AppContext.getInstance().getValue("userName");
                // Someone else's reply is answered directly; an own reply on an own post comments on the post
                if (!bean.getPostList().get(this_position).getUser().getUsername().equals(userName)) {
                    BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, this_position));
                } else {
                    // An own reply on someone else's post falls through both checks, so tapping it
                    // does nothing.
                    if (bean.getPostList().get(this_position).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int this_position, long id) {
                // Reads the row from list, the same list the adapter draws, so the index matches
                // the pressed row.
                String userName = (String) AppContext.getInstance().getValue("userName");
                // Own replies can be deleted, others can be reported
                if (list.get(this_position).getUser().getUsername().equals(userName)) {
                    new CommonDialog.DialogBuilder(activity).setLayout(R.layout.layout_dialog_delete).setGravity(Gravity.BOTTOM).setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                                @Override
                                public void onResult(boolean loginOrNot) {
                                    if (loginOrNot) {
                                        // The presenter receives this post's reply list and
                                        // adapter along with the reply id. onReplyListChanged
                                        // refreshes whichever adapter it is given.
                                        presenter.deletePost(list.get(this_position).getId() + "", list, adapter);
                                    } else {
                                        es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！").show();
                                        RouterUtils.goToLoginDelayed(activity, 0);
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {

                                }
                            });
                        }
                    }).show();
                } else {
                    new CommonDialog.DialogBuilder(activity).setLayout(R.layout.layout_dialog_other).setGravity(Gravity.BOTTOM).setOnClickListener(R.id.complain, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                                @Override
                                public void onResult(boolean loginOrNot) {
                                    if (loginOrNot) {
                                        // Complaint type "2" carries the id of the pressed reply
                                        // rather than the post id.
                                        Router.build("circle_complain")
                                                .with("type", "2")
                                                .with("id", bean.getPostList().get(this_position).getId() + "")
                                                .go(activity);
                                    } else {
                                        es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！").show();
                                        RouterUtils.goToLoginDelayed(activity, 0);
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {

                                }
                            });
                        }
                    }).show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });

        ExpandableTextView textView = (ExpandableTextView) holder.getView(R.id.content);
        String content = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(activity);
        // Any priority other than 1 puts the circle_top image and two spaces before the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag becomes "#name#" linking to its topic page. i is copied into the final index so
        // that each span opens its own tag.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            final int index = i;
            spanUtils.append("#" + bean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic")
                                    .with("id", bean.getTagList().get(index).getId() + "")
                                    .go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // The post body goes after the tags; tapping it opens the detail page for this post id.
        spanUtils
                .append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail")
                                .with("id", bean.getId() + "")
                                .go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });

        SpannableStringBuilder spannableStringBuilder = spanUtils.create();
        // The body view is hidden when the built text is empty, and shown again on a later bind
        // that has text.
        if (StringUtils.isNotEmpty(spannableStringBuilder.toString())) {
            textView.setVisibility(View.VISIBLE);
            // The ExpandableTextView receives the row position together with the text.
            textView.setText(spannableStringBuilder, position);
            // The touch listener on the inner TextView is what lets taps reach the clickable spans
            // in the body.
            textView.getTextView().setOnTouchListener(new ClickableSpanTouchListener());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Prints the count through StringUtils.formatCount; unlike showUnliked, it prints a number
     * even at zero.
     */
    private void showLiked(TextView tv, LikeButton likeButton, int count) {
        tv.setText(StringUtils.formatCount(count + ""));
        likeButton.setLiked(true);
    }

    /**
     * Counts of zero or less fall back to the "点赞" label. Example: 2 prints the formatted 2, and 0
     * prints "点赞".
     */
    private void showUnliked(TextView tv, LikeButton likeButton, int count) {
        if (count > 0) {
            tv.setText(StringUtils.formatCount(count + ""));
        } else {
            tv.setText("点赞");
        }
        likeButton.setLiked(false);
    }

    /**
     * Posts a sticky PairEvent pairing the post id with 1; onPostStopped pairs it with 0.
     */
    @Override
    public void onPostPlayed(CircleHomeBean item) {
        // no events are posted in read-only mode
        if (!readOnly) {
            BusProvider.getInstance().postSticky(new Events.PairEvent(item.getId(), 1));
        }
    }

    /**
     * Posts the id with 0, the counterpart of the 1 sent by onPostPlayed; nothing is posted when
     * readOnly is true.
     */
    @Override
    public void onPostStopped(CircleHomeBean item) {
        if (!readOnly) {
            BusProvider.getInstance().postSticky(new Events.PairEvent(item.getId(), 0));
        }
    }

    /**
     * Refreshes only the adapter it is handed. The list argument is not read, so the list behind
     * that adapter must already hold the change.
     */
    @Override
    public void onReplyListChanged(List<CircleHomeBean.PostList> lists, CommonAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows presenter messages through Toasty.a on the hosting activity.
     */
    @Override
    public void showToast(String message) {
        es.dmoral.toasty.Toasty.a(activity, message).show();
    }
}
