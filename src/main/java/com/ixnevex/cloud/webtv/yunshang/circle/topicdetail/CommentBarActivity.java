/*
 * Base for screens whose list holds circle posts and that share one comment bar. A bus event names
 * a post and an optional reply target; if the post is in this screen's topics, the bar opens with
 * a matching hint. Sending goes through the class's own TopicDetailPresenter, and on success the
 * bar is cleared and hidden, then the subclass's reload runs.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that lists circle posts, with its own comment bar: 评论 or a comment tapped in one of
 * its rows opens it, and a sent comment reloads the list.
 */
public abstract class CommentBarActivity extends BaseActivity implements CommentContract.CommentView {
    @BindView(R.id.topic_input_bar)
    LinearLayout inputBar;
    @BindView(R.id.topic_input)
    EditText input;

    /**
     * Shared with subclasses, which build their adapters on it; events for posts not in it are
     * ignored.
     */
    protected final List<CircleHomeBean> topics = new ArrayList<>();
    private TopicDetailPresenter comments;
    private CircleHomeBean target;
    private String reply;

    /** loads the list again from its first page */
    protected abstract void reload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comments = new TopicDetailPresenter(this);
        // Registered in onCreate and removed in onDestroy, so only live screens receive events.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comment(Events.CircleHomeRangeEvent event) {
        // Every open subclass screen gets the same event; the contains check lets only screens
        // showing that post open the bar.
        if (!topics.contains(event.getCircleHome())) return;
        target = event.getCircleHome();
        // A negative count means a comment on the post itself, with an empty reply. Otherwise the
        // count indexes the post's reply list: e.g. count 2 answers the author of its third entry,
        // by username, while the hint shows the nickname.
        reply = event.getCount() < 0 ? "" : target.getPostList().get(event.getCount()).getUser().getUsername();
        input.setHint(event.getCount() < 0 ? getString(R.string.circle_comment) : getString(R.string.circle_reply) + target.getPostList().get(event.getCount()).getUser().getNickName());
        inputBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.topic_send)
    void send() {
        String content = comment(input);
        // Nothing is sent when comment(input) returns null; target is the post named by the last
        // accepted event.
        if (content != null) comments.createPost("" + target.getId(), content, reply);
    }

    @Override
    public void showPostResult(int targetId, String tip, int action) {
        showToast(getString(R.string.circle_comment_ok), TOAST_SUCCESS);
        input.setText("");
        inputBar.setVisibility(View.GONE);
        // The reload fetches the list again so the new comment appears.
        reload();
    }

    @Override
    public void showPostError(String msg) {
        showToast(msg.isEmpty() ? getString(R.string.circle_failed) : msg, TOAST_ERROR);
    }
}
