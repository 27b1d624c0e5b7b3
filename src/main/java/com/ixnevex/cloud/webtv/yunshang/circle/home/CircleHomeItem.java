/*
 * Binds one picture post (type 2) of the circle feed into a list row and wires every tap in that
 * row. convert fills the author header, location, share, comment count, like button, a nine-cell
 * image grid, a nested list of replies and the tagged post text, and sets a fresh listener or
 * adapter for each on every bind. Reply taps go out as CircleHomeRangeEvent on the bus with a
 * reply index, or -1 for the post itself. Likes change the bean's count at once and then call the
 * presenter, and deleting a reply passes the row's reply list and adapter to the presenter. The
 * presenter answers through the CircleHomeCallback methods at the bottom, which refresh that
 * adapter, post sticky pair events or show toasts.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glide.DpRoundedCornersTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineGridAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * Serves both as the row delegate for the multi-type adapter and as the presenter's callback, so
 * one presenter is shared by every row this instance binds.
 */
public class CircleHomeItem implements CircleContract.CircleHomeCallback, ItemViewDelegate<CircleHomeBean> {
    private Activity activity;
    private CirclePresenter presenter;
    /**
     * Left false by the one-argument constructor; when true, onPostPlayed and onPostStopped post
     * nothing.
     */
    private boolean readOnly;

    public CircleHomeItem(Activity a) {
        this.activity = a;
        // The presenter is given this object as its callback, so the results of like, unlike and
        // delete calls come back to the methods below.
        this.presenter = new CirclePresenter(this);
    }

