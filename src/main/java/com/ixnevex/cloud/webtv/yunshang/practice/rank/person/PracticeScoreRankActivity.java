/*
 * Shows a paged leaderboard of volunteers ranked by one of three measures, chosen by the "type"
 * extra, above a header row that summarises the signed-in user's own standing. initViews builds
 * the list and the header, picks a Status from the stored user name and the "id" extra, and asks
 * the presenter for the user's detail and the first page. initData wires up retry, pull-refresh,
 * load-more and taps on the header avatar. Results arrive through the RankResultView callbacks,
 * which fill the shared volunteers list, advance page and move status between states. Status
 * decides what an avatar tap does, so every callback that changes the header also sets it.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.person;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Route("practice_score_rank")
public class PracticeScoreRankActivity extends NewBaseActivity implements PracticeRankContract.RankResultView {
    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    TextView nameView, rankNumView, actNumView, actTimeView, scoreNumView;
    LinearLayout tipLayout, valueLayout;
    RoundedImageView headIcon;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * This list backs the CommonAdapter directly. showVolunteers changes this same instance and
     * then calls notifyDataSetChanged, so it must never be reassigned.
     */
    private List<PracticeVolunteerBean> volunteers = new ArrayList<> ();
    private HeaderAndFooterWrapper<PracticeVolunteerBean> adapter;
    /**
     * volunteerId also works as a state flag: 0 means not a volunteer, -1 means under review, and
     * any other value is a real id. A real id is used both for the detail request and to highlight
     * the user's own row. rankType is 1, 2 or 3 (service time, service count, total score) and
     * selects the title and row value; it is also sent with every page request. page is the next
     * page to request and starts at 1.
     */
    private int volunteerId, rankType, page = 1;
    private String userName;
    /**
     * Decides the avatar tap action: NOT_LOGIN opens login, NOT_VOL opens sign-up, VOL_JUDGE shows
     * a toast, ERROR re-requests the detail, ERROR1 re-runs the phone check, and NORMAL does
     * nothing.
     */
    private enum Status{NOT_LOGIN, NOT_VOL, VOL_JUDGE, NORMAL, ERROR, ERROR1}
    private Status status = Status.NOT_LOGIN;
    private PersonRankPresenter presenter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_score_rank;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    /**
     * Order matters here: the header views must be found before the status branch below writes to
     * them, and the adapter must be set before any page result comes back. The mask starts in the
     * Loading state.
     */
    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        userName = (String) AppContext.b ().a("userName");
        BusProvider.getInstance().register(this);
        presenter = new PersonRankPresenter(this);
        // Missing extras default to 0, which the branch below treats as not a volunteer, and to 1,
        // the service-time ranking.
        volunteerId = getIntent ().getIntExtra("id", 0);
        rankType = getIntent ().getIntExtra("type", 1);
        refresh.a((g)new MaterialHeader(this));
        refresh.a((f)new ClassicsFooter(this));
        refresh.b(true);
        // Inflated with no parent, then handed to the wrapper once the wrapper is built.
        View view = LayoutInflater.from (this).inflate(R.layout.item_practice_rank_header, null);
        headIcon = (RoundedImageView) view.findViewById(R.id.head_icon);
        nameView = (TextView) view.findViewById(R.id.name);
        rankNumView = (TextView) view.findViewById(R.id.rank_num);
        actNumView = (TextView) view.findViewById(R.id.act_num);
        actTimeView = (TextView) view.findViewById(R.id.act_time);
        scoreNumView = (TextView) view.findViewById(R.id.score_num);
        tipLayout = (LinearLayout) view.findViewById(R.id.tip_layout);
        valueLayout = (LinearLayout) view.findViewById(R.id.value_layout);
        // Any other rankType leaves the title text from the layout unchanged.
        switch (rankType) {
            case 1 : backBtn.setText("小美服务时长排行"); break;
            case 2 : backBtn.setText("小美服务项目排行"); break;
            case 3 : backBtn.setText("小美服务积分排行"); break;
        }
        recycleView.setLayoutManager(new LinearLayoutManager (this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration (this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.item_news_divider));
        recycleView.addItemDecoration(itemDecoration);
        adapter = new HeaderAndFooterWrapper<> (new CommonAdapter<PracticeVolunteerBean> (this, R.layout.item_practice_rank, volunteers) {
            @Override
            protected void a(ViewHolder holder, PracticeVolunteerBean bean, int position) {
                holder.a(R.id.name, bean.getName());
                switch (rankType) {
                    case 1 : holder.a(R.id.value_num, DateUtils.formatDurationHours(bean.getServiceTimes())); break;
                    case 2 : holder.a(R.id.value_num, "" + bean.getServiceNums()); break;
                    case 3 : holder.a(R.id.value_num, "" + bean.getTotalScore()); break;
                }
                RoundedImageView roundedImageView = holder.c(R.id.head_icon);
                Glide.with(PracticeScoreRankActivity.this).load(bean.getLogo()).apply(new com.bumptech.glide.request.RequestOptions ().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)).into(roundedImageView);
                // the header view takes adapter position 0, so list rows start at 1
                switch (position - 1) {
                    // The first three rows replace the numeric rank with medal and head icons.
                    // Each branch repeats the own-row check because row views are recycled, so
                    // every colour and tag must be set both ways.
                    case 0 :
                        holder.b(R.id.head_tag, true);
                        holder.b(R.id.rank_num, false);
                        holder.b(R.id.rank_num_tag, true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        holder.b(R.id.head_tag, R.drawable.practice_rank_head_one_icon);
                        if (bean.getId() == volunteerId) {
                            holder.f(R.id.value_num, R.color.global_base);
                            holder.b(R.id.myself_tag, true);
                            holder.f(R.id.name, R.color.global_base);
                        } else {
                            holder.f(R.id.value_num, R.color.global_black_lv1);
                            holder.b(R.id.myself_tag, false);
                            holder.f(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 1 :
                        holder.b(R.id.head_tag, true);
                        holder.b(R.id.rank_num, false);
                        holder.b(R.id.rank_num_tag, true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        holder.b(R.id.head_tag, R.drawable.practice_rank_head_two_icon);
                        if (bean.getId() == volunteerId) {
                            holder.f(R.id.value_num, R.color.global_base);
                            holder.b(R.id.myself_tag, true);
                            holder.f(R.id.name, R.color.global_base);
                        } else {
                            holder.f(R.id.value_num, R.color.global_black_lv1);
                            holder.b(R.id.myself_tag, false);
                            holder.f(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 2 :
                        holder.b(R.id.head_tag, true);
                        holder.b(R.id.rank_num, false);
                        holder.b(R.id.rank_num_tag, true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        holder.b(R.id.head_tag, R.drawable.practice_rank_head_three_icon);
                        if (bean.getId() == volunteerId) {
                            holder.f(R.id.value_num, R.color.global_base);
                            holder.b(R.id.myself_tag, true);
                            holder.f(R.id.name, R.color.global_base);
                        } else {
                            holder.f(R.id.value_num, R.color.global_black_lv1);
                            holder.b(R.id.myself_tag, false);
                            holder.f(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    // From the fourth row on, the text rank is used instead. The rank_num colour
                    // is also reset here, since a recycled view may still carry the highlight.
                    default :
                        holder.b(R.id.head_tag, false);
                        holder.b(R.id.rank_num, true);
                        holder.b(R.id.rank_num_tag, false);
                        if (bean.getId() == volunteerId) {
                            holder.f(R.id.value_num, R.color.global_base);
                            holder.b(R.id.myself_tag, true);
                            holder.f(R.id.name, R.color.global_base);
                            holder.f(R.id.rank_num, R.color.global_base);
                        } else {
                            holder.f(R.id.value_num, R.color.global_black_lv1);
                            holder.b(R.id.myself_tag, false);
                            holder.f(R.id.name, R.color.global_black_lv1);
                            holder.f(R.id.rank_num, R.color.global_black_lv1);
                        }
                        // Because of the header, position is already one-based for list rows. For
                        // example, the fourth volunteer sits at position 4 and reads No.4.
                        holder.a(R.id.rank_num, "No." + position);
                        break;
                }
            }
        });
        adapter.a(view);
        recycleView.setAdapter(adapter);
        // The header state comes from login and the id extra. No user name gives NOT_LOGIN, then 0
        // maps to NOT_VOL and -1 to VOL_JUDGE, and only a real id fetches the user's detail.
        if (StringUtils.isEmpty(userName)) {
            status = Status.NOT_LOGIN;
            nameView.setText("点击登录！");
            tipLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            headIcon.setImageResource(R.drawable.comment_head_default);
        } else {
            if (volunteerId == 0) {
                status = Status.NOT_VOL;
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                nameView.setText("点击成为小美！");
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else if (volunteerId == -1) {
                status = Status.VOL_JUDGE;
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                nameView.setText("您的小美资格审核中！");
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else {
                status = Status.NORMAL;
                presenter.showTip(volunteerId + "");
            }
        }
        // The first page is requested whatever the header state, so the list loads even for
        // guests.
        presenter.showPageTip(page + "", rankType);
    }

    @Override
    protected void initData() {
        // Retrying from the error mask restarts at page 1, so the result replaces the list instead
        // of being appended to it.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                loadMask.d ("加载中...");
                page = 1;
                presenter.showPageTip(page + "", rankType);
            }
        });
        // Pull-to-refresh also resets to page 1. Load-more below sends the current page, which
        // showVolunteers has already moved past the last page loaded.
        refresh.a(new d() {
            @Override
            public void b(@NonNull j refreshlayout) {
                page = 1;
                presenter.showPageTip(page + "", rankType);
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull j refreshlayout) {
                presenter.showPageTip(page + "", rankType);
            }
        });
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case NOT_LOGIN :
                        RouterUtils.goToLoginDelayed(PracticeScoreRankActivity.this, 0); break;
                    case NOT_VOL :
                        Router.build ("practice_volunteer_sign").with("isVolunteer", true).go(PracticeScoreRankActivity.this); break;
                    case VOL_JUDGE :
                        showToast2("您的小美资格审核中！"); break;
                    case ERROR :
                        showDefaultLoadingDialog();
                        presenter.showTip(volunteerId + ""); break;
                    case ERROR1 :
                        presenter.showPhoneCheck(userName); break;
                }
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn :
                finish ();
                break;
        }
    }

    /**
     * page goes up on every success. After the first page it is 2, so the next load-more asks for
     * page 2 and appends; a refresh resets it to 1, and this call then clears the list first. load
     * is true when the request was not for page 1, and it picks both the refresh-layout call and
     * whether rows are appended.
     */
    @Override
    public void showVolunteers(List<PracticeVolunteerBean> volunteers, boolean load) {
        loadMask.d ("点击重试~");
        loadMask.setStatus (0);
        this.page ++;
        if (load) {
            refresh.h();
        } else {
            refresh.g();
            this.volunteers.clear();
        }
        this.volunteers.addAll(volunteers);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean bean) {
        dismissLoadingDialog();
        if (bean != null) {
            Glide.with(this).load(bean.getLogo()).apply(new com.bumptech.glide.request.RequestOptions ().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(headIcon);
            nameView.setText(bean.getName());
            switch (rankType) {
                case 1 : rankNumView.setText(bean.getRankingByTime()); break;
                case 2 : rankNumView.setText(bean.getRankingByActNum()); break;
                case 3 : rankNumView.setText(bean.getRanking()); break;
            }
            actNumView.setText(bean.getServiceNums() + "");
            actTimeView.setText(DateUtils.formatDurationHours(bean.getServiceTimes()));
            scoreNumView.setText(bean.getTotalScore() + "");
            tipLayout.setVisibility(View.VISIBLE);
            valueLayout.setVisibility(View.VISIBLE);
        } else {
            status = Status.ERROR;
            tipLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            nameView.setText("获取小美信息失败，点击头像重试！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

    /**
     * Replaces volunteerId with the server's answer, so later row binding highlights the matching
     * entry. A volId of 0 means not a volunteer. Otherwise the status string decides: PASS loads
     * the detail, NOT_VERIFY marks the user as under review, and anything else counts as not a
     * volunteer. A null bean sets ERROR1, whose avatar-tap retry repeats the phone check.
     */
    @Override
    public void showIsVolunteer(PracticeIsVolunteerBean bean) {
        if (bean != null) {
            volunteerId = bean.getVolId();
            if (volunteerId == 0) {
                status = Status.NOT_VOL;
                nameView.setText("点击成为小美！");
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else {
                switch (bean.getStatus()) {
                    case "PASS" :
                        status = Status.NORMAL;
                        presenter.showTip(volunteerId + ""); break;
                    case "NOT_VERIFY" :
                        status = Status.VOL_JUDGE;
                        nameView.setText("您的小美资格审核中！");
                        tipLayout.setVisibility(View.GONE);
                        valueLayout.setVisibility(View.GONE);
                        headIcon.setImageResource(R.drawable.comment_head_default); break;
                    default :
                        status = Status.NOT_VOL;
                        nameView.setText("点击成为小美！");
                        tipLayout.setVisibility(View.GONE);
                        valueLayout.setVisibility(View.GONE);
                        headIcon.setImageResource(R.drawable.comment_head_default); break;
                }
            }
        } else {
            status = Status.ERROR1;
            nameView.setText("获取小美信息失败，点击头像重试！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

    @Override
    public void showListError(String error, boolean load) {
        if (load) {
            refresh.h();
        } else {
            refresh.g();
            loadMask.setStatus (2);
            if(!NetworkUtils.isNetworkAvailable (this)) {
                loadMask.b (R.drawable.error_network);
                loadMask.b ("网络异常，请检查您的网络！");
            } else {
                // RankApi's empty-result message contains 暂无, which sends it to the empty-content
                // image instead of the error image.
                if (error.contains("暂无")) {
                    loadMask.b (R.drawable.empty_content);
                    loadMask.b (error);
                } else {
                    loadMask.b (R.drawable.error_content);
                    loadMask.b (error);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Events.BooleanEvent event) {
        if (event != null && event.getFlag()) {
            status = Status.VOL_JUDGE;
            userName = (String) AppContext.b().a("userName");
            presenter.showPhoneCheck(userName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Events.CodeEvent event) {
        if (event != null) {
            status = Status.VOL_JUDGE;
            nameView.setText("您的小美资格审核中！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

    /**
     * Unregisters from the bus registered in initViews, so events stop reaching a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
