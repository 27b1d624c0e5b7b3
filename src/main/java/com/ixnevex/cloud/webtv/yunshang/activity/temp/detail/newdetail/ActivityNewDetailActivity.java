/*
 * Detail screen for one activity, chosen by the actId intent extra, with a title, time text,
 * collect toggle, tabbed ViewPager and an InputLayout for comments, sign-up and voting.
 * DetailPresenterImpl loads the detail and calls showDetail with a ready pager adapter; later
 * callbacks such as showSignUpState, showCollected and showVoteState adjust parts of the screen.
 * Input events return through onSend, onSignUpClick and onVoteClick, and the first and last
 * forward to fragments held by that adapter. Until showDetail runs, adapter is null and those two
 * do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment.CommentListFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityStatus;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

@Route("activity_newdetail")
public class ActivityNewDetailActivity extends BaseActivity implements DetailContract.DetailView, InputLayout.InputListener {

    @BindView(R.id.detail_title)
    TextView title;
    @BindView(R.id.detail_time)
    TextView time;
    @BindView(R.id.detail_collect)
    TextView collect;
    @BindView(R.id.detail_tabs)
    TabLayout tabs;
    @BindView(R.id.detail_pager)
    ViewPager pager;
    @BindView(R.id.detail_input)
    InputLayout input;
    private DetailPresenterImpl presenter;
    /**
     * Set only in showDetail; null means the detail has not loaded, which onRestart,
     * showVoteState, onSend and onVoteClick check.
     */
    private DetailPresenterImpl.DetailPagerAdapter adapter;
    private int actId;
    private boolean collected;
    /**
     * Apply status from the loaded activity: 0 hides sign-up, 1 triggers a sign-up check for
     * logged-in users, 2 passes 2 to setSingUpEnable, and other values pass -1.
     */
    private int applyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        ButterKnife.bind(this);
        // A missing extra gives actId 0, which is still sent to the presenter.
        actId = getIntent().getIntExtra("actId", 0);
        input.setActivity(this);
        input.setInputListener(this);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedIn()) {
                    // Sends "0" when already collected and "1" otherwise. The local flag changes
                    // only when the presenter confirms through showCollected.
                    presenter.collectAct(actId, collected ? "0" : "1");
                }
            }
        });
        findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new DetailPresenterImpl(this);
        presenter.loadActDetail(actId, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the sign-up route, re-checks sign-up state,
        // but only after detail has loaded, when applyStatus is 1 and a userName is stored.
        if (adapter != null && applyStatus == 1 && StringUtils.isNotEmpty((String) AppContext.getInstance().get("userName"))) {
            presenter.checkSignUp(actId);
        }
    }

    /**
     * Being logged in means a non-empty userName in AppContext. Otherwise it toasts, schedules the
     * login route and returns false so the caller skips its request.
     */
    private boolean isLoggedIn() {
        if (StringUtils.isEmpty((String) AppContext.getInstance().get("userName"))) {
            showToast("尚未登录或登录已失效！", TOAST_ERROR);
            RouterUtils.goToLoginDelayed(this, 0);
            return false;
        }
        return true;
    }

    @Override
    public void showDetail(ActDetailsBean bean, CharSequence statusText, DetailPresenterImpl.DetailPagerAdapter adapter) {
        this.adapter = adapter;
        ActivityListTempBean act = bean.getActivity();
        ActivityBean activity = act.getActivity();
        title.setText(statusText);
        time.setText("活动时间：" + activity.getStartTime() + " - " + activity.getEndTime() + "\n报名截止：" + activity.getApplyEndTime());
        collected = bean.getIsCollect() == 1;
        collect.setText(collected ? "已收藏" : "收藏");
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        applyStatus = act.getApplyStatus();
        input.setSingUpVisibility(applyStatus != 0);
        input.setSingUpEnable(applyStatus == 2 ? 2 : -1);
        if (applyStatus == 1 && StringUtils.isNotEmpty((String) AppContext.getInstance().get("userName"))) {
            presenter.checkSignUp(actId);
        }
        // A player fragment in the adapter marks the kind of activity that gets the voting
        // controls in the input bar.
        boolean isNew = adapter.getPlayerFragment() != null;
        input.setNew(isNew);
        input.setVoteVisibility(isNew);
        // Vote state 0 means finished (activity ended or voting ended), 1 open, and 2 not open yet
        // with a message. Example: an activity that is not ended, whose voteStatus is neither
        // ended nor ongoing, lands in 2.
        if (act.getActStatus() == ActivityStatus.ACT_ENDED.intValue() || act.getVoteStatus() == ActivityStatus.VOTE_ENDED.intValue()) {
            input.setVoteState(0, "");
        } else if (act.getVoteStatus() == ActivityStatus.VOTE_ONGOING.intValue()) {
            input.setVoteState(1, "");
        } else {
            input.setVoteState(2, "投票未开始");
        }
    }

    @Override
    public void showVoteState(int mode, String type) {
        // Before the detail has loaded, the message also goes into the title; after that it is
        // only toasted.
        if (adapter == null) {
            title.setText(type);
        }
        showToast(type, TOAST_ERROR);
    }

    @Override
    public void showSignUpState(int signUpState) {
        input.setSingUpEnable(signUpState);
    }

    @Override
    public void showSignedUp() {
        input.setSingUpEnable(-1);
    }

    @Override
    public void showCollected() {
        collected = !collected;
        collect.setText(collected ? "已收藏" : "收藏");
        showToast(collected ? "收藏成功" : "已取消收藏", TOAST_SUCCESS);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg, TOAST_ERROR);
    }

    @Override
    public void onSend(String content) {
        // The passed content is replaced by comment(input.input_edittext). A null result, or no
        // adapter yet, drops the send without resetting the input.
        content = comment(input.input_edittext);
        if (content == null || adapter == null) {
            return;
        }
        // Moves the pager to the comment tab and hands the text to that tab's fragment, only if it
        // is a CommentListFragment. The input is reset in either case.
        int index = adapter.getCommentTabIndex();
        Fragment fragment = adapter.getItem(index);
        if (fragment instanceof CommentListFragment) {
            pager.setCurrentItem(index);
            ((CommentListFragment) fragment).sendComment(content);
        }
        input.resetToText();
    }

    @Override
    public void onSignUpClick() {
        Router.build("sign_up_act").with("actId", actId).go(this);
    }

    @Override
    public void onVoteClick() {
        // Voting needs the player fragment: the pager moves to the activity tab and that fragment
        // submits the vote.
        if (adapter != null && adapter.getPlayerFragment() != null) {
            pager.setCurrentItem(adapter.getActivityTabIndex());
            adapter.getPlayerFragment().submitVote();
        }
    }
}
