/*
 * Shows one contestant of an activity: the sign-up image, vote count, ranking, sign-up results and
 * any picture or video works, and lets a logged-in user vote. onCreate reads ids and status codes
 * from the intent extras, sets the vote button's state and sizes the image. setupViews then
 * schedules the detail request on PlayerDetailPresenterImpl. The presenter answers through the
 * PlayerDetailView callbacks: showDetail stores playerInfo and builds the page, and the vote
 * callbacks update the count and release the canVote guard. Back, the back button and missing
 * extras all set result 555 before finishing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityStatus;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SignUpViewFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route("player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.pic_works)
    RelativeLayout mPicWorks;
    @BindView(R.id.works_pic_title)
    TextView mWorksPicTitle;
    @BindView(R.id.works_pic_description)
    TextView mWorksPicDes;
    @BindView(R.id.vid_works)
    RelativeLayout mVideoWorks;
    @BindView(R.id.works_vid_title)
    TextView mWorksVideoTitle;
    @BindView(R.id.works_vid_description)
    TextView mWorksDes;
    @BindView(R.id.player_video)
    RoundedImageView mPlayerVideo;
    @BindView(R.id.player_video_go)
    ImageView mPlayerVideoGo;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;

    @BindView(R.id.player_apply_image)
    RoundedImageView mApplyImage;

    @BindView(R.id.player_vote_fs)
    ImageButton player_vote1;

    @BindView(R.id.player_vote)
    Button player_vote;

    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.ranking)
    TextView ranking;

    @BindView(R.id.player_works)
    LinearLayout player_works;
    private int actId;
    private int playerId;

    /**
     * Both status fields are compared against ActivityStatus constants and default to 0 when the
     * extra is absent.
     */
    private int voteStatus;
    private int actStatus;


    private String applyImageUrl;
    /**
     * Guards against double submits. It is cleared when a vote attempt starts and set again by
     * every outcome path that the vote flow reaches.
     */
    private boolean canVote = true;
    private PlayerDetailPresenterImpl votePresenter;
    /**
     * Stays null until showDetail runs. Until then, share and vote clicks do nothing.
     */
    private PlayerVOBean playerInfo;

    /**
     * Captured when the vote is submitted and sent in the events posted after a successful vote.
     */
    private Integer votedPlayerId;
    /**
     * Holds the images of the last picture work bound. The grid's click handler builds its browser
     * list from this field, not from the adapter's own list.
     */
    private List<ActivityImageBean> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras there are no ids to load, so the screen closes at once with the same 555
        // result that back uses.
        if (extras == null) {
            setResult(555);
            finish();
            return;
        }
        actId = extras.getInt("actId");
        playerId = extras.getInt("playerId");
        applyImageUrl = extras.getString("applyImage");
        voteStatus = extras.getInt("voteStatus", 0);
        actStatus = extras.getInt("actStatus", 0);
        final boolean isNew = extras.getBoolean("isNew", false);
        // player_vote1 is hidden in both branches, so player_vote is the only vote control, and it
        // is shown only when isNew is false.
        if (isNew) {
            player_vote.setVisibility(View.GONE);
            player_vote1.setVisibility(View.GONE);
        } else {
            player_vote.setVisibility(View.VISIBLE);
            player_vote1.setVisibility(View.GONE);
        }

        // Ended wins over not-started: if either the act or the voting has ended, the button is
        // disabled with the ended text. Otherwise not-started voting, or an actStatus of 0,
        // disables it with the not-started text. Any other combination leaves the button enabled
        // with its layout text.
        if (actStatus == ActivityStatus.ACT_ENDED || voteStatus == ActivityStatus.VOTE_ENDED) {
            player_vote1.setEnabled(false);
            player_vote.setText("投票结束");
            player_vote.setEnabled(false);
        } else if (voteStatus == ActivityStatus.VOTE_NOT_STARTED || actStatus == 0) {
            player_vote1.setEnabled(false);
            player_vote.setText("投票未开始");
            player_vote.setEnabled(false);
        }
        // The image's existing LayoutParams object is changed in place. Landscape (width > height)
        // gets 180×135 dp and anything else 112×150 dp. For example, 800×600 gives 180×135, while
        // 600×600 falls to the portrait size.
        ViewGroup.LayoutParams params = mApplyImage.getLayoutParams();
        int width = extras.getInt("width");
        int height = extras.getInt("height");

        if (width > height) {

            params.width = StringUtils.dp2px(PlayerDetailActivity.this, 180);
            params.height = StringUtils.dp2px(PlayerDetailActivity.this, 135);
        } else {
            params.width = StringUtils.dp2px(PlayerDetailActivity.this, 112);
            params.height = StringUtils.dp2px(PlayerDetailActivity.this, 150);
        }
        // The presenter must exist before setupViews, because the delayed runnable scheduled there
        // calls it.
        votePresenter = new PlayerDetailPresenterImpl(this);
        setupViews();
    }

    private void setupViews() {
        // A failed load shows the large default cover instead of an empty view.
        Glide.with(this).load(applyImageUrl).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mApplyImage);

        mApplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> objects = new ArrayList<>();
                objects.add(applyImageUrl);
                // The browser receives a one-element list holding only the sign-up image URL.
                ImageBrowser.open(PlayerDetailActivity.this, v, 1, objects);
            }
        });

        // The detail load starts 500 ms later and is skipped if the activity is finishing by then.
        // The loading dialog it opens is dismissed by showDetail or showError.
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlayerDetailActivity.this != null && !PlayerDetailActivity.this.isFinishing()) {
                    showCancelableLoadingDialog();
                    votePresenter.loadDetail(playerId + "");
                }
            }
        }, 500);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded player, so taps before showDetail are ignored. The id,
                // name and apply URL come from playerInfo's player.
                if (playerInfo != null) {
                    new SharePopup(PlayerDetailActivity.this,
                            String.valueOf(playerInfo.getPlayer().getId()),
                            playerInfo.getPlayer().getPlayerName(),
                            playerInfo.getPlayer().getApplyUrl(),
                            "",
                            "1897603",
                            20).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns the same 555 result as the back button and the missing-extras path.
        setResult(555);
        finish();
    }

    @Override
    public void showError(String message) {
        // Dismisses the dialog opened for the detail load. showVoteError does not, because the
        // vote path opens no dialog.
        dismissProgressDialog();
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showVoteError(String message) {
        showToast(message, TOAST_SUCCESS);
        // Re-enables voting so the user can try again after the error.
        canVote = true;
    }

    @Override
    public void showDetail(PlayerVOBean detail) {
        dismissProgressDialog();
        this.playerInfo = detail;
        bindPlayerInfo();
    }

    @Override
    public void showVoteSuccess() {
        showToast("投票成功", TOAST_SUCCESS);
        // The count is raised locally by one instead of reloading the detail, for example 41
        // becomes 42. The vote click checks that playerInfo is non-null before submitting.
        playerInfo.setVoteNumber(playerInfo.getVoteNumber() + 1);
        votenum.setText(playerInfo.getVoteNumber() + "");
        // Two events carry the voted player's id, one tagged updateAct and one updatePlayerList,
        // for EventBus subscribers elsewhere.
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", votedPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", votedPlayerId));
        canVote = true;
        ActionLogger.getInstance().logAction("activityVote");
    }

    /**
     * Fills the page from playerInfo. Each result becomes a view built by SignUpViewFactory, null
     * views are skipped, and the results section is hidden when the list is null or empty.
     */
    private void bindPlayerInfo() {
        votenum.setText(playerInfo.getVoteNumber() + "");
        ranking.setText(playerInfo.getRanking() + "");
        List<PlayerViewResultBean> results = playerInfo.getResults();
        /*报名资料*/
        if (results == null || results.size() == 0)
            mResultRootView.setVisibility(View.GONE);
        else {
            for (int i = 0; i < results.size(); i++) {
                View view = SignUpViewFactory.createPlayerResultView(this, results.get(i), mResultRootView);
                if (view != null)
                    mResultRootView.addView(view);
            }
        }

        /*作品和视频*/
        List<PlayerWorkVOBean> playerWorksList = playerInfo.getPlayerWorksList();
        // The works section becomes visible only when works exist. Type 0 binds the picture
        // section, type 1 binds the video section, and other types are ignored. A later work of
        // the same type overwrites the earlier one's texts, since each section holds one work.
        if (playerWorksList != null && !playerWorksList.isEmpty()) {
            player_works.setVisibility(View.VISIBLE);
            for (PlayerWorkVOBean listBean : playerWorksList) {
                if (listBean.getPlayerWorks().getType().equals(0)) {/*图片*/
                    bindPictureWork(listBean);
                } else if (listBean.getPlayerWorks().getType().equals(1)) {/*视频*/
                    bindVideoWork(listBean);
                }

            }
        }
    }

    /**
     * Fills the single video section. listBean is final so the click listener can read the video
     * URL and cover when tapped.
     */
    private void bindVideoWork(final PlayerWorkVOBean listBean) {
        mVideoWorks.setVisibility(View.VISIBLE);
        mWorksVideoTitle.setText(listBean.getPlayerWorks().getName());
        mWorksDes.setText(listBean.getPlayerWorks().getDescription());
        loadCover(listBean.getPlayerWorks().getVideoCover(), mPlayerVideo);
        mPlayerVideoGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video player route, passing the work's video URL and cover as extras.
                Router.build("video_only_progress")
                        .with("IntentKey_VideoUrl", listBean.getPlayerWorks().getVideoUrl())
                        .with("IntentKey_VideoCover", listBean.getPlayerWorks().getVideoCover())
                        .go(PlayerDetailActivity.this);
            }
        });
    }

    private void bindPictureWork(PlayerWorkVOBean listBean) {
        // The field is updated here so the grid's click handler reads this work's images.
        images = listBean.getImages();
        mPicWorks.setVisibility(View.VISIBLE);
        mWorksPicTitle.setText(listBean.getPlayerWorks().getName());
        mWorksPicDes.setText(listBean.getPlayerWorks().getDescription());

        final List<ActivityImageBean> imageList = listBean.getImages();
        if (imageList != null && !imageList.isEmpty()) {

            // Images are laid out as a three-column grid, with an 8-spacing divider in a fully
            // transparent colour.
            imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            imgRecyclerView.addItemDecoration(new GridDividerItemDecoration(8, Color.parseColor("#00000000")));
            imgRecyclerView.setAdapter(new CommonAdapter<ActivityImageBean>(this, R.layout.playerimg_item, imageList) {
                @Override
                protected void convert(ViewHolder holder, ActivityImageBean item, final int pos) {
                    loadCover(imageList.get(pos).getUrl(), holder.getView(R.id.player_img));
                    holder.setOnClickListener(R.id.player_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ArrayList<String> objects = new ArrayList<>();
                            // The browser list takes the URLs from images, skipping entries whose
                            // id is -1, and opens at the tapped position.
                            for (int i = 0; i < images.size(); i++) {
                                ActivityImageBean activityImageBean = images.get(i);
                                if (activityImageBean.getId() != -1) {
                                    objects.add(activityImageBean.getUrl());
                                }
                            }
                            ImageBrowser.open(PlayerDetailActivity.this, v, pos, objects);
                        }
                    });
                }
            });
        }
    }

    /**
     * Callers pass ImageView instances, and the cast depends on that. A failed load shows the
     * normal default cover.
     */
    private void loadCover(String url, View view) {
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) view);
    }

    /**
     * Bound by ButterKnife to the back button and the visible vote button.
     */
    @OnClick({R.id.back, R.id.player_vote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(555);
                finish();
                break;
            // Runs the same vote flow as the player_vote case below.
            case R.id.player_vote_fs:
                if (playerInfo == null)
                    return;
                if (canVote) {
                    canVote = false;
                    LoginManager.checkLogin(PlayerDetailActivity.this, new LoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean isLogin) {
                            if (isLogin) {
                                if (actStatus == ActivityStatus.ACT_ONGOING) {

                                    final String userName = (String) AppContext.getInstance().get("userName");
                                    if (voteStatus == ActivityStatus.VOTE_ONGOING) {
                                        votedPlayerId = playerInfo.getPlayer().getId();
                                        votePresenter.submitVote(actId, userName, playerInfo.getPlayer().getId());
                                    } else if (voteStatus == ActivityStatus.VOTE_NOT_STARTED) {
                                        showVoteError("投票未开始");
                                    } else if (voteStatus == ActivityStatus.VOTE_ENDED) {
                                        showVoteError("投票已结束");
                                    }
                                } else if (actStatus == ActivityStatus.ACT_ENDED) {
                                    showVoteError("投票已结束");
                                }
                            } else {
                                Toasty.a(PlayerDetailActivity.this, "尚未登录或登录已失效").show();
                                RouterUtils.goToLoginDelayed(PlayerDetailActivity.this, 0);
                                canVote = true;
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            canVote = true;
                        }
                    });
                }
                break;
            // Voting needs the loaded player. canVote is cleared before the asynchronous login
            // check so repeated taps cannot start a second attempt.
            case R.id.player_vote:
                if (playerInfo == null)
                    return;
                if (canVote) {
                    canVote = false;
                    LoginManager.checkLogin(PlayerDetailActivity.this, new LoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean isLogin) {
                            if (isLogin) {
                                // A vote is submitted only when both the activity and the voting
                                // are ongoing. Not-started or ended states go through
                                // showVoteError, which shows the message and also sets canVote
                                // back to true.
                                if (actStatus == ActivityStatus.ACT_ONGOING) {

                                    final String userName = (String) AppContext.getInstance().get("userName");
                                    if (voteStatus == ActivityStatus.VOTE_ONGOING) {
                                        votedPlayerId = playerInfo.getPlayer().getId();
                                        votePresenter.submitVote(actId, userName, playerInfo.getPlayer().getId());
                                    } else if (voteStatus == ActivityStatus.VOTE_NOT_STARTED) {
                                        showVoteError("投票未开始");
                                    } else if (voteStatus == ActivityStatus.VOTE_ENDED) {
                                        showVoteError("投票已结束");
                                    }
                                } else if (actStatus == ActivityStatus.ACT_ENDED) {
                                    showVoteError("投票已结束");
                                }
                            } else {
                                // When not logged in, a toast is shown, the login screen is
                                // opened, and voting is unlocked so the user can retry after
                                // logging in.
                                Toasty.a(PlayerDetailActivity.this, "尚未登录或登录已失效").show();
                                RouterUtils.goToLoginDelayed(PlayerDetailActivity.this, 0);
                                canVote = true;
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // A failed login check unlocks voting without any message to the user.
                            canVote = true;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: it starts in onResume and ends in onPause under the same page
        // name.
        ActionLogger.getInstance().onPageStart(PlayerDetailActivity.this, "playerDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogger.getInstance().onPageEnd(PlayerDetailActivity.this, "playerDetail");
    }
}
