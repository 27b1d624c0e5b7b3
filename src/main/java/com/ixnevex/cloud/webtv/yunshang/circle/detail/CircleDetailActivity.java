/*
 * Reads the post id from the intent, then asks CircleDetailPresenterImpl for the post and for the
 * first page of comments; every answer returns through the CircleDetailView callbacks below. topic
 * stays null until showTopicInfo, and onClick ignores taps until then. lastPostId records which
 * page was last requested so that showPostList can replace or extend posts, and reply holds the
 * username the next comment answers. Liking, unliking and deleting the post also post events
 * carrying the post id on the BusProvider bus.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle post with its pictures or video and its comments, paged: like, follow the author,
 * comment or reply, delete one's own comments and posts.
 */
@Route("circle_detail")
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.CircleDetailView {
    @BindView(R.id.detail_nickname)
    TextView nickname;
    @BindView(R.id.detail_date)
    TextView date;
    @BindView(R.id.detail_content)
    TextView content;
    @BindView(R.id.detail_pictures)
    LinearLayout pictures;
    @BindView(R.id.detail_video)
    ImageView video;
    @BindView(R.id.detail_love)
    TextView love;
    @BindView(R.id.detail_delete)
    TextView delete;
    @BindView(R.id.detail_follow)
    TextView follow;
    @BindView(R.id.detail_status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.detail_posts)
    ListView postsView;
    @BindView(R.id.detail_input)
    EditText input;

    private CircleDetailPresenterImpl presenter;
    private String id;
    /**
     * The loaded post; its like flag and count are changed locally by the like callbacks instead
     * of being reloaded.
     */
    private CircleHomeBean topic;
    /**
     * Username of the comment being answered, set by tapping a comment; the empty string means a
     * plain comment, and it is reset after a successful post.
     */
    private String reply = "";
    /**
     * The last argument passed to loadPosts; "0" marks a first-page request, which makes
     * showPostList clear the list before adding.
     */
    private String lastPostId;
    private final List<CircleHomeBean.PostList> posts = new ArrayList<>();
    private CommonAdapter<CircleHomeBean.PostList> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);
        // HomePopup passes the id under the empty key
        id = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : getIntent().getStringExtra("");
        // Each row reads "name: text". When the comment answers someone, the reply string and that
        // user's nickname follow the author, e.g. author A answering B gives A, the reply string,
        // B, then ": " and the text.
        adapter = new CommonAdapter<CircleHomeBean.PostList>(this, R.layout.item_circle_reply_txt, posts) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.PostList post, int position) {
                String name = post.getUser().getNickName();
                if (post.getReply() != null) name += getString(R.string.circle_reply) + post.getReply().getNickName();
                ((TextView) holder.getView(R.id.reply)).setText(name + ": " + post.getContent());
            }
        };
        postsView.setAdapter(adapter);
        postsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The username goes with the next createPost, while the nickname only shows in the
                // input hint.
                reply = posts.get(position).getUser().getUsername();
                input.setHint(getString(R.string.circle_reply) + posts.get(position).getUser().getNickName());
            }
        });
        postsView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Only the signed-in user's own comments, matched by username against the
                // "userName" value, are deleted, at once and without confirmation; returning false
                // leaves other long presses unhandled.
                if (!posts.get(position).getUser().getUsername().equals(AppContext.getInstance().getValue("userName"))) return false;
                presenter.deletePost("" + posts.get(position).getId());
                return true;
            }
        });
        refresh.c(false);
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // Asks for the comments after the last loaded one, e.g. "57" when the last shown
                // comment has id 57, or "0" when none are loaded.
                loadPosts(posts.isEmpty() ? "0" : "" + posts.get(posts.size() - 1).getId());
            }
        });
        // The post and the first comment page are requested one after the other; taps on the
        // post's buttons do nothing until the post has arrived.
        presenter = new CircleDetailPresenterImpl(this);
        presenter.loadTopicInfo(id);
        loadPosts("0");
    }

    /** the comments after the given one ("0": the first page) */
    private void loadPosts(String last) {
        lastPostId = last;
        presenter.loadPostList(id, last);
    }

    @OnClick({R.id.detail_love, R.id.detail_follow, R.id.detail_delete, R.id.detail_video, R.id.detail_send})
    void onClick(View v) {
        if (topic == null) return;
        if (v.getId() == R.id.detail_love) {
            // The choice follows the current like flag; the flag itself only changes once the
            // matching success callback runs.
            if (topic.isLove()) presenter.cancelLove(id);
            else presenter.loveTopic(id);
        } else if (v.getId() == R.id.detail_follow) {
            presenter.followUser(topic.getUser().getUsername());
        } else if (v.getId() == R.id.detail_delete) {
            presenter.deleteTopic(id);
        } else if (v.getId() == R.id.detail_video) {
            Router.build("video_empty_control").with("IntentKey_VideoUrl", topic.getVideo()).with("IntentKey_VideoCover", topic.getVideoThumb()).go(this);
        } else {
            // A null result from comment(input) sends nothing; reply is empty unless a comment was
            // tapped first.
            String content = comment(input);
            if (content != null) presenter.createPost(id, content, reply);
        }
    }

    @Override
    public void showTopicInfo(CircleHomeBean topicBean) {
        topic = topicBean;
        status.setVisibility(View.GONE);
        nickname.setText(topic.getUser().getNickName());
        date.setText(topic.getTopicDate());
        content.setText(topic.getContent());
        final ArrayList<String> photos = new ArrayList<>();
        for (CircleHomeBean.PicList pic : topic.getPicList()) {
            // Taken before the add, so it equals this picture's position in photos; the third
            // picture gets 2 and opens the browser there, with all the full-size images.
            final int index = photos.size();
            photos.add(pic.getImage());
            ImageView image = new ImageView(this);
            pictures.addView(image, new LinearLayout.LayoutParams(200, 200));
            Glide.with(this).load(pic.getThumb()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowser.start(CircleDetailActivity.this, v, index, photos);
                }
            });
        }
        if (StringUtils.isNotEmpty(topic.getVideo())) {
            video.setVisibility(View.VISIBLE);
            Glide.with(this).load(topic.getVideoThumb()).into(video);
        }
        showLove();
        // Compared with the stored "userName": the author sees the delete button and everyone else
        // sees follow.
        boolean mine = topic.getUser().getUsername().equals(AppContext.getInstance().getValue("userName"));
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        follow.setVisibility(mine ? View.GONE : View.VISIBLE);
    }

    private void showLove() {
        // Label and count joined by a space, e.g. the liked string followed by " 8" for eight
        // likes.
        love.setText(getString(topic.isLove() ? R.string.circle_loved : R.string.circle_love) + " " + topic.getLoveCount());
    }

    @Override
    public void showPostList(List<CircleHomeBean.PostList> postList) {
        refresh.h();
        // A "0" request replaces the list; any other request appends its page to what is shown.
        if ("0".equals(lastPostId)) posts.clear();
        posts.addAll(postList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMailPermitFailed(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showPostListError(String message) {
        refresh.h();
        // Falls back to a generic load-failure string when the message is empty; message must be
        // non-null.
        showToast(message.isEmpty() ? getString(R.string.circle_load_failed) : message, TOAST_ERROR);
    }

    @Override
    public void showCreatePostSuccess(String message, int type) {
        showToast(getString(R.string.circle_comment_ok), TOAST_SUCCESS);
        input.setText("");
        reply = "";
        // After a new comment the reply target is cleared and comments reload from the first page
        // rather than appending.
        loadPosts("0");
    }

    @Override
    public void showTopicError(String message) {
        status.setVisibility(View.VISIBLE);
        status.setText(message);
    }

    @Override
    public void showNetworkError(String message) {
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.circle_load_failed);
    }

    @Override
    public void showFollowSuccess(String s) {
        follow.setText(R.string.circle_followed);
    }

    @Override
    public void showFollowError(String message) {
        showToast(message.isEmpty() ? getString(R.string.circle_failed) : message, TOAST_ERROR);
    }

    @Override
    public void showLoveError(String message) {
        // Like, unlike, comment and delete failures all share this empty-message fallback.
        showFollowError(message);
    }

    @Override
    public void showCancelLoveError(String message) {
        showFollowError(message);
    }

    @Override
    public void showCreatePostError(String s) {
        showFollowError(s);
    }

    @Override
    public void showDeletePostError(String s) {
        showFollowError(s);
    }

    @Override
    public void showDeleteTopicError(String s) {
        showFollowError(s);
    }

    @Override
    public void showMailPermitSuccess() {
    }

    /**
     * Updates the post locally, e.g. 7 likes become 8, then posts a PairEvent of the post id and
     * 1; unliking does the reverse and posts 0.
     */
    @Override
    public void showLoveSuccess() {
        topic.setLove(true);
        topic.setLoveCount(topic.getLoveCount() + 1);
        showLove();
        BusProvider.getInstance().post(new Events.PairEvent(topic.getId(), 1));
    }

    @Override
    public void showCancelLoveSuccess() {
        topic.setLove(false);
        topic.setLoveCount(topic.getLoveCount() - 1);
        showLove();
        BusProvider.getInstance().post(new Events.PairEvent(topic.getId(), 0));
    }

    @Override
    public void showDeletePostSuccess() {
        loadPosts("0");
    }

    @Override
    public void showDeleteTopicSuccess() {
        // topic is set here, since deleteTopic is only sent from onClick after the post has
        // loaded; the CountEvent goes out before the screen closes.
        BusProvider.getInstance().post(new Events.CountEvent(topic.getId()));
        finish();
    }
}
