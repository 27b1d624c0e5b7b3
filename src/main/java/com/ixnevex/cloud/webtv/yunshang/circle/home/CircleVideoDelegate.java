/*
 * Binds feed items of type 3 into a row: author header, complaint, share, comment and like
 * actions, a cover sized from the video's dimensions, a nested list of replies, and a tag-prefixed
 * expandable description. Actions that need an account first go through LoginManager.checkLogin.
 * Likes and reply deletion go to a CirclePresenter built with this delegate as its argument, and
 * the delegate implements CircleHomeCallback for play-state, reply-change and toast notices.
 * Requests to open the comment input are posted on the event bus as CircleHomeRangeEvent with the
 * bean, its row position, and a reply index or -1. The readOnly flag only suppresses the
 * play-state events.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ClickableSpanTouchListener;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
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

import es.dmoral.toasty.Toasty;


public class CircleVideoDelegate implements ItemViewDelegate<CircleHomeBean>, CircleContract.CircleHomeCallback {

    /**
     * Used as the context for Glide loads, routing, dialogs, permission requests and toasts.
     */
    private Activity activity;
    /**
     * Built once and reused for every cover load; the avatar uses its own circle-cropped options
     * instead.
     */
    private RequestOptions requestOptions;
    /**
     * Receives like, unlike and reply-delete requests; it is constructed with this delegate passed
     * in.
     */
    private CirclePresenter presenter;
    /**
     * False unless the two-argument constructor sets it; when true, onPostPlayed and onPostStopped
     * post nothing.
     */
    private boolean readOnly;

    public CircleVideoDelegate(Activity activity) {
        this.activity = activity;
        presenter = new CirclePresenter(this);
        requestOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    public CircleVideoDelegate(Activity activity, boolean readOnly) {
        this.activity = activity;
        presenter = new CirclePresenter(this);
        requestOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_video;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only type 3 is claimed; items of any other type are left to the other delegates on the
        // same adapter.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {
        ImageView head = holder.getView(R.id.head_icon);
        // The avatar falls back to the default head image while loading and on error.
        Glide.with(activity).load(bean.getUser().getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).circleCrop()).into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("circle_user").with("dstusername", bean.getUser().getUsername()).go(activity);
            }
        });
        ((TextView) holder.getView(R.id.nickname)).setText(bean.getUser().getNickName());
        ((TextView) holder.getView(R.id.publish_date)).setText(DateUtils.getTimeAgo(bean.getTopicDate()));
        TextView complain = holder.getView(R.id.complain);
        // When no user is stored this is null, equals returns false and the complaint button stays
        // visible.
        String userName = (String) AppContext.getInstance().getParam("userName");
        if (bean.getUser().getUsername().equals(userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A complaint on the post sends type "1" with the post id; reply complaints
                // further down send "2" with the reply id.
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Router.build("circle_complain").with("type", "1").with("id", "" + bean.getId()).go(activity);
                        } else {
                            Toasty.a(activity, "尚未登录或登录已失效！").show();
                            // Login redirects here use a 0 ms delay, while the like handlers use
                            // 300 ms.
                            RouterUtils.goToLoginDelayed(activity, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        });
        TextView location = holder.getView(R.id.location);
        // Rows without a position string hide the location view entirely.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts flagged isLocal ignore share taps; the comment button checks the same
                // flag.
                if (!bean.isLocal) {
                    // The share popup only opens once storage permission is granted with request
                    // code 1; a denial shows the denied dialog instead.
                    PermissionUtils.requestPermission(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    new SharePopup(activity, "" + bean.getId(), "来自" + bean.getUser().getNickName() + "的朋友圈", bean.getVideoThumb(), bean.getContent(), "1897603", 15).show();
                                }

                                @Override
                                public void onDenied() {
                                    PermissionUtils.showDeniedDialog(activity);
                                }
                            }
                    );

                }
            }
        });

        TextView comment = holder.getView(R.id.comment);
        // A positive count replaces the label; zero or less shows the fixed text.
        if (bean.getPostCount() > 0) {
            comment.setText("" + bean.getPostCount());
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isLocal) {
                    LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                // Index -1 marks a comment on the post itself rather than a reply
                                // to one of its replies.
                                BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                            } else {
                                Toasty.a(activity, "尚未登录或登录失效！").show();
                                RouterUtils.goToLoginDelayed(activity, 0);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                }
            }
        });

        final LikeButton likeButton = (LikeButton) holder.getView(R.id.like_btn);
        final TextView likeNum = (TextView) holder.getView(R.id.like_num);

        // Counts below 1 show the fixed label instead of a number.
        if (bean.getLoveCount() < 1) {
            likeNum.setText("点赞");
        } else {
            likeNum.setText("" + bean.getLoveCount());
        }

        // The liked state must be set on every bind because the button may have been toggled while
        // showing another bean.
        if (bean.isLove()) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
        // The bean and the count view are attached as tags, so the like callbacks read them from
        // the clicked button at tap time.
        likeButton.setTag(bean);
        likeButton.setTag(R.id.like_num, likeNum);
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void a(final LikeButton clickedButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            TextView likeNum = (TextView) clickedButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) clickedButton.getTag();
                            // The count changes locally before the presenter call, so the label
                            // updates at once; for example 4 becomes 5 on screen immediately.
                            bean.setLoveCount(bean.getLoveCount() + 1);
                            showLiked(likeNum, likeButton, bean.getLoveCount());
                            presenter.likePost("" + bean.getId(), bean);
                        } else {
                            // The button already flipped to liked on tap, so it is undone when the
                            // user is not logged in.
                            likeButton.setLiked(false);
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
            public void b(final LikeButton clickedButton) {
                LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            TextView likeNum = (TextView) clickedButton.getTag(R.id.like_num);
                            CircleHomeBean bean = (CircleHomeBean) clickedButton.getTag();
                            // For example a count of 1 drops to 0, and showUnliked then shows the
                            // fixed label instead of "0".
                            bean.setLoveCount(bean.getLoveCount() - 1);
                            showUnliked(likeNum, likeButton, bean.getLoveCount());
                            presenter.unlikePost("" + bean.getId(), bean);
                        } else {
                            likeButton.setLiked(true);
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

        // 封面按视频宽高比缩放，长边不超过 600
        ImageView videoCover = holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams params = videoCover.getLayoutParams();
        // Both strings must parse as integers, or parseInt throws. The result is always 16:9:
        // 1920x1080 gives width 600 and height 600/16*9 = 337; 480x270 keeps width 480, height
        // 270; 720x1280 gives height 600 and width 337.
        if (StringUtils.isNotEmpty(bean.getVideoHeight()) && StringUtils.isNotEmpty(bean.getVideoWidth())) {
            int maxLength = 600;
            // A square video (width equal to height) takes the portrait branch.
            if (Integer.parseInt(bean.getVideoWidth()) > Integer.parseInt(bean.getVideoHeight())) {
                params.width = Integer.parseInt(bean.getVideoWidth()) > maxLength ? maxLength : Integer.parseInt(bean.getVideoWidth());
                params.height = (int) (params.width / 16f * 9);
            } else {
                params.height = Integer.parseInt(bean.getVideoHeight()) > maxLength ? maxLength : Integer.parseInt(bean.getVideoHeight());
                params.width = (int) (params.height / 16f * 9);
            }

        } else {
            // Without dimensions the cover uses the portrait default of 600 by 337.
            params.height = 600;
            params.width = (int) (params.height / 16f * 9);
        }
        videoCover.setLayoutParams(params);
        Glide.with(activity).load(bean.getVideoThumb()).apply(requestOptions).into(videoCover);
        ((RelativeLayout) holder.getView(R.id.video_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the video area opens the player route with the video URL and
                // its cover.
                Router.build("video_empty_control").with("IntentKey_VideoUrl", bean.getVideo()).with("IntentKey_VideoCover", bean.getVideoThumb()).go(activity);
            }
        });

        // A fresh adapter over the bean's own reply list is created on every bind. The click
        // handlers below capture this list, so they always see the rows shown for this bean.
        final List<CircleHomeBean.PostList> postLists = bean.getPostList() != null ? bean.getPostList() : new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);

        // Each bind builds a new adapter over postLists, so deletes and notifies act on the list
        // this row is showing.
        final CommonAdapter replyAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.item_circle_reply_txt, postLists) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, CircleHomeBean.PostList o, int position) {
                bindReply(holder, o, position);
            }

            // Type 1 renders "name: content"; any other type renders "name" + reply marker +
            // "target: content". Name spans open that user's page, and the content span asks to
            // reply unless the reply was written by the current user.
            protected void bindReply(com.zhy.adapter.abslistview.ViewHolder holder, final CircleHomeBean.PostList post, final int index) {
                TextView reply = holder.getView(R.id.reply);
                // May be null only if getUser returns null, so a reply without a user cannot be
                // bound.
                String name = post.getUser().getNickName();
                String content = ": " + post.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);
                if (post.getType() == 1) {
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", post.getUser().getUsername()).go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String userName = (String) AppContext.getInstance().getParam("userName");
                            // Reads through bean.getPostList(), which is the same list as
                            // postLists whenever the bean had one.
                            if (!bean.getPostList().get(index).getUser().getUsername().equals(userName)) {
                                BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, index));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
                } else {
                    // Non-type-1 replies must carry a reply target, or this line throws.
                    String name2 = post.getReply().getNickName();
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", post.getUser().getUsername()).go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append("回复").setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).append(name2).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_user").with("dstusername", post.getReply().getUsername()).go(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String userName = (String) AppContext.getInstance().getParam("userName");
                            if (!bean.getPostList().get(index).getUser().getUsername().equals(userName)) {
                                BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, index));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
                }

                reply.setText(spanUtils.create());
                // setFocusable(false) follows the movement method because a focusable child in a
                // ListView row stops item clicks from reaching the row.
                reply.setMovementMethod(TimedLinkMovementMethod.getInstance());
                reply.setFocusable(false);

            }
        };
        listView.setAdapter(replyAdapter);
        // 单击回复评论
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Another user's reply posts its index. Your own reply only triggers anything when
                // you also wrote the post: then -1 is sent. For example the author tapping their
                // own reply gets -1, while another user tapping their own reply on someone else's
                // post gets nothing.
                String userName = (String) AppContext.getInstance().getParam("userName");
                if (!bean.getPostList().get(index).getUser().getUsername().equals(userName)) {
                    BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, index));
                } else {
                    // 发帖人点自己的评论时回复整条动态
                    if (bean.getPostList().get(index).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                    }
                }
            }
        });
        // 长按删除自己的评论或举报他人评论
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
                String userName = (String) AppContext.getInstance().getParam("userName");
                // Your own reply opens the delete dialog; anyone else's opens the complaint
                // dialog.
                if (postLists.get(index).getUser().getUsername().equals(userName)) {
                    new CommonDialog.DialogBuilder(activity)
                            .setLayout(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClick(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            if (result) {
                                                // Hands over the reply id along with the list and
                                                // its adapter; onReplyListChanged only calls
                                                // notifyDataSetChanged on the adapter it is given.
                                                presenter.deletePost("" + postLists.get(index).getId(), postLists, replyAdapter);
                                            } else {
                                                Toasty.a(activity, "尚未登录或登录已失效！").show();
                                                RouterUtils.goToLoginDelayed(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {

                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    new CommonDialog.DialogBuilder(activity)
                            .setLayout(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClick(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            if (result) {
                                                // Reply complaints use type "2" and the reply's own
                                                // id.
                                                Router.build("circle_complain").with("type", "2").with("id", "" + bean.getPostList().get(index).getId()).go(activity);
                                            } else {
                                                Toasty.a(activity, "尚未登录或登录已失效！").show();
                                                RouterUtils.goToLoginDelayed(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {

                                        }
                                    });

                                }
                            })
                            .show();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


        ExpandableTextView desc = holder.getView(R.id.content);

        String content = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(activity);

        // Any priority other than 1 puts the circle_top image and spacing before the tags and
        // text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }

        // getTagList must not be null. Each tag is wrapped in #, so tags "a" and "b" with content
        // "hi" read "#a##b#hi", and each tag opens its own topic page.
        for (int i = 0, length = bean.getTagList().size(); i < length; i++) {
            final int index = i;
            spanUtils.append("#" + bean.getTagList().get(i).getName() + "#").setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag)).setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Router.build("circle_topic").with("id", "" + bean.getTagList().get(index).getId()).go(activity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            });
        }

        // Tapping the body text opens the post detail page for this bean's id.
        spanUtils.append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.build("circle_detail").with("id", "" + bean.getId()).go(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        SpannableStringBuilder builder = spanUtils.create();
        // The description is hidden only when the built text has no characters at all.
        if (StringUtils.isNotEmpty(builder.toString())) {
            desc.setVisibility(View.VISIBLE);
            desc.setContent(builder, position);
            desc.getTextView().setOnTouchListener(new ClickableSpanTouchListener());
        } else {
            desc.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the button liked and shows the count through StringUtils.formatCount.
     */
    private void showLiked(TextView likeNum, LikeButton likeButton, int loveCount) {
        likeNum.setText(StringUtils.formatCount("" + loveCount));
        likeButton.setLiked(true);
    }

    /**
     * A count of zero or below shows the fixed label instead of a number; the button is always
     * turned off.
     */
    private void showUnliked(TextView likeNum, LikeButton likeButton, int loveCount) {
        if (loveCount > 0) {
            likeNum.setText(StringUtils.formatCount("" + loveCount));
        } else {
            likeNum.setText("点赞");
        }
        likeButton.setLiked(false);
    }

    @Override
    public void onPostPlayed(CircleHomeBean bean) {
        if (!readOnly) {
            BusProvider.getInstance().postSticky(new Events.PairEvent(bean.getId(), 1));
        }
    }

    @Override
    public void onPostStopped(CircleHomeBean bean) {
        if (!readOnly) {
            BusProvider.getInstance().postSticky(new Events.PairEvent(bean.getId(), 0));
        }
    }

    @Override
    public void onReplyListChanged(List<CircleHomeBean.PostList> messages, CommonAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        Toasty.a(activity,msg).show();
    }
}
