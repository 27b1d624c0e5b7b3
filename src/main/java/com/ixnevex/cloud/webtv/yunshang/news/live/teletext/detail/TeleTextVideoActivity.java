/*
 * Loads one scene from the "id" extra and fills the title, summary, like count, reminder button,
 * player and tabs from the reply. onCreate asks a DetailPresenterImpl for the detail, records a
 * click and, when a user name is stored, requests coins for that user. Button taps go to the
 * presenter, which reports back through the show callbacks. The remind flag decides whether the
 * next tap on the remind button cancels a reminder or sets one. The player follows the activity
 * through pause, resume and destroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.LiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote.VoteFragment;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawPageAdapter;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A teletext live scene: its stream, likes and start reminder, with the live content and the vote
 * as tabs.
 */
@Route("teletext_video")
public class TeleTextVideoActivity extends BaseActivity implements TeleTextDetailContract.DetailView {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.live_title)
    TextView title;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.like_btn)
    TextView likeBtn;
    @BindView(R.id.remind_btn)
    TextView remindBtn;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private DetailPresenterImpl presenter;
    private String sceneId;
    /**
     * This mirrors the label on remindBtn. Only showRemind writes it, so the flag and the text
     * stay in step.
     */
    private boolean remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_video);
        ButterKnife.bind(this);
        sceneId = getIntent().getStringExtra("id");
        presenter = new DetailPresenterImpl(this);
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                presenter.loadDetail(sceneId);
            }
        });
        presenter.loadDetail(sceneId);
        // The click record and the coin request run alongside the detail load and do not wait for
        // it.
        presenter.recordClick(sceneId);
        String userName = (String) AppContext.getInstance().getValue("userName");
        // Coins are requested only when StringUtils.isNotEmpty accepts the stored user name.
        if (StringUtils.isNotEmpty(userName)) {
            presenter.gainCoin(userName);
        }
    }

    @OnClick({R.id.like_btn, R.id.remind_btn})
    public void onViewClicked(View view) {
        // Any click that is not on the like button is treated as the remind button, the only other
        // id bound to this method. The remind flag then picks cancel or set.
        if (view.getId() == R.id.like_btn) {
            presenter.likeScene(sceneId);
        } else if (remind) {
            presenter.cancelRemindScene(sceneId);
        } else {
            presenter.remindScene(sceneId);
        }
    }

    @Override
    public void showDetail(TeleTextBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        title.setText(bean.getTitle());
        summary.setText(bean.getSummary());
        likeBtn.setText(String.valueOf(bean.getLikeNum()));
        // A remind value of 1 shows the reminder as on, and any other value shows it as off.
        showRemind(bean.getRemind() == 1);
        // Without a play URL the player is hidden instead of being set up and started.
        if (StringUtils.isNotEmpty(bean.getPlayUrl())) {
            videoPlayer.setUp(bean.getPlayUrl(), false, bean.getTitle());
            videoPlayer.getStartButton().performClick();
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        // pages[i] pairs with titles[i]. The live tab is always first, and the vote tab is added
        // only when the scene has an activity id, so a scene with actId "12" gets two tabs and one
        // without an actId gets one.
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        pages.add(LiveFragment.newInstance(sceneId));
        titles.add("直播");
        if (StringUtils.isNotEmpty(bean.getActId())) {
            pages.add(VoteFragment.newInstance(bean.getActId(), sceneId));
            titles.add("投票");
        }
        // The titles are set on the adapter before the pager and the tab layout read it.
        LuckDrawPageAdapter pagerAdapter = new LuckDrawPageAdapter(getSupportFragmentManager(), pages);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void showRemind(boolean remind) {
        this.remind = remind;
        remindBtn.setText(remind ? "取消提醒" : "开播提醒");
    }

    @Override
    public void showEmpty(String message) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(message);
    }

    @Override
    public void showNetworkError(String message) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(message);
    }

    @Override
    public void showParseError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(message);
    }

    /**
     * The presenter supplies the new like count already formatted as text.
     */
    @Override
    public void showLikeCount(String msg) {
        likeBtn.setText(msg);
    }

    @Override
    public void showLikeError(String error) {
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showRemindError(String error) {
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showRemindOn(String message, String sceneId) {
        // The flag and the label change only after the presenter confirms, so a failed request
        // leaves the previous state showing.
        showRemind(true);
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showRemindOff(String message, String sceneId) {
        showRemind(false);
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showCancelRemindError(String error) {
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showCoin(CoinBean bean) {
        // The toast shows a fixed prefix followed by the coin amount, so a coin value of 5 shows
        // the prefix then 5.
        showToast("金币+" + bean.getCoin(), TOAST_SUCCESS);
    }

    @Override
    public void showCoinError(String error) {
        showToast(error, TOAST_ERROR);
    }

    @Override
    protected void onPause() {
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        videoPlayer.release();
        super.onDestroy();
    }
}
