/*
 * Shows a user's practice-score page, with the header, score totals and shortcut entries all
 * depending on an identity code passed in before the fragment is attached. Loading is lazy: both
 * view creation and becoming visible call lazyLoad, and only the call that finds both conditions
 * true renders the page, once. Identity 1 asks the presenter for volunteer details, which come
 * back through showVolunteerDetail or showError. Any other identity is filled at once from avatar
 * and nickname values held in AppContext. Click handlers then route to other pages, passing the
 * stored ids and the volunteer flag.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.score.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Holds its arguments in plain fields set through newInstance, so they are read from memory rather
 * than from a Bundle.
 */
public class PracticeScoreMineFragment extends BaseFragment implements ScoreMineContract.ScoreMineView {
    /**
     * Set before rendering starts, so a later visibility change or view creation never triggers a
     * second load.
     */
    private boolean dataLoaded;
    private boolean viewCreated;
    /**
     * Cached so that when the host asks for the view again, the same inflated tree is returned
     * without re-inflating or re-binding views.
     */
    private View rootView;
    private ScoreMinePresenterImpl presenter;
    @BindView(R.id.captain_tag)
    TextView captainTag;

    @BindView(R.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R.id.identity_tag)
    ImageView identityTag;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.total_score)
    TextView totalScore;
    @BindView(R.id.year_score)
    TextView yearScore;
    @BindView(R.id.rank_score)
    TextView rankScore;
    @BindView(R.id.score_upload)
    TextView scoreUpload;
    @BindView(R.id.score_exchange)
    TextView scoreExchange;
    @BindView(R.id.score_integral)
    TextView scoreIntegral;
    @BindView(R.id.score_service_team)
    TextView scoreServiceTeam;
    @BindView(R.id.score_rank)
    RelativeLayout scoreRank;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.divider6)
    View divider6;


    /**
     * Forwarded only to the service-team page as "instId".
     */
    private String instId;
    /**
     * 1 marks a volunteer and enables the score entries and presenter request; 2 only changes the
     * tag icon; any other value uses the people icon.
     */
    private int identity;
    /**
     * Parsed with Integer.parseInt on the rank routes, so for volunteers it must hold a decimal
     * integer.
     */
    private String volId;
    private String userName;

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setVolId(String volId) {
        this.volId = volId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, binding and presenter creation happen only on the first call; later calls
        // reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_practice_score_mine, null);
            ButterKnife.bind(this, rootView);
            presenter = new ScoreMinePresenterImpl(this);
            viewCreated = true;
            // Covers the case where the fragment was already marked visible before its view
            // existed.
            lazyLoad();
        }
        return rootView;
    }

    public static PracticeScoreMineFragment newInstance(String userName, String volId, int identity, String instId) {
        PracticeScoreMineFragment fragment = new PracticeScoreMineFragment();
        fragment.setUserName(userName);
        fragment.setVolId(volId);
        fragment.setIdentity(identity);
        fragment.setInstId(instId);
        return fragment;
    }

    public void lazyLoad() {
        // All three checks are needed: visibility alone could reach bound views that are still
        // null, and dataLoaded stops a repeat load on every swipe back.
        if (!getUserVisibleHint() || !viewCreated || dataLoaded) {
            return;
        }
        loadData();
    }

    private void loadData() {
        dataLoaded = true;
        // Rendering must run before setupRetry, since the retry callback needs presenter, which is
        // created in onCreateView just before lazyLoad.
        renderByIdentity();
        setupRetry();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only a change to visible is handled; becoming hidden does not reset dataLoaded, so
            // the page is not refreshed.
            lazyLoad();
        }
    }

    /**
     * Recorded here so click handlers can pass it on without comparing identity again.
     */
    private boolean isVolunteer;

    /**
     * The volunteer branch leaves the loading status up until the presenter answers. The other
     * branch ends in Success straight away because no request is made.
     */
    private void renderByIdentity() {
        loadMask.setStatus(LoadingLayout.Loading);
        if (identity == 1) {
            isVolunteer = true;
            identityTag.setImageResource(R.drawable.practice_score_volunteer_tag_icon);
            scoreServiceTeam.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            scoreUpload.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            scoreExchange.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.VISIBLE);
            scoreIntegral.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.VISIBLE);
            scoreRank.setVisibility(View.VISIBLE);
            presenter.loadVolunteerDetail(volId);
        } else {
            isVolunteer = false;
            if (identity == 2) {
                identityTag.setImageResource(R.drawable.practice_score_judge_tag_icon);
            } else {
                identityTag.setImageResource(R.drawable.practice_score_people_tag_icon);
            }
            // The captain tag is hidden only here; for volunteers its visibility is decided later
            // by the role in the response.
            captainTag.setVisibility(View.GONE);
            scoreServiceTeam.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            scoreUpload.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            scoreExchange.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
            scoreIntegral.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
            scoreRank.setVisibility(View.GONE);
            // Both values are cast to String, so AppContext must store Strings (or null) under
            // these keys.
            String headIconUrl = (String) AppContext.getInstance().get("headicon");
            Glide.with(this)
                    .load(headIconUrl)
                    .apply(new RequestOptions().error(R.drawable.comment_head_default)
                            .placeholder(R.drawable.comment_head_default))
                    .into(headIcon);
            String nickname = (String) AppContext.getInstance().get("nickName");
            nickName.setText(nickname);
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    private void setupRetry() {
        // The retry callback always requests volunteer details for volId, the same request the
        // volunteer branch makes.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                loadMask.d("加载中...");
                presenter.loadVolunteerDetail(volId);
            }
        });
    }

    /**
     * Kept for the service-team click, which reads its organisation list; it stays null until a
     * successful response arrives.
     */
    private PracticeVolunteerDetailBean volunteerDetail;

    @SuppressLint("SetTextI18n")
    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean volunteerDetail) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        this.volunteerDetail = volunteerDetail;
        Glide.with(this)
                .load(volunteerDetail.getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default))
                .into(headIcon);
        nickName.setText(volunteerDetail.getName());
        // Concatenating with "" turns the numeric totals into text, e.g. a total of 120 is shown
        // as "120".
        totalScore.setText("" + volunteerDetail.getTotalScore());
        yearScore.setText("" + volunteerDetail.getAnnualScore());
        rankScore.setText(volunteerDetail.getRanking());
        // The emptiness check runs before equals, so a null role falls to the else branch and
        // hides the tag.
        if (StringUtils.isNotEmpty(volunteerDetail.getRole()) && volunteerDetail.getRole().equals("CAPTAIN")) {
            captainTag.setVisibility(View.VISIBLE);
        } else {
            captainTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean b) {

    }

    @Override
    public void showError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.d("点击重试~");
        // A missing connection takes precedence over the message content, so the network-error
        // image and text are shown whatever message says.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            loadMask.b(R.drawable.error_network);
            loadMask.b("网络异常，请检查您的网络！");
        } else {
            // Messages containing "暂无" ("none yet") get the empty-content image rather than the
            // error image; both cases show the message itself.
            if (message.contains("暂无")) {
                loadMask.b(R.drawable.empty_content);
                loadMask.b(message);
            } else {
                loadMask.b(R.drawable.error_content);
                loadMask.b(message);
            }
        }
    }

    @Override
    public void setLoading(boolean b) {

    }

    @Override
    public void showAvatarUpdateSuccess(String message) {

    }

    @Override
    public void showAvatarUpdateFailure(String message) {

    }

    @OnClick({R.id.head_icon, R.id.score_act,
            R.id.score_order,
            R.id.score_exchange,
            R.id.score_upload,
            R.id.score_integral,
            R.id.score_service_team,
            R.id.score_rank
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_icon:
                // Only volunteers open the ranking from the avatar; for other identities the tap
                // does nothing.
                if (identity == 1) {
                    Router.build("practice_score_rank").with("id", Integer.parseInt(volId)).go(this);
                }
                break;
            // This entry and the order entry are never hidden, so they pass isVolunteer to let the
            // target page tell the two cases apart.
            case R.id.score_act://我的活动
                Router.build("practice_score_my_act")
                        .with("id", volId)
                        .with("userName", userName)
                        .with("isVolunteer", isVolunteer)
                        .go(this);
                break;
            case R.id.score_order://我的订单
                Router.build("practice_order_mine")
                        .with("id", volId)
                        .with("userName", userName)
                        .with("isVolunteer", isVolunteer)
                        .go(this);
                break;
            case R.id.score_exchange://兑换商店
                Router.build("practice_score_my_shop").with("id", volId).go(this);
                break;
            case R.id.score_upload://申请上传申请
                // An empty actId is passed because this upload is not tied to any activity.
                Router.build("practice_apply")
                        .with("volId",volId)
                        .with("userName",userName)
                        .with("actId","")
                        .go(this);
                break;
            case R.id.score_integral://积分账单
                Router.build("practice_score_bill").with("id", volId).go(this);
                break;
            case R.id.score_rank://积分排名
                if (identity==1) {
                    Router.build("practice_score_rank").with("id", Integer.parseInt(volId)).go(this);
                }
                break;
            case R.id.score_service_team://我的服务队
                // Only the first organisation is used, e.g. orgs [17, 42] opens team 17. A missing
                // response or an empty list shows a toast instead.
                if (volunteerDetail != null &&
                        volunteerDetail.getOrgs() != null &&
                        volunteerDetail.getOrgs().size() > 0) {
                    Router.build("practice_team_detail")
                            .with("volId", volId)
                            .with("orgId", volunteerDetail.getOrgs().get(0).getId() + "")
                            .with("instId", instId)
                            .with("title", "我的服务队")
                            .go(this);
                } else {
                    showToast("您尚未加入任何服务队!", 4);
                }
                break;
            default:
                break;
        }
    }
}
