/*
 * Plays a channel's live stream and keeps track of which programme in the day-by-day schedule is
 * selected. onCreate registers on the event bus, then asks a CommentPresenter to load the channel
 * detail and to record a click. showDetail stores the detail, finds the programme with status 0 on
 * a live day and starts the live URL. A TwoIntEvent carries a chosen day and programme.
 * onProgramSelected then plays the live URL, or it asks the presenter for a playback URL, which
 * arrives in showPlaybackUrl. The player follows the activity through resume, pause and destroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean.ProgramNoticeList;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean.ProgramNoticeList.Program;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A TV channel: its live stream in the player, the programme on air, and the programme menu whose
 * past programmes play back.
 */
@Route("live_video")
public class LiveVideoActivity extends BaseActivity implements CommentContract.CommentView {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.live_title)
    TextView title;
    @BindView(R.id.program_name)
    TextView programName;
    private CommentPresenter presenter;
    /**
     * This stays null until showDetail runs. openMenu checks for null, but onProgramSelected reads
     * it directly.
     */
    private ProgramDetailBean detail;
    private ProgramMenuPopup menuPopup;
    /**
     * dayIndex indexes getProgramDay(), and programIndex indexes that day's getProgram(). Both
     * start at 0 and are written only by showDetail and onProgramSelected.
     */
    private int dayIndex, programIndex;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_program);
        ButterKnife.bind(this);
        // This registration pairs with the unregister call in onDestroy. Without it, no
        // TwoIntEvent reaches onProgramSelected.
        BusProvider.getInstance().register(this);
        id = getIntent().getStringExtra("id");
        presenter = new CommentPresenter(this);
        loadMask.setStatus(LoadingLayout.Loading);
        // The callback reloads the detail with the same channel id.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                presenter.loadDetail(id);
            }
        });
        presenter.loadDetail(id);
        presenter.recordClick(id);
    }

    @OnClick(R.id.program_menu)
    public void openMenu() {
        if (detail != null) {
            // A new popup is built on each tap and seeded with the current indexes.
            // onProgramSelected calls menuPopup.select, so it needs a popup to have been created
            // here first.
            menuPopup = new ProgramMenuPopup(this, detail, dayIndex, programIndex);
            menuPopup.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgramSelected(Events.TwoIntEvent event) {
        dayIndex = event.getFirst();
        programIndex = event.getSecond();
        menuPopup.select(dayIndex, programIndex);
        Program program = detail.getProgramDay().get(dayIndex).getProgram().get(programIndex);
        programName.setText(program.getName());
        // A programme with status 0 plays the channel's live URL. Any other status requests a
        // playback URL for the programme's start and end times on the channel's stream name.
        if (program.getStatus() == 0) {
            play(detail.getProgram().getPlayUrl());
        } else {
            presenter.loadPlayback(detail.getProgram().getStreamName(), program.getStartTime(), program.getEndTime());
        }
    }

    private void play(String url) {
        // A simulated tap on the start button begins playback right after setUp. An empty string
        // is passed as the title.
        videoPlayer.setUp(url, false, "");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void showDetail(ProgramDetailBean detail) {
        loadMask.setStatus(LoadingLayout.Success);
        this.detail = detail;
        title.setText(detail.getProgram().getName());
        if (detail.getProgramDay() != null) {
            for (int i = 0; i < detail.getProgramDay().size(); i++) {
                ProgramNoticeList day = detail.getProgramDay().get(i);
                // The loop condition skips every day whose isLive is not 1. Within a live day,
                // each programme with status 0 overwrites the indexes, so the last match wins. For
                // days [not live, live with statuses 1, 0, 0], dayIndex becomes 1 and programIndex
                // becomes 2.
                for (int j = 0; day.getIsLive() == 1 && j < day.getProgram().size(); j++) {
                    if (day.getProgram().get(j).getStatus() == 0) {
                        dayIndex = i;
                        programIndex = j;
                        programName.setText(day.getProgram().get(j).getName());
                    }
                }
            }
        }
        // The live URL plays even when the schedule is null or no day matched.
        play(detail.getProgram().getPlayUrl());
    }

    @Override
    public void showNetworkError(String error) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c("网络异常，加载失败！");
    }

    @Override
    public void showNotReady(String error) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a("小编正在准备内容");
    }

    @Override
    public void showServerError(String error) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b("加载失败！");
    }

    @Override
    public void showPlaybackEmpty(String message) {
        showToast("暂无回看内容", TOAST_NORMAL);
    }

    @Override
    public void showPlaybackUrl(String url) {
        play(url);
    }

    /**
     * Nothing happens here, so the player keeps whatever it was playing.
     */
    @Override
    public void onPlaybackCancelled() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        videoPlayer.release();
        super.onDestroy();
    }
}
