/*
 * Shows the current user's practice orders as a paged list with pull-to-refresh. onCreate reads
 * the user from the intent and, depending on isVolunteer, picks one of two presenter load methods;
 * the retry, refresh and load-more listeners repeat the same choice. Results come back
 * asynchronously through showOrders or showError, which advance the page counter, replace or
 * extend the list, and settle the loading mask. The adapter draws each row from the shared orders
 * list, and tapping a row opens the detail route with that bean.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("practice_order_mine")
public class PracticeOrderMineActivity extends BaseActivity implements PracticeOrderMineContract.PracticeOrderMineView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private PracticeOrderMinePresenterImpl presenter;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter. The adapter is built over this same instance, so
     * showOrders changes it in place and then notifies; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<PracticeOrderBean> orders = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Only showOrders advances it, so a failed load asks for
     * the same page again, and refresh or retry set it back to 1. Example: the first load asks for
     * page 1, a success moves it to 2, and the next load-more asks for page 2.
     */
    private int page = 1;
    private String userId;

    /**
     * Picks the data source for every load: true loads by userId, false passes userName to
     * loadOrdersByPhone.
     */
    private boolean isVolunteer;
    private String userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_my_order);
        // On API 23 and up, the status bar is painted white and switched to the light style, so
        // its icons are drawn dark and stay visible.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to come before initViews and initListeners, because both use the bound
        // views.
        ButterKnife.bind(this);
        presenter = new PracticeOrderMinePresenterImpl(this);
        userId = getIntent().getStringExtra("");

        userName = getIntent().getStringExtra("userName");
        isVolunteer = getIntent().getBooleanExtra("isVolunteer", false);
        // initViews must run before initListeners, because initListeners registers the item-click
        // listener on the adapter that initViews creates.
        initViews();
        initListeners();
        if(isVolunteer){
            presenter.loadOrders(userId, page + "");
        }else {
            presenter.loadOrdersByPhone(userName, page + "");
        }
    }

    private void initViews() {
        // The mask starts in the Loading state; showOrders or showError changes it once the first
        // response arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.a((g) new MaterialHeader(this));
        refresh.a((f) new ClassicsFooter(this));
        refresh.b(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeOrderBean>(this, R.layout.item_practice_my_order, orders) {

            @SuppressLint("")
            @Override
            protected void a(ViewHolder viewHolder, final PracticeOrderBean bean, int position) {
                viewHolder.a(R.id.title, bean.getDetail());
                viewHolder.a(R.id.type_name, bean.getTypeName());
                viewHolder.a(R.id.address, "" + bean.getAddress());
                // Status values 0 to 3 each get their own icon, and any other value falls back to
                // the status-2 icon.
                switch (bean.getStatus()) {
                    case 0:
                        viewHolder.b(R.id.status, R.drawable.practice_order_wait_icon);
                        break;
                    case 1:
                        viewHolder.b(R.id.status, R.drawable.practice_order_refuse_icon);
                        break;
                    case 2:
                        viewHolder.b(R.id.status, R.drawable.practice_order_going_icon);
                        break;
                    case 3:
                        viewHolder.b(R.id.status, R.drawable.practice_order_ready_icon);
                        break;
                    default:
                        viewHolder.b(R.id.status, R.drawable.practice_order_going_icon);
                        break;
                }

                // The picture area is shown only when the bean has at least one image; a null or
                // empty image list hides it.
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    viewHolder.b(R.id.pic_layout, true);
                    final RoundedImageView picOne = viewHolder.c(R.id.pic_one);
                    final RoundedImageView picTwo = viewHolder.c(R.id.pic_two);
                    final RoundedImageView picThree = viewHolder.c(R.id.pic_three);
                    final RelativeLayout picThreeLayout = viewHolder.c(R.id.pic_three_layout);
                    TextView picNum = viewHolder.c(R.id.pic_num);
                    // One to three images fill that many thumbnails, and unused slots are made
                    // invisible so they still take up their space. Four or more images fill three
                    // thumbnails and show the total count, so five images show three pictures and
                    // "+5".
                    switch (bean.getImages().size()) {
                        case 1:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.INVISIBLE);
                            picThreeLayout.setVisibility(View.INVISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            break;
                        case 2:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.INVISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            break;
                        case 3:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.VISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            loadImage(picThree, bean.getImages().get(2).getUrl());
                            break;
                        default:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.VISIBLE);
                            picNum.setVisibility(View.VISIBLE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            loadImage(picThree, bean.getImages().get(2).getUrl());
                            picNum.setText("+" + bean.getImages().size());
                            break;
                    }
                    // Each thumbnail opens the browser at its own index over the full URL list, so
                    // the user can page past the third image. The third listener sits on the
                    // layout that wraps picThree.
                    picOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageBrowser.show(PracticeOrderMineActivity.this, picOne, 0, getImageUrls(bean));
                        }
                    });
                    picTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageBrowser.show(PracticeOrderMineActivity.this, picTwo, 1, getImageUrls(bean));
                        }
                    });
                    picThreeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageBrowser.show(PracticeOrderMineActivity.this, picThreeLayout, 2, getImageUrls(bean));
                        }
                    });
                } else {
                    viewHolder.b(R.id.pic_layout, false);
                }

                // The activity block is shown only when the bean has an activity whose name is not
                // null.
                if (bean.getActivity() != null && bean.getActivity().getName() != null) {
                    viewHolder.b(R.id.act_layout, true);
                    viewHolder.a(R.id.act_title, bean.getActivity().getName());
                } else {
                    viewHolder.b(R.id.act_layout, false);
                }
            }
        });
    }

    private void initListeners() {
        // Retrying from the mask resets page to 1 and reloads from the source chosen by
        // isVolunteer.
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                loadMask.d("");
                page = 1;
                if(isVolunteer){
                    presenter.loadOrders(userId, page + "");
                }else {
                    presenter.loadOrdersByPhone(userName, page + "");
                }
            }
        });

        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // Pull-to-refresh restarts paging at 1. The old rows stay in orders until a
                // response arrives.
                page = 1;
                if(isVolunteer){
                    presenter.loadOrders(userId, page + "");
                }else {
                    presenter.loadOrdersByPhone(userName, page + "");
                }
            }
        });

        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // Load-more leaves page as it is, because showOrders already moved it to the page
                // after the last successful load.
                if(isVolunteer){
                    presenter.loadOrders(userId, page + "");
                }else {
                    presenter.loadOrdersByPhone(userName, page + "");
                }
            }
        });

        adapter.a(new MultiItemTypeAdapter.a() {

            @Override
            public void a(View view, RecyclerView.ViewHolder v, int i) {
                // The position indexes orders directly, which works because the adapter renders
                // that same list in order. The chosen bean goes to the detail route under the key
                // "bean".
                Router.build("practice_order_detail")
                        .with("bean", orders.get(i))
                        .go(PracticeOrderMineActivity.this);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder v, int i) {
                return false;
            }
        });
    }

    /**
     * Loads a thumbnail with Glide and shows the default cover both while the image loads and if
     * loading fails.
     */
    private void loadImage(RoundedImageView coverImage, String url) {
        Glide
                .with(this)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default))
                .into(coverImage);
    }

    /**
     * Collects every image URL of the bean in order. It runs at click time, not at bind time, so
     * drawing a row builds no list.
     */
    private ArrayList<String> getImageUrls(PracticeOrderBean bean) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            urls.add(bean.getImages().get(i).getUrl());
        }
        return urls;
    }

    @Override
    public void showOrders(List<PracticeOrderBean> orders, boolean isLoadMore) {
        loadMask.d("");
        loadMask.setStatus(LoadingLayout.Success);
        // Advancing page on every success is what makes the next load-more ask for the following
        // page; after a first-page load, page is 2.
        page++;
        if (isLoadMore) {
            refresh.h();
        } else {
            refresh.g();
            // A result that is not a load-more clears the old rows first, so a refresh replaces
            // the list; a load-more result is added after the existing rows.
            this.orders.clear();
        }
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        loadMask.d("");
        if (isLoadMore) {
            refresh.h();
        } else {
            refresh.g();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetworkUtils.isNetworkAvailable(this)) {
                loadMask.b(R.drawable.error_network);
                loadMask.b("");
            } else {
                if (error.contains("")) {
                    loadMask.b(R.drawable.empty_content);
                    loadMask.b(error);
                } else {
                    loadMask.b(R.drawable.error_content);
                    loadMask.b(error);
                }
            }
        }
    }

    @OnClick(R.id.iv_nav_back)
    public void onViewClicked() {
        finish();
    }
}
