/*
 * Drives a lazily loaded home screen: a title bar, a rotating banner of four bundled images, a
 * five-column grid of fifteen shortcut entries, two digit-by-digit counters and a two-tab pager.
 * Loading starts only once the view exists and the fragment is visible to the user. It then asks
 * HomePresenterImpl for the home detail and for the user's volunteer record, and this class
 * implements the HomeView callbacks that receive the results. onHomeLoaded draws the counters and
 * either builds the pager or, after a pull-to-refresh, posts bus events. onVolunteerResult stores
 * volunteerStatus and volId, which most grid entries read to choose a route or a toast, and bus
 * events run that volunteer check again.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.newhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeNewHomeBean;
import com.ixnevex.cloud.webtv.yunshang.practice.newhome.fragment.act.PracticeHomeActFragment;
import com.ixnevex.cloud.webtv.yunshang.practice.newhome.fragment.news.PracticeHomeNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.view.PersonalViewPager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance keeps its inflated root view, so the state fields below outlive a recreated view,
 * and loading happens at most once per instance.
 */
public class PracticeNewHomeFragment extends BaseFragment implements PracticeNewHomeContract.HomeView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.banner)
    SimpleBannerView mBanner;
    @BindView(R.id.navigation_rv)
    RecyclerView navigationRv;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    PersonalViewPager viewPager;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vol_num_layout)
    LinearLayout volNumLayout;
    @BindView(R.id.act_num_layout)
    LinearLayout actNumLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Set through newInstance before the view exists and read only once, in initViews.
     */
    private String titleText;
    /**
     * Passed to every loadHomeDetail call and to most routes, and null unless newInstance or
     * setInstId supplied it.
     */
    private String instId;
    // 0: not a volunteer, 1: passed, 2: under review, 3: rejected, 4: deleted
    private int volunteerStatus = 0;
    /**
     * Holds the volunteer's numeric id as text, or "0" when there is none. Case 11 parses it with
     * Integer.parseInt, which works because onVolunteerResult only ever stores an int turned into
     * a string.
     */
    private String volId = "0";
    /**
     * Read from AppContext in initViews and again in each bus handler, so a login made elsewhere
     * is picked up before the next volunteer check.
     */
    private String userName;
    /**
     * Created in initViews. bindListeners attaches the click listener to it, so initViews must run
     * first.
     */
    private CommonAdapter navigationAdapter;
    /**
     * Filled by initNavigationItems. The click switch reads each bean's id, not its position, to
     * choose the action.
     */
    private List<NavigationBean> navigationItems = new ArrayList<>();
    /**
     * Drawable resource ids handed to the banner. initNavigationItems clears this list and fills
     * it again.
     */
    public List<Integer> bannerImages = new ArrayList<>();
    /**
     * Created in onCreateView and null before then, which is why setUserVisibleHint checks
     * viewCreated before using it.
     */
    private HomePresenterImpl presenter;
    /**
     * When false, or while no pager is built, onHomeLoaded builds the tab pages. When true, it only
     * posts events so the existing pages can update. It is set by pull-to-refresh and is never reset.
     */
    private boolean refreshing = false;
    /**
     * When true, initViews sets the title bar to GONE, so it takes no space at all rather than
     * leaving a gap.
     */
    private boolean hideTitleLayout;
    /**
     * The cached root. onCreateView returns it again instead of inflating a new one, so bindings,
     * listeners and loaded data stay in place when the view is recreated.
     */
    private View rootView;
    /**
     * Set in onCreateView. Together with the visible hint and dataLoaded, it gates the one-time
     * load.
     */
    private boolean viewCreated;
    /**
     * Set before any setup runs, so initViews, bindListeners and the bus registration happen at
     * most once.
     */
    private boolean dataLoaded;

    /**
     * Inflates only on the first call. Binding must come before the presenter is made and before
     * loadDataIfVisible, because loading touches the bound views. If the fragment is already
     * visible, loading starts here; otherwise a later setUserVisibleHint(true) starts it.
     */
    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated with no parent, so the layout params of the XML root are not applied; the
            // lint warning about this is suppressed above.
            rootView = inflater.inflate(R.layout.fragment_practice_home_new, null);
            ButterKnife.bind(this, rootView);
            presenter = new HomePresenterImpl(this);
            viewCreated = true;
            loadDataIfVisible();
        }

        return rootView;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setHideTitleLayout(boolean hideTitleLayout) {
        this.hideTitleLayout = hideTitleLayout;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    /**
     * Sets instId, the title text and title bar visibility before attachment. None of these is
     * read until loading starts.
     */
    public static PracticeNewHomeFragment newInstance(String instId, String titleText, boolean hideTitleLayout) {
        PracticeNewHomeFragment fragment = new PracticeNewHomeFragment();
        fragment.setInstId(instId);
        fragment.setTitleText(titleText);
        fragment.setHideTitleLayout(hideTitleLayout);
        return fragment;
    }

    /**
     * Loads only when all three hold: the user-visible hint is set (it is true by default for a
     * fragment not in a pager), the view is created, and nothing has loaded yet. Example: in a
     * pager, setUserVisibleHint(true) can arrive before onCreateView. viewCreated is still false
     * then, so nothing happens, and onCreateView starts the load instead.
     */
    public void loadDataIfVisible() {

        if (getUserVisibleHint() && viewCreated && !dataLoaded) {

            startLoading();

        }
    }

    /**
     * Marks the load as done before anything else. It then builds the views before binding
     * listeners, because bindListeners uses the navigationAdapter that initViews creates.
     */
    private void startLoading() {

        dataLoaded = true;
        initViews();
        bindListeners();

    }

    /**
     * Each time the fragment becomes visible, it tries the first load and, once the view exists,
     * checks the volunteer record again so status-based entries stay current. On a first visible
     * call with the view already created, both happen, so checkVolunteer is requested twice: once
     * inside initViews and once here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            loadDataIfVisible();
            if (viewCreated) {
                presenter.checkVolunteer(userName);
            }
        }
    }

    /**
     * Sets up every view once and starts both requests. It also registers with the event bus,
     * matched by the unregister in onDestroy; the dataLoaded guard keeps that registration to a
     * single time.
     */
    private void initViews() {

        // Shows the loading state until onHomeLoaded or onError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        refreshLayout.b(false);
        //设置 Header 为 Material风格
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        //设置 Footer 为 传统风格
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //初始化EventBus
        BusProvider.getInstance().register(this);

        // Can change after a login, so both bus handlers read it again.
        userName = (String) AppContext.getInstance().get("userName");

        // Must run before the banner and grid are bound, because both read the lists this call
        // fills.
        initNavigationItems();

        if (hideTitleLayout) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        title.setText(titleText);

        if (bannerImages.size() == 1) {
            mBanner.e(false);
        }

        // Binds the banner to bannerImages through a holder factory. Every call to the factory
        // method makes a new BannerImageHolder, so each page gets its own image view.
        mBanner.a(new com.qinanyu.bannerview.a.b() {
            @Override
            public Object a() {
                return createBannerHolder();
            }

            public BannerImageHolder createBannerHolder() {
                return new BannerImageHolder();
            }
        }, bannerImages)
                .a(true)
                .b(true)
                .a(3000L);


        // Uses five columns, so the fifteen entries form three full rows.
        navigationRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        navigationRv.setAdapter(navigationAdapter = new CommonAdapter<NavigationBean>(getContext(),
                R.layout.item_practice_navigation, navigationItems) {
            // Shows the entry's name and loads its drawable logo. Glide shows the default cover
            // while the logo loads and if loading fails.
            @Override
            protected void convert(ViewHolder holder, NavigationBean bean, int position) {
                holder.setText(R.id.title, bean.getName());
                ImageView view = holder.getView(R.id.cover);
                Glide.with(getContext()).load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default)
                        )
                        .into(view);
            }
        });

        //显示数据
        presenter.loadHomeDetail(instId, userName);
        // Nothing orders this after the home detail request. Until onVolunteerResult runs,
        // volunteerStatus stays at its initial 0 and volId at "0", so grid taps act as they would
        // for a non-volunteer.
        presenter.checkVolunteer(userName);

    }

    /**
     * Attaches the reload, pull-to-refresh, grid click and page-change listeners. It must run
     * after initViews, because navigationAdapter does not exist before that.
     */
    private void bindListeners() {
        this.loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            // A retry after an error reloads only the home detail and does not check the volunteer
            // record again.
            @Override
            public void onReload(View v) {
                loadMask.d("加载中...");
                presenter.loadHomeDetail(instId, userName);
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Setting the flag first makes the next onHomeLoaded update the existing pages instead
            // of rebuilding them, provided a pager adapter already exists.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshing = true;
                presenter.loadHomeDetail(instId, userName);
                presenter.checkVolunteer(userName);
            }
        });

        // Entries 0, 1, 7, 9, 10, 12 and 14 first go through LoginManager.checkLogin. If login
        // fails, each shows a toast and opens the login screen with no delay. All other entries
        // route at once with no login check.
        navigationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                switch (navigationItems.get(position).getId()) {
                    // Only a passed volunteer (status 1) may open the street page. Status 2 gets
                    // the under-review toast, and statuses 0, 3 and 4 get the other toast.
                    case 0:
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    if (volunteerStatus == 1) {
                                        Router.build("practice_sub_street")
                                                .with("id", instId)
                                                .go(PracticeNewHomeFragment.this);
                                    } else {
                                        if (volunteerStatus == 2) {
                                            Toasty.a(getContext(), "您小美资格审核中！").show();
                                        } else {
                                            Toasty.a(getContext(), "请您先成为小美！").show();
                                        }
                                    }
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    // The reverse of case 0: statuses 1 and 2 only get a toast, while 0, 3 and 4
                    // open the sign-up page with an empty id and this instId.
                    case 1:
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    if (volunteerStatus == 1) {
                                        Toasty.a(getContext(), "您已经是小美！").show();
                                    } else {
                                        if (volunteerStatus == 2) {
                                            Toasty.a(getContext(), "您小美资格审核中！").show();
                                        } else {
                                            Router.build("practice_volunteer_sign")
                                                    .with("isVolunteer", true)
                                                    .with("id", "")
                                                    .with("instId", instId)
                                                    .go(PracticeNewHomeFragment.this);
                                        }
                                    }
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    // isVolunteer is true for passed or pending users (1 or 2), so a pending user
                    // is routed as a volunteer here even though case 0 turns them away.
                    case 2:
                        //我是小美
                        boolean isVolunteer = false;
                        if (volunteerStatus == 1 || volunteerStatus == 2) {
                            isVolunteer = true;
                        } else {
                            isVolunteer = false;
                        }
                        Router.build("practice_volunteer")
                                .with("id", instId)
                                .with("isVolunteer", isVolunteer)
                                .with("title", navigationItems.get(position).getName())
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // The stored volId is sent only for status 1; any other status sends "0". The
                    // raw status is passed in both branches.
                    case 3:
                        //小美团体
                        if (volunteerStatus == 1) {
                            Router.build("practice_team_list")
                                    .with("id", volId)
                                    .with("status", volunteerStatus)
                                    .with("instId", instId)
                                    .go(PracticeNewHomeFragment.this);
                        } else {
                            Router.build("practice_team_list")
                                    .with("id", "0")
                                    .with("status", volunteerStatus)
                                    .with("instId", instId)
                                    .go(PracticeNewHomeFragment.this);
                        }
                        break;
                    // Opens a fixed web page through the adv route. It needs no login and no
                    // volunteer status.
                    case 4:
                        //小美项目
                        Router.build("adv")
                                .with("title", "小美项目")
                                .with("url", "http://share.example/district2/BrandVolunteering/index.html")
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // Uses the same route and type "0,3" as the more button on tab 0. instId is
                    // passed as both id and streetId.
                    case 5:
                        //需求发布
                        Router.build("practice_activity_list")
                                .with("id", instId)
                                .with("streetId", instId)
                                .with("title", "需求发布")
                                .with("type", "0,3")
                                .go(PracticeNewHomeFragment.this);
                        break;
                    case 6:
                        //我要秀文明
                        Router.build("practice_circle")
                                .with("title", navigationItems.get(position).getName())
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // Needs a login but no volunteer status. As in case 3, volId is sent only for
                    // status 1 and "0" otherwise.
                    case 7:
                        //我要点单
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    if (volunteerStatus == 1) {
                                        Router.build("practice_order")
                                                .with("id", volId)
                                                .with("instId", instId)
                                                .with("userName", userName)
                                                .go(PracticeNewHomeFragment.this);
                                    } else {
                                        Router.build("practice_order")
                                                .with("id", "0")
                                                .with("instId", instId)
                                                .with("userName", userName)
                                                .go(PracticeNewHomeFragment.this);
                                    }
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    case 8:
                        //直播
                        Router.build("teletext_list")
                                .with("title", navigationItems.get(position).getName())
                                .with("type", "1")
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // Uploading needs a passed volunteer. actId goes out empty, status 2 gets its
                    // own waiting toast, and every other status is asked to become a volunteer
                    // first.
                    case 9:
                        //服务上传
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    if (volunteerStatus == 1) {
                                        Router.build("practice_apply")
                                                .with("volId", volId)
                                                .with("userName", userName)
                                                .with("actId", "")
                                                .go(PracticeNewHomeFragment.this);
                                    } else {
                                        if (volunteerStatus == 2) {
                                            showToast("您的小美资格审核中，请耐心等待~", 4);
                                        } else {
                                            showToast("请先成为小美", 4);
                                        }
                                    }
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    // Follows the same status rules as case 9, but routes to the QR page with
                    // isHome set to true.
                    case 10:
                        //扫码计时
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    if (volunteerStatus == 1) {
                                        Router.build("practice_qr_code")
                                                .with("volId", volId)
                                                .with("isHome", true)
                                                .go(PracticeNewHomeFragment.this);
                                    } else {
                                        if (volunteerStatus == 2) {
                                            showToast("小美资格审核中！", 4);
                                        } else {
                                            showToast("请先成为小美！", 4);
                                        }
                                    }
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    // Has no login check. volId stays "0" until a non-zero volId arrives, so the
                    // page gets 0 for a user with no record and the real id for any status once a
                    // record exists.
                    case 11:
                        //排行榜
                        Router.build("practice_rank")
                                .with("instId", instId)
                                .with("id", Integer.parseInt(volId))
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // Needs a login only. volId is sent as stored, so a pending or rejected user
                    // passes their real id here, unlike in cases 3 and 7.
                    case 12:
                        //小美银行
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    Router.build("practice_score_shop")
                                            .with("id", volId)
                                            .with("userName", userName)
                                            .go(PracticeNewHomeFragment.this);
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    // Opens the study page with the entry's name as its title and needs no checks.
                    case 13:
                        //小美培训
                        Router.build("practice_study")
                                .with("title", navigationItems.get(position).getName())
                                .go(PracticeNewHomeFragment.this);
                        break;
                    // Needs a login only. It passes the raw volunteerStatus along with volId,
                    // instId and userName.
                    case 14:
                        //小美中心
                        LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    Router.build("practice_center")
                                            .with("id", volId)
                                            .with("instId", instId)
                                            .with("status", volunteerStatus)
                                            .with("userName", userName)
                                            .go(PracticeNewHomeFragment.this);
                                } else {
                                    Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                    RouterUtils.goToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            // Returns false, so a long press is not consumed.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Requests a new layout each time a page is selected, so the pager is measured again for
        // the page now shown.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PracticeNewHomeFragment.this.viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Handles the fixed buttons bound by ButterKnife. back_btn closes nothing here; it only posts
     * a SignalEvent for bus subscribers to act on.
     */
    @OnClick({R.id.back_btn, R.id.map_enter_btn, R.id.brand_enter_btn, R.id.love_enter_btn, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                BusProvider.getInstance().post(new Events.SignalEvent());
                break;
            case R.id.map_enter_btn:
                Router.build("practice_map")
                        .with("instId", instId)
                        .go(this);
                break;
            case R.id.brand_enter_btn:
                Router.build("adv")
                        .with("title", "品牌志愿")
                        .with("url", "http://share.example/district/BrandVolunteering/index.html")
                        .go(this);
                break;
            case R.id.love_enter_btn:
                Router.build("practice_activity_list")
                        .with("id", instId)
                        .with("title", "爱心对接")
                        .with("type", "1")
                        .with("fromType", 3)
                        .go(this);
                break;
            // Follows the selected tab. Tab 0 opens the activity list with type "0,3", and any
            // other tab opens a news list with a fixed id.
            case R.id.more:
                if (tabLayout.getCurrentTab() == 0) {
                    Router.build("practice_activity_list")
                            .with("id", instId)
                            .with("title", "志愿活动")
                            .with("type", "0,3")
                            .go(this);
                } else {
                    Router.build("newslist")
                            .with("title", "实践动态")
                            .with("id", "12710")
                            .go(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any non-null BooleanEvent, whatever its value, makes this re-read userName and check the
     * volunteer record again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Events.BooleanEvent booleanEvent) {
        if (booleanEvent != null) {
            userName = (String) AppContext.getInstance().get("userName");
            presenter.checkVolunteer(userName);
        }
    }

    /**
     * Does the same as getMessage but for CodeEvent, so either event type refreshes the volunteer
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Events.CodeEvent codeEvent) {

        if (codeEvent != null) {
            userName = (String) AppContext.getInstance().get("userName");
            presenter.checkVolunteer(userName);
        }

    }

    /**
     * Handles one load result: it leaves the loading state, redraws both counters, then updates or
     * builds the tabs.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onHomeLoaded(PracticeNewHomeBean bean) {

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");

        refreshLayout.g();

        // Removes the old digit views first, so a refresh replaces the counters instead of
        // appending to them.
        volNumLayout.removeAllViewsInLayout();
        actNumLayout.removeAllViewsInLayout();

        int volNum = bean.getVolCount();
        int actNum = bean.getActCount();

        // Runs once per decimal digit and takes digits from the low end. Each new view goes in at
        // index 0, so the highest digit ends up first. Example: 305 gives three passes that add 5,
        // then 0 before it, then 3, which shows 3 0 5. A count of 0 gives a single "0" box.
        for (int j = 0; j < String.valueOf(bean.getVolCount()).length(); j++) {

            TextView view = new TextView(getContext());
            view.setBackgroundResource(R.color.practice_80per_white);
            view.setTextColor(getResources().getColor(R.color.global_black_lv1));
            view.setPadding(3, 0, 3, 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(StringUtils.dip2px(getContext(), 3), 0, 0, 0);
            view.setLayoutParams(layoutParams2);
            view.setText(volNum % 10 + "");
            volNum /= 10;

            volNumLayout.addView(view, 0);

        }

        // Splits actCount into digits the same way, with a dark background and white text instead
        // of the light style above.
        for (int j = 0; j < String.valueOf(bean.getActCount()).length(); j++) {

            TextView view = new TextView(getContext());
            view.setBackgroundResource(R.color.practice_80per_black);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setPadding(3, 0, 3, 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(StringUtils.dip2px(getContext(), 3), 0, 0, 0);
            view.setLayoutParams(layoutParams2);
            view.setText(actNum % 10 + "");
            actNum /= 10;

            actNumLayout.addView(view, 0);

        }

        // The tabs are rebuilt on the first load. They are also rebuilt after a pull-to-refresh if
        // no adapter was ever set, for example when the first load ended in onError.
        if (refreshing && viewPager.getAdapter() != null) {
            // Sends only the first six recommended activities. A list of six or fewer, or a null
            // one, is posted unchanged.
            if (bean.getRecAct() != null && bean.getRecAct().size() > 6) {
                List beans = new ArrayList<>();
                for (int j = 0; j < 6; j++) {
                    beans.add(bean.getRecAct().get(j));
                }
                BusProvider.getInstance().post(new Events.PracticeListEvent(beans));
            } else {
                BusProvider.getInstance().post(new Events.PracticeListEvent(bean.getRecAct()));
            }
            // An empty or missing catalogId is sent here as an empty string, while the rebuild
            // branch passes the raw value to the news page.
            BusProvider.getInstance().post(new Events.TextEvent(StringUtils.isEmpty(bean.getCatalogId()) ? "" : bean.getCatalogId()));
        } else {
            // Titles and pages are added in the same order, and HomePagerAdapter pairs them by
            // index. Tab 0 is the activity page, which the more button relies on.
            List<String> list = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();

            list.add("志愿活动");
            list.add("实践动态");

            // Caps the activity page at six items, with the same rule as the refresh branch, so
            // the first load and a refresh show the same amount.
            if (bean.getRecAct() != null && bean.getRecAct().size() > 6) {
                List beans = new ArrayList<>();
                for (int j = 0; j < 6; j++) {
                    beans.add(bean.getRecAct().get(j));
                }
                fragments.add(PracticeHomeActFragment.newInstance(beans, instId));
            } else {
                fragments.add(PracticeHomeActFragment.newInstance(bean.getRecAct(), instId));
            }

            fragments.add(PracticeHomeNewsFragment.newInstance(bean.getCatalogId()));

            // Uses the child fragment manager, so the tab pages belong to this fragment.
            viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments, list));
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Shows the error state and picks its icon and text. When offline, it shows the fixed network
     * message. Otherwise a message containing "暂无" gets the empty-content icon and any other
     * message gets the error icon; both display the message as given.
     */
    @Override
    public void onError(String errorMessage) {

        loadMask.setStatus(LoadingLayout.Error);
        refreshLayout.g();
        loadMask.d("点击重试~");
        if (!NetworkUtils.isConnected(getContext())) {
            loadMask.b(R.drawable.error_network);
            loadMask.b("网络异常，请检查您的网络！");
        } else {
            if (errorMessage.contains("暂无")) {
                loadMask.b(R.drawable.empty_content);
                loadMask.b(errorMessage);
            } else {
                loadMask.b(R.drawable.error_content);
                loadMask.b(errorMessage);
            }
        }
    }

    /**
     * Turns the volunteer record into volunteerStatus and volId. An unrecognised status string
     * keeps the previous volunteerStatus even though volId is updated. A null record sets status 0
     * but leaves volId as it was.
     */
    @Override
    public void onVolunteerResult(PracticeIsVolunteerBean volunteer) {
        if (volunteer != null) {
            // A volId of 0 means the user is not a volunteer. The stored volId is reset to "0".
            if (volunteer.getVolId() == 0) {
                volunteerStatus = 0;
                volId = "0";
            } else {
                volId = volunteer.getVolId() + "";
                switch (volunteer.getStatus()) {
                    case "PASS":
                        volunteerStatus = 1;
                        // Called for each PASS result, so every later check, whether from becoming
                        // visible, a refresh or a bus event, sends this request again.
                        presenter.sendCoin(userName, "0");
                        break;
                    case "NOT_VERIFY":
                        volunteerStatus = 2;
                        break;
                    case "NOT_PASS":
                        volunteerStatus = 3;
                        break;
                    case "DEL":
                        volunteerStatus = 4;
                        break;
                    default:
                        break;
                }
            }
        } else {
            volunteerStatus = 0;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by back or an outside touch; only coin_close or
     * coin_get leaves it. coin_get shows the loading indicator and calls sendCoin with "1", unlike
     * the "0" sent on a PASS result.
     */
    @Override
    public void onCoinSent() {
        //显示赠送小美币对话框
        new CommonDialog.DialogBuilder(getActivity())
                .setLayout(R.layout.practice_coin_dialog_off)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDismissButton(R.id.coin_close)
                .setOnClickListener(R.id.coin_get, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        presenter.sendCoin(userName, "1");
                    }
                })
                .show();
    }

    /**
     * Clears the loading indicator that coin_get started, then shows a second dialog that only
     * coin_close dismisses.
     */
    @Override
    public void onSendSuccess() {
        dismissLoading();
        new CommonDialog.DialogBuilder(getActivity())
                .setLayout(R.layout.practice_coin_dialog_on)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDismissButton(R.id.coin_close)
                .show();
    }

    /**
     * Also dismisses the loading indicator, so any message ends a loading state that coin_get
     * started.
     */
    @Override
    public void showMessage(String message) {
        dismissLoading();
        showToast(message, 4);
    }

    /**
     * Undoes the bus registration made in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }


    /**
     * Clears both lists before filling them, so a second call does not add duplicates. Each
     * entry's id equals its index here, and the click switch depends on those ids.
     */
    private void initNavigationItems() {
        navigationItems.clear();
        navigationItems.add(new NavigationBean(0, "实践阵地", R.drawable.practical_act_place_icon));
        navigationItems.add(new NavigationBean(1, "成为小美", R.drawable.practical_act_icon));
        navigationItems.add(new NavigationBean(2, "我是小美", R.drawable.practical_vol_icon));
        navigationItems.add(new NavigationBean(3, "小美团体", R.drawable.practical_team_icon));
        navigationItems.add(new NavigationBean(4, "小美项目", R.drawable.practical_service_icon));
        navigationItems.add(new NavigationBean(5, "需求发布", R.drawable.practical_publish_icon));
        navigationItems.add(new NavigationBean(6, "我要秀文明", R.drawable.practical_circle_icon));
        navigationItems.add(new NavigationBean(7, "我要点单", R.drawable.practical_order_icon));
        navigationItems.add(new NavigationBean(8, "我要做直播", R.drawable.practical_live_icon));
        navigationItems.add(new NavigationBean(9, "服务上传", R.drawable.practical_upload_icon));
        navigationItems.add(new NavigationBean(10, "扫码计时", R.drawable.practical_scan_icon));
        navigationItems.add(new NavigationBean(11, "排行榜", R.drawable.practical_rank_icon));
        navigationItems.add(new NavigationBean(12, "小美银行", R.drawable.practical_bank_icon));
        navigationItems.add(new NavigationBean(13, "小美培训", R.drawable.practical_knowledge_icon));
        navigationItems.add(new NavigationBean(14, "小美中心", R.drawable.practical_center_icon));

        bannerImages.clear();
        bannerImages.add(R.drawable.practice_home_banner_one_icon);
        bannerImages.add(R.drawable.practice_home_banner_two_icon);
        bannerImages.add(R.drawable.practice_home_banner_three_icon);
        bannerImages.add(R.drawable.practice_home_banner_four_icon);
    }


    /**
     * A grid entry. id chooses the click action, name is shown and sometimes passed on as a page
     * title, and logo is a drawable resource id loaded with Glide.
     */
    class NavigationBean implements Serializable {
        private int id;
        private String name;
        private int logo;

        NavigationBean(int id, String name, int logo) {
            this.id = id;
            this.name = name;
            this.logo = logo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLogo() {
            return logo;
        }

        public void setLogo(int logo) {
            this.logo = logo;
        }
    }

    /**
     * A banner page holder. It keeps one image view, so the view-creating method must run before
     * the binding method fills that view.
     */
    class BannerImageHolder implements com.qinanyu.bannerview.a.a<Integer> {
        private RoundedImageView imageView;

        /**
         * Creates the page view as a rounded image with corner radius 12, stretched with FIT_XY to
         * fill the page.
         */
        @Override
        public View a(Context context) {
            imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setCornerRadius(12.0F);
            return imageView;
        }

        /**
         * Loads this page's drawable resource id into the stored view, with the default cover as
         * placeholder and on error. The position is not used.
         */
        @Override
        public void a(Context context, int position, Integer data) {
            Glide.with(context).load(data)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cover_large_default)
                            .error(R.drawable.cover_large_default)
                    )
                    .into(imageView);
        }

    }

    /**
     * Serves a fixed list of pages and reads titles by the same index, so titles must hold at
     * least as many entries as fragments. getCount is taken from fragments alone.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        HomePagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments,
                         List<String> titles) {
            super(supportFragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