    /**
     * Same setup as the other constructor, plus the readOnly flag that mutes the two sticky pair
     * events.
     */
    public CircleHomeItem(Activity a, boolean readOnly) {
        this.activity = a;
        this.presenter = new CirclePresenter(this);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_picture;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only beans whose type is 2 are claimed; rows of other types are left to the adapter's
        // other delegates.
        return item.getType() == 2;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final CircleHomeBean bean, final int position) {

        ImageView avatar = holder.getView(R.id.head_icon);
        // The default head drawable is shown while loading and on failure, and the result is
        // cropped to a circle.
        Glide.with(activity)
                .load(bean.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).circleCrop())
                .into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's circle page, keyed by user name and not by nickname.
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(activity);
            }
        });

        TextView name = holder.getView(R.id.nickname);
        TextView publishDate = holder.getView(R.id.publish_date);
        name.setText(bean.getUser().getNickName());
        publishDate.setText(DateUtils.getTimeAgo(bean.getTopicDate()));

        TextView complain = holder.getView(R.id.complain);
        // The signed-in user's name is read from the app-wide params on each bind; if it is
        // absent, the equals test below is false and the complain button stays visible.
        String sssUN = (String) AppContext.getInstance().getParam("userName");
        // Users cannot complain about their own post, so the button is hidden when the author's
        // name matches the signed-in name.
        if (bean.getUser().getUsername().equals(sssUN)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked only when the button is tapped, not at bind time; a post's
                // complaint is sent with type "1", while a reply's complaint further down uses
                // type "2".
                LoginManager.checkLogin(activity,
                        new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean login) {
                                if (login) {
                                    Router.build("circle_complain")
                                            .with("type", "1")
                                            .with("id", "" + bean.getId())
                                            .go(activity);
                                } else {
                                    Toasty.a(activity, "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(activity, 0);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        });
            }
        });


        TextView location = holder.getView(R.id.location);
        // The location line takes up no space when the post has no position text.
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
                // Local posts ignore share taps. Any other post first asks for write-storage
                // permission, with request code 1, before the share popup is built.
                if (!bean.isLocal) {
                    PermissionUtils.requestPermissions(activity,
                            1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    String sharePic;
                                    try {
                                        // The first picture's thumbnail is the share image; a null
                                        // or empty picture list throws here, and the catch falls
                                        // back to the author's logo.
                                        sharePic = bean.getPicList().get(0).getThumb();
                                    } catch (Exception e) {
                                        sharePic = bean.getUser().getLogo();
                                    }
                                    // The title is built as the author's nickname inside a fixed
                                    // Chinese frame; the post text is the share description, and
                                    // the two last arguments are passed through unchanged.
                                    SharePopup sharePopup = new SharePopup(activity,
                                            "" + bean.getId(),
                                            "来自" + bean.getUser().getNickName() + "的朋友圈",
                                            sharePic,
                                            bean.getContent(),
                                            "1897603",
                                            15);
                                    sharePopup.show();
                                }

                                @Override
                                public void onDenied() {
                                    // A refused permission shows the shared denied notice and no
                                    // popup.
                                    PermissionUtils.showPermissionDenied(activity);
                                }
                            });
                }
            }
        });


        TextView comment = holder.getView(R.id.comment);
        // A positive count shows the number; zero shows the 评论 label instead.
        if (bean.getPostCount() > 0) {
            comment.setText("" + bean.getPostCount());
        } else {
            comment.setText("评论");
        }

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local posts also ignore comment taps. The login check runs before the reply
                // event is posted.
                if (!bean.isLocal) {
                    LoginManager.checkLogin(activity,
                            new LoginManager.LoginCallback() {
                                @Override
                                public void onResult(boolean login) {
                                    if (login) {
                                        // -1: reply to the post itself
                                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                                    } else {
                                        Toasty.a(activity, "尚未登录或登录失效！").show();
                                        // The login page is opened with no delay after the toast.
                                        RouterUtils.goToLoginDelayed(activity, 0);
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                }
                            });
                }
            }
        });

        final LikeButton likeButton = holder.getView(R.id.like_btn);
        final TextView likeCount = holder.getView(R.id.like_num);
        // Counts of 1 or more are shown as a number; 0 shows the 点赞 label, matching
        // showUnlikedState.
        if (bean.getLoveCount() >= 1) {
            likeCount.setText("" + bean.getLoveCount());
        } else {
            likeCount.setText("点赞");
        }
        // The button's liked state comes from the bean on every bind, so a recycled row never
        // keeps the state of an earlier post.
        if (bean.isLove()) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
        // The bean sits in the untagged slot and the count view under the R.id.like_num key; both
        // like callbacks read them back from the button they are given.
        likeButton.setTag(bean);
        likeButton.setTag(R.id.like_num, likeCount);
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void a(final LikeButton button) {
                LoginManager.checkLogin(activity,
                        new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean login) {
                                if (login) {
                                    final TextView likeNum = (TextView) button.getTag(R.id.like_num);
                                    final CircleHomeBean bean = (CircleHomeBean) (button.getTag());
                                    int assumeLikeCount = bean.getLoveCount() + 1;
                                    bean.setLoveCount(assumeLikeCount);
                                    showLikedState(likeNum, likeButton, assumeLikeCount);
                                    presenter.likePost("" + bean.getId(), bean);
                                } else {
                                    // When not logged in, the button is put back to unliked to
                                    // match the count, which was never changed, and the login page
                                    // opens after a delay of 300.
                                    likeButton.setLiked(false);
                                    Toasty.a(activity, "尚未登录或登录已失效！", 0).show();
                                    RouterUtils.goToLoginDelayed(activity, 300);
                                }
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
            }
            @Override
            public void b(final LikeButton button) {
                LoginManager.checkLogin(activity,
                        new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean login) {
                                if (login) {
                                    final TextView likeNum = (TextView) button.getTag(R.id.like_num);
                                    final CircleHomeBean bean = (CircleHomeBean) (button.getTag());
                                    int assumeLikeCount = bean.getLoveCount() - 1;
                                    bean.setLoveCount(assumeLikeCount);
                                    showUnlikedState(likeNum, likeButton, assumeLikeCount);
                                    presenter.unlikePost("" + bean.getId(), bean);
                                } else {
                                    // When not logged in, the button returns to liked, because the
                                    // count was not lowered.
                                    likeButton.setLiked(true);
                                    Toasty.a(activity, "尚未登录或登录已失效！", 0).show();
                                    RouterUtils.goToLoginDelayed(activity, 300);
                                }
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
            }
        });


        NineLayout nineLayout = holder.getView(R.id.nine_layout);
        // Cell spacing of 10 is set before the adapter so the grid is laid out with it.
        nineLayout.setGap(10);
        // The grid shows thumbnails. A single picture keeps its real size, as toImages explains.
        List<Image> iList = toImages(bean.getPicList());
        nineLayout.setAdapter(new NineImageAdapter(activity, iList));
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The viewer gets the full image URLs, not the thumbnails, in list order, so the
                // tapped cell's position indexes straight into photos.
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < bean.getPicList().size(); i++) {
                    photos.add(bean.getPicList().get(i).getImage());
                }
                ImageBrowser.start(activity, v, position, photos);
            }
        });


        // A new adapter is made on every bind, over the post's own comment list. The same list
        // instance is given to deletePost, and onReplyListChanged refreshes this adapter after it
        // changes, so the two must stay paired.
        final List<CircleHomeBean.PostList> stringList = bean.getPostList() != null ? bean.getPostList() : new ArrayList<>();
        // The reply list is a nested list view inside the feed row; its item and long-click
        // listeners below work on the same list the adapter shows.
        MyListView myListView = holder.getView(R.id.my_listview);
        final CommonAdapter adapter = new CommonAdapter(activity, R.layout.item_circle_reply_txt, stringList) {
            @SuppressWarnings("unchecked")
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, Object item, final int replyPosition) {
                // The raw adapter passes Object items, and they are cast back to replies here;
                // every item comes from stringList, so the cast holds.
                convertReply(viewHolder, (CircleHomeBean.PostList) item, replyPosition);
            }

            protected void convertReply(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList post, final int replyPosition) {
                TextView reply = viewHolder.getView(R.id.reply);

                String authorName = post.getUser().getNickName();
                // The text after the names always starts with ": ", for example "Ann: nice photo".
                String content = new StringBuilder().append(": ").append(post.getContent()).toString();

                final SpanUtils spannableStringBuilder = new SpanUtils(activity);
                // Type 1 is a direct comment, drawn as "author: text". Any other type is drawn as
                // "author 回复 target: text", with both names clickable.
                if (post.getType() == 1) {
                    spannableStringBuilder.append((CharSequence) authorName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping a name opens that user's page; the underline is
                                    // switched off in updateDrawState so the name keeps only its
                                    // text style.
                                    Router.build("circle_user")
                                            .with("dstusername", post.getUser().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append((CharSequence) content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    String sUN = (String) AppContext.getInstance().getParam("userName");
                                    // Tapping the text of a reply sends a reply event with that
                                    // reply's index. Nothing happens when the signed-in user wrote
                                    // the reply. The index refers to bean.getPostList(), which the
                                    // adapter shows.
                                    if (!bean.getPostList().get(replyPosition).getUser().getUsername().equals(sUN)) {
                                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, replyPosition));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    // The reply target's nickname goes between the 回复 text and the content.
                    String relyName = post.getReply().getNickName();

                    spannableStringBuilder.append((CharSequence) authorName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", post.getUser().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append((CharSequence) "回复")
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append((CharSequence) relyName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The second name opens the page of the user being replied to,
                                    // not the author's.
                                    Router.build("circle_user")
                                            .with("dstusername", post.getReply().getUsername())
                                            .go(activity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append((CharSequence) content)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    String sUN = (String) AppContext.getInstance().getParam("userName");
                                    // Same rule as for direct comments: tapping a reply written by
                                    // someone else sends a reply event for that index, and tapping
                                    // your own reply sends nothing.
                                    if (!bean.getPostList().get(replyPosition).getUser().getUsername().equals(sUN)) {
                                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, replyPosition));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
                // A movement method is needed so the clickable spans receive taps at all.
                reply.setText(spannableStringBuilder.create());
                reply.setMovementMethod(TimedLinkMovementMethod.getInstance());
                // Setting a movement method makes the TextView focusable, and turning that off
                // lets the list row's own click and long-click listeners still fire.
                reply.setFocusable(false);
            }
        };
        myListView.setAdapter(adapter);
        // Tapping anywhere else in a reply row follows three cases. A reply by another user sends
        // an event with its index. Your own reply on your own post sends -1, a reply to the post
        // itself. Your own reply on someone else's post does nothing. For example, as author,
        // tapping your own reply at index 2 posts index -1.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int replyPosition, long id) {

                String sUN = (String) AppContext.getInstance().getParam("userName");
                if (!bean.getPostList().get(replyPosition).getUser().getUsername().equals(sUN)) {
                    BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, replyPosition));
                } else {
                    if (bean.getPostList().get(replyPosition).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusProvider.getInstance().post(new Events.CircleHomeRangeEvent(bean, position, -1));
                    }
                }
            }
        });

        // This listener's position parameter hides the adapter position captured outside and is
        // the reply index within the nested list.
        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String sUN = (String) AppContext.getInstance().getParam("userName");
                // Your own reply offers a delete dialog; anyone else's reply offers a complaint
                // dialog.
                if (stringList.get(position).getUser().getUsername().equals(sUN)) {
                    new CommonDialog.DialogBuilder(activity)
                            .setLayout(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginManager.checkLogin(activity,
                                            new LoginManager.LoginCallback() {
                                                @Override
                                                public void onResult(boolean login) {
                                                    if (login) {
                                                        // The same list and adapter this row shows are
                                                        // handed to the presenter, which is expected to
                                                        // change the list and then call onReplyListChanged
                                                        // with them.
                                                        presenter.deletePost("" + stringList.get(position).getId(), stringList, adapter);
                                                    } else {
                                                        Toasty.a(activity, "尚未登录或登录已失效！").show();
                                                        RouterUtils.goToLoginDelayed(activity, 0);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String error) {
                                                }
                                            });
                                }
                            }).show();
                } else {
                    new CommonDialog.DialogBuilder(activity)
                            .setLayout(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginManager.checkLogin(activity,
                                            new LoginManager.LoginCallback() {
                                                @Override
                                                public void onResult(boolean login) {
                                                    if (login) {
                                                        // A reply's complaint uses type "2" and the reply's
                                                        // own id, not the post id.
                                                        Router.build("circle_complain")
                                                                .with("type", "2")
                                                                .with("id", "" + bean.getPostList().get(position).getId())
                                                                .go(activity);
                                                    } else {
                                                        Toasty.a(activity, "尚未登录或登录已失效！").show();
                                                        RouterUtils.goToLoginDelayed(activity, 0);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String error) {
                                                }
                                            });
                                }
                            }).show();
                }
                // Returning true consumes the long press, so the item click does not also fire
                // when the finger lifts.
                return true;
            }
        });

        ExpandableTextView expandableTextView = holder.getView(R.id.content);
        String content = bean.getContent();
        SpanUtils ssb = new SpanUtils(activity);

        // pinned-post icon
        if (bean.getPriority() != 1) {
            // Any priority other than 1 puts the circle_top image and a small space before the
            // tags and text.
            ssb.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }

        // Each tag becomes a clickable "#name#" that opens its topic page; the loop index is
        // copied into a final so each span keeps its own tag. The tag list must be non-null,
        // because its size is read without a check.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            final int index = i;
            ssb.append("#" + bean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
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


        // The whole post text is one clickable span that opens the post's detail page, so tapping
        // the text and tapping a tag lead to different pages.
        ssb.append((CharSequence) content)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail").with("id", "" + bean.getId()).go(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        SpannableStringBuilder spannableStringBuilder = ssb.create();

        // The view is hidden only when the built text is empty, which can happen only with
        // priority 1, no tags and empty content.
        if (StringUtils.isNotEmpty(spannableStringBuilder.toString())) {
            expandableTextView.setVisibility(View.VISIBLE);
            // The row position is passed along with the text.
            expandableTextView.setText(spannableStringBuilder, position);
            // A custom touch listener on the inner TextView delivers taps to the clickable spans.
            expandableTextView.getTextView().setOnTouchListener(new ClickableSpanTouchListener());
        } else {
            expandableTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A single picture keeps its width and height, so the grid can size that one cell from them.
     * With several, every image gets 0 by 0. For example, one 800×600 picture stays 800×600, while
     * three pictures are all sent as 0×0; an empty list gives an empty result.
     */
    private List<Image> toImages(List<CircleHomeBean.PicList> pl) {
        List<Image> imageList = new ArrayList<>();
        if (pl.size() == 1) {
            imageList.add(new Image(pl.get(0).getThumb(), pl.get(0).getWidth(), pl.get(0).getHeight()));
        } else {
            for (int j = 0; j < pl.size(); j++) {
                imageList.add(new Image(pl.get(j).getThumb(), 0, 0));
            }
        }
        return imageList;
    }

    /**
     * Grid adapter over the Image list; the parent keeps the list and context it was built with.
     */
    class NineImageAdapter extends NineGridAdapter {
        public NineImageAdapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, giving 0 cells.
            return images == null ? 0 : images.size();
        }

        @Override
        public String getUrl(int position) {
            // Returns null when there is no item; otherwise it returns that image's URL.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return images == null ? null : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView) {
            // A new ImageView is built for each cell rather than reusing convertView.
            ImageView iv = new ImageView(context);
            // Load failures show the default cover; the image is center-cropped, then rounded by
            // the corner transform built with 4.
            Glide.with(context)
                    .load(images.get(position).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)
                            .centerCrop()
                            .transforms(new CenterCrop(), new DpRoundedCornersTransform(4)))
                    .into(iv);
            return iv;
        }
    }

    /**
     * 喜欢样式
     */
    private void showLikedState(TextView likeNum, LikeButton likeBtn, int likeCount) {
        // The count is turned into text and formatted by StringUtils, whatever its size.
        likeNum.setText(StringUtils.formatCount(likeCount + ""));
        likeBtn.setLiked(true);
    }

    /**
     * 不喜欢样式
     */
    private void showUnlikedState(TextView likeNum, LikeButton likeBtn, int likeCount) {
        // A count of zero or below shows the label instead of a number, for example when unliking
        // drops 1 to 0.
        if (likeCount > 0) {
            likeNum.setText(StringUtils.formatCount(likeCount + ""));
        } else {
            likeNum.setText("点赞");
        }
        likeBtn.setLiked(false);
    }


    @Override
    public void onPostPlayed(CircleHomeBean bean) {
        // In read-only mode no sticky event is posted; otherwise a PairEvent carries the post id
        // with 1.
        if (!readOnly) {
            BusProvider.getInstance().postSticky(new Events.PairEvent(bean.getId(), 1));
        }

    }

    @Override
    public void onPostStopped(CircleHomeBean bean) {
        if (!readOnly) {
            // Same as onPostPlayed, but the PairEvent carries 0.
            BusProvider.getInstance().postSticky(new Events.PairEvent(bean.getId(), 0));
        }
    }

    @Override
    public void showToast(String content) {
        // Messages from the presenter are shown as toasts on the row's activity.
        Toasty.a(activity, content).show();
    }

    @Override
    public void onReplyListChanged(List<CircleHomeBean.PostList> beans, CommonAdapter adapter) {
        // The adapter reads the list it was built over, so notifying it shows any change the
        // presenter made to that same list.
        adapter.notifyDataSetChanged();
    }
}
