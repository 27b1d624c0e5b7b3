/*
 * Shows the coupon selection page: a recycler of goods under a header that holds a section grid, a
 * horizontal special row and a horizontal ranking row, all fed through SelectedPresenter
 * callbacks. Loading waits until the fragment is both visible and has its views, then runs once,
 * and the pull and paging listeners request further pages. showGoods either replaces or appends
 * goods. When the couponAdv config value is "1", it first asks for storage and phone-state
 * permissions and lets loadAdvs splice one feed ad into the list at index 3. The fields isRefresh,
 * pendingGoods, adData and ads carry state between showGoods, loadAdvs and the bind and click
 * handlers.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.CouponDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.hot.GoodsRankingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.AlbumShopDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.SelectTagDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.special.SpecialActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.taobao.applink.util.TBAppLinkUtil;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SelectedCallback, so the presenter drives it through onLoadState, showGoods,
 * showSpecial and showRank; onLoadStart and onComplete do nothing here.
 */
public class SelectedFragment extends BaseFragment implements CouponSelectedContract.SelectedCallback {
    private View rootView;
    Unbinder unbinder;
    LinearLayout specialBtn, topBtn;
    @BindView(R.id.select_loading)
    LoadingLayout mSelectLoading;
    @BindView(R.id.select_refresh)
    SmartRefreshLayout mSelectRefresh;
    @BindView(R.id.select_recyclerview)
    RecyclerView mSelectRecclerview;
    private SelectedPresenter presenter;
    private MultiItemTypeAdapter adapter;
    private HeaderAndFooterWrapper headerWrapper;
    private RecyclerView itemRecycler;
    private CommonAdapter<String> sectionAdapter;
    private RecyclerView specialRecycler;
    private CommonAdapter<ShopDetailsBean> specialAdapter;
    private RecyclerView rankRecycler;
    private CommonAdapter<ShopDetailsBean> rankAdapter;
    private ImageView shopCartBtn;
    /**
     * Backing list of the goods adapter; rows in the main recycler sit one position after their
     * index here because of the header. It is replaced on refresh and extended on later pages,
     * possibly with one ad item inserted.
     */
    private List<ShopDetailsBean> goodsList = new ArrayList<>();
    private List<ShopDetailsBean> specialList = new ArrayList<>();
    private List<ShopDetailsBean> rankList = new ArrayList<>();
    /**
     * Set in requestData so lazyLoad fetches only once per instance; a retry from the loading
     * layout calls requestData directly instead.
     */
    private boolean loaded;
    /**
     * Page requested next: it starts at 1, the refresh listener resets it to 1, and the paging
     * listener increments it before each request.
     */
    private int page = 1;
    /**
     * Copy of the refresh flag from the latest showGoods, read by loadAdvs to choose between
     * inserting into goodsList and merging pendingGoods.
     */
    private boolean isRefresh;
    /**
     * Goods of an appended page held back while permissions and the ad request are pending;
     * loadAdvs or the denial callback adds them to goodsList.
     */
    private List<ShopDetailsBean> pendingGoods;
    /**
     * Most recent ad object, used when AlbumShopDelegate reports an ad view being bound.
     */
    private cn.com.ad4.quad.a.a adData;
    /**
     * Maps each synthetic ad item to its ad object so an item click can pass the click to that ad
     * instead of opening a goods page.
     */
    private Map<ShopDetailsBean, cn.com.ad4.quad.a.a> ads = new HashMap<>();
    /**
     * Value of the couponAdv config entry; ads are requested only when it equals "1".
     */
    private String adsSwitch;
    /**
     * Set once views are built, so a visibility change that comes before onCreateView does not
     * start loading.
     */
    private boolean viewCreated;
    /**
     * Eight titles, one per entry of sectionIcons; the section adapter indexes sectionIcons by
     * position, so both must keep the same length.
     */
    private List<String> sectionTitles = new ArrayList<>();
    int[] sectionIcons = {R.drawable.icon_yixian, R.drawable.icon_99_baoyou, R.drawable.icon_goods_select,
            R.drawable.icon_juhuasuan, R.drawable.icon_qinaggou, R.drawable.icon_quan,
            R.drawable.icon_jinkou, R.drawable.icon_find_quan};
    /**
     * Badges for the first three ranking cards; the rank adapter indexes this only for positions
     * below 3.
     */
    int[] rankIcons = {R.drawable.icon_ranking_1, R.drawable.icon_ranking_2, R.drawable.icon_ranking_3};

    public SelectedFragment() {
        // Required empty public constructor
    }

    public static SelectedFragment newInstance() {
        SelectedFragment newFragment = new SelectedFragment();
        newFragment.loaded = false;
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_selected, container, false);
        // Binding must happen before initViews, which uses the injected loading, refresh and
        // recycler views.
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        // Created before lazyLoad runs, so the first requestData has a presenter to call.
        presenter = new SelectedPresenter(this);

        // Read once per view creation and cast to String; showGoods and onRequestPermissionsResult
        // compare it with "1".
        adsSwitch = (String) ((AppContext) TBAppLinkUtil.getApplication()).getConfigMap().get("couponAdv");
        initViews();
        // Covers the case where the fragment was already visible when its views were created,
        // since setUserVisibleHint may have fired earlier and found viewCreated false.
        lazyLoad();
        return rootView;
    }

    // 初始化视图
    private void initViews() {
        // Cleared first so a recreated view does not double the list, which would break the
        // one-to-one match with sectionIcons.
        sectionTitles.clear();
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        sectionTitles.add("");
        mSelectRefresh.b(true);
        mSelectRefresh.a(new MaterialHeader(getContext()));
        mSelectRefresh.a(new ClassicsFooter(getContext()));
        // Inflated without a parent and later handed to headerWrapper, so it scrolls as the first
        // row of the main list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_select_goods, null);
        specialBtn = headerView.findViewById(R.id.spe_btn);
        topBtn = headerView.findViewById(R.id.top_btn);
        shopCartBtn = headerView.findViewById(R.id.shop_car_btn);
        itemRecycler = headerView.findViewById(R.id.select_item_view);
        specialRecycler = headerView.findViewById(R.id.select_special_list);
        rankRecycler = headerView.findViewById(R.id.rank_goods_list);
        LinearLayoutManager speLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(getActivity());
        // 0: horizontal orientation
        rankLayoutManager.setOrientation(0);
        speLayoutManager.setOrientation(0);
        specialRecycler.setLayoutManager(speLayoutManager);
        rankRecycler.setLayoutManager(rankLayoutManager);
        // The section grid shows four cells per row, and nested scrolling is off so it moves with
        // the outer list rather than on its own.
        itemRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        itemRecycler.setNestedScrollingEnabled(false);
        // Rank cards bind title, both price strings and cover, with a strikethrough on the pre
        // price.
        rankAdapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, rankList) {
            @Override
            protected void a(final ViewHolder holder, ShopDetailsBean item, int position) {
                holder.a(R.id.rank_goods_title, "" + item.getTitle());
                holder.a(R.id.rank_goods_subtitle, "" + item.getPrice_behind());
                TextView textView = holder.c(R.id.rank_goods_q);
                textView.setText("" + item.getPrice_pre());
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                final ImageView imageView = holder.c(R.id.rank_goods_cover);
                Glide.with(mContext).load(item.getCover())
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg))
                            .into(imageView);
                ImageView rankImg = holder.c(R.id.ranking_img);
                // Hidden first because holders are recycled; otherwise a badge from positions 0 to
                // 2 would stay on a later card.
                rankImg.setVisibility(View.GONE);
                if (position < 3) {
                    rankImg.setVisibility(View.VISIBLE);
                    rankImg.setImageResource(rankIcons[position]);
                }
            }
        };
        rankRecycler.setAdapter(rankAdapter);
        specialAdapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_special_shop, specialList) {
            @Override
            protected void a(final ViewHolder holder, ShopDetailsBean item, int position) {
                holder.a(R.id.spe_title, "" + item.getTitle());
                holder.a(R.id.spe_subtitle, item.getSubtitle());
                ImageView imageView = holder.c(R.id.spe_cover);
                Glide.with(mContext).load(item.getCover())
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg))
                            .into(imageView);
            }
        };
        specialRecycler.setAdapter(specialAdapter);

        // Built over goodsList with two delegates, AlbumShopDelegate and SelectTagDelegate; the
        // code changes goodsList and then notifies headerWrapper to redraw.
        adapter = new MultiItemTypeAdapter<>(getContext(), goodsList);
        adapter.a(new AlbumShopDelegate(getActivity(), new AlbumShopDelegate.AdvViewListener() {
            @Override
            public void onAdvBound(View view) {
                try {
                    // Relies on adData having been set by a successful ad response in loadAdvs
                    // before an ad item is bound.
                    adData.a(view);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }));
        adapter.a(new SelectTagDelegate(getActivity()));
        // Each section cell shows its title and the icon at the same index in sectionIcons.
        sectionAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_select_section_, sectionTitles) {
            @Override
            protected void a(final ViewHolder holder, String item, int position) {
                holder.a(R.id.item_text, item);
                final ImageView imageView = holder.c(R.id.item_cover);
                Glide.with(mContext).load(sectionIcons[position])
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.jc_loading_bg))
                            .into(imageView);
            }
        };
        // The wrapper places headerView as the single header before the goods rows, so click
        // positions reported for goods include that header.
        headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.a(headerView);
        mSelectRecclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectRecclerview.addItemDecoration(new RecycleViewDivider(
                getContext(), 0, 2,
                ContextCompat.getColor(getContext(), R.color.global_background)));
        mSelectRecclerview.setAdapter(headerWrapper);
        // This listener advances page and requests it with isFirst false, so the resulting
        // showGoods call appends.
        mSelectRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                page++;
                presenter.loadGoods("1", page, false, true);
            }
        });
        // Refresh starts again from page 1 with isFirst true, which makes showGoods replace
        // goodsList.
        mSelectRefresh.a(new OnRefreshListener() {
            @Override
            public void b(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadGoods("1", page, true, true);
            }
        });
        setListeners();
    }

    /**
     * Requests one feed ad and merges it into goodsList; success, failure and a null request
     * object all end with a notify so the list redraws.
     */
    private void loadAdvs(){
        Log.e("getAdvs","");
        cn.com.ad4.quad.d.c feedRequest = cn.com.ad4.quad.b.a.a(getActivity(), "",new cn.com.ad4.quad.c.c(){
            @Override
            public void a(cn.com.ad4.quad.a.a feedAd) {
                Log.e("getAdvs","success");
                adData = feedAd;
                JSONObject advData = feedAd.a();
                ShopDetailsBean shopDetailsBean = new ShopDetailsBean();
                try {
                    // The cover is the first entry of the ad's contentimg array; if reading it
                    // throws JSONException, the item keeps no cover but is still added.
                    shopDetailsBean.setCover(advData.getJSONArray("contentimg").get(0).toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                shopDetailsBean.setTitle(advData.optString("title"));
                shopDetailsBean.setSubtitle(advData.optString("desc"));
                shopDetailsBean.setItem_id(100L);
                // Is_tmall 3 is the value the goods click handler checks to route a click to the
                // ad instead of a details page.
                shopDetailsBean.setIs_tmall(3);
                // Kept in ads so the click handler can look up the ad from the clicked item.
                ads.put(shopDetailsBean, feedAd);
                Log.e("advs",isRefresh+"***"+goodsList.size()+"****"+shopDetailsBean.getTitle());
                // Refresh path: goodsList already holds the new page, so the ad goes in at index 3
                // only when there are more than four goods; for example, with 10 goods the ad
                // becomes the fourth row and the list grows to 11.
                if(isRefresh){
                    if(goodsList.size()>4){
                        goodsList.add(3, shopDetailsBean);
                    }
                }else {
                    // Append path: showGoods holds a page in pendingGoods only when it has more
                    // than four items, so index 3 exists; the merged page is added after the
                    // existing goods.
                    pendingGoods.add(3, shopDetailsBean);
                    goodsList.addAll(pendingGoods);
                }
                specialAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }

            @Override
            public void a(int i, String s) {
                Log.e("getAdvs","failed---"+s+"---"+i);
                // On failure an appended page is still added, only without the ad; a refresh needs
                // nothing more since goodsList was already replaced.
                if (!isRefresh) goodsList.addAll(pendingGoods);
                specialAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }
        });
        // A null request object is handled like a failure, so a held page is not lost.
        if (feedRequest != null) {
            feedRequest.a();
        } else {
            if (!isRefresh) goodsList.addAll(pendingGoods);
            specialAdapter.notifyDataSetChanged();
            headerWrapper.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        shopCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CouponDetailsActivity.class);
                startActivity(intent);
                ActionLogger.getInstance().logAction("findCoupon");
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);// 跳转
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Position counts the header, so position minus one indexes goodsList; for example, the
        // first goods row arrives as position 1 and maps to index 0.
        adapter.a(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // 跳转商品详情
                ShopDetailsBean shopDetailsBean = goodsList.get(position - 1);
                // For items not marked 3, an item_id of 0 opens the tag page with the item's id,
                // and any other item_id opens goods details with that item id.
                if(shopDetailsBean.getIs_tmall()!=3){
                    if(shopDetailsBean.getItem_id()==0){
                        String tagId= shopDetailsBean.getId()+"";
                        Bundle bundle =new Bundle();
                        bundle.putString("tag",tagId);
                        bundle.putBoolean("",true);
                        Intent intent = new Intent(getContext(), TagActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Bundle bundle =new Bundle();
                        bundle.putString("itemId",shopDetailsBean.getItem_id()+"");
                        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else {
                    // Ad items pass the click, with their item view, to the ad object stored for
                    // them in ads.
                    ads.get(shopDetailsBean).a(getActivity(),holder.itemView,"10","10","10","10");
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rankAdapter.a(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // The rank row has no header, so its position indexes rankList directly.
                ShopDetailsBean shopDetailsBean = rankList.get(position);
                Bundle bundle =new Bundle();
                bundle.putString("itemId",shopDetailsBean.getItem_id()+"");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        sectionAdapter.a(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Cell 1 opens ranking with type 2, cell 2 opens the special list, cell 7 does
                // nothing, and any other cell opens the tag page; cell 0 sends its own fixed tag
                // while the rest send their title.
                if (position == 1) {
                    Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putInt("type",2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    startActivity(intent);
                } else if (position != 7) {
                    String tag = sectionTitles.get(position);
                    Bundle bundle =new Bundle();
                    if (position == 0){
                        bundle.putString("tag","");
                    }else {
                        bundle.putString("tag",tag);
                    }
                    bundle.putBoolean("",false);
                    Intent intent = new Intent(getActivity(), TagActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        specialAdapter.a(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Special cards open the tag page with the card's id as tag, using the same extras
                // as a goods item whose item_id is 0.
                String tagId= specialList.get(position).getId()+"";
                Bundle bundle =new Bundle();
                bundle.putString("tag",tagId);
                bundle.putBoolean("",true);
                Intent intent = new Intent(getContext(), TagActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSelectLoading.a(new LoadingLayout.OnReloadListener() {
            @Override
            public void a(View view) {
                // A reload from the loading layout repeats the first request.
                requestData();
            }
        });
    }

    private void requestData() {
        // Marked before any reply arrives, so lazyLoad will not send the request twice even if the
        // first attempt fails; a retry goes through the reload listener.
        loaded = true;
        // Requests the current page, which is 1 on first load, with isFirst true and isPull false.
        presenter.loadGoods("1", page, true, false);
        presenter.onComplete();
        presenter.onEmpty();
        // 4: loading state
        mSelectLoading.setStatus(LoadingLayout.Loading);
    }

    /**
     * 当Fragment被用户看到时被调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility alone is not enough, because lazyLoad also checks that views exist and
        // nothing has been loaded.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 数据懒加载
     */
    public void lazyLoad() {
        // All three conditions are needed: visible to the user, views created, and no earlier
        // request.
        if (getUserVisibleHint() && viewCreated && !loaded) {
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; callbacks that arrive later find no views, which
        // showGoods guards by checking getView and onLoadState by checking mSelectLoading.
        unbinder.unbind();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onLoadState(boolean hasMore) {
        // A true flag goes to showMessage; a false one puts the loading layout into its error
        // state with an error image, if the layout is still bound.
        if (hasMore) {
            showMessage("", 1);
        } else {
            if (null != mSelectLoading) {
                mSelectLoading.b("");
                mSelectLoading.d("");
                mSelectLoading.b(R.drawable.error_content);
                // 2: error state
                mSelectLoading.setStatus(LoadingLayout.Error);
            }
        }
    }

    @Override
    public void showGoods(List<ShopDetailsBean> goodsList, final boolean refresh, boolean hasMore) {
        // Results can arrive after the view is gone, and then nothing is touched.
        if (getView() == null) return;
        // The section grid gets its adapter only once goods arrive, so it stays empty while
        // loading.
        itemRecycler.setAdapter(sectionAdapter);
        // 0: success state
        mSelectLoading.setStatus(LoadingLayout.Success);
        mSelectRefresh.g();
        mSelectRefresh.h();
        Log.e("getAdvs",refresh+"");
        // Stored for loadAdvs, which runs later from a permission or ad callback.
        isRefresh = refresh;
        // Filters the incoming list in place before it is copied or held.
        removeEmptyBrands(goodsList);
        if (refresh) {
            this.goodsList.clear();
            this.goodsList.addAll(goodsList);
            // After a refresh the list is already replaced; the permission request only decides
            // whether an ad is fetched before redrawing.
            PermissionUtils.requestPermissions(this, 1, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            }, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    Log.e("getAdvs","");
                    if(adsSwitch.equals("1")){
                        loadAdvs();
                    }else {
                        specialAdapter.notifyDataSetChanged();
                        headerWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDenied() {
                    Log.e("getAdvs","");
                    specialAdapter.notifyDataSetChanged();
                    headerWrapper.notifyDataSetChanged();
                    PermissionUtils.handlePermissionDenied(getActivity());
                }
            });
        } else {
            // An appended page is held back only when ads are on and it has more than four items,
            // which leaves room for the ad at index 3; smaller pages are appended at once with no
            // ad.
            if(goodsList!=null&&goodsList.size()>4&&adsSwitch.equals("1")){
                pendingGoods = goodsList;
                PermissionUtils.requestPermissions(this, 1, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                }, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Log.e("getAdvs","");
                        loadAdvs();
                    }

                    @Override
                    public void onDenied() {
                        Log.e("getAdvs","");
                        // On denial the held page is appended without an ad so it still shows.
                        SelectedFragment.this.goodsList.addAll(pendingGoods);
                        specialAdapter.notifyDataSetChanged();
                        headerWrapper.notifyDataSetChanged();
                        PermissionUtils.handlePermissionDenied(getActivity());
                    }
                });
            }else {
                this.goodsList.addAll(goodsList);
                specialAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes items whose ppzc list exists but is empty, while items with a null ppzc stay. The
     * index steps back after each removal so the shifted element is checked: for [A, B, C, D] with
     * B and C empty, B goes at i 1, C moves to 1 and goes next, leaving [A, D].
     */
    private void removeEmptyBrands(List<ShopDetailsBean> goodsList) {
        for (int i = 0; i < goodsList.size(); i++) {
            ShopDetailsBean shopDetailsBean = goodsList.get(i);
            if (shopDetailsBean.getPpzc()!=null&&shopDetailsBean.getPpzc().size()==0){
                goodsList.remove(i);
                i--;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts to request code 1, the code showGoods uses, by running loadAdvs when ads are on.
        if(requestCode == 1 && adsSwitch.equals("1")){
            loadAdvs();
        }
    }

    @Override
    public void showSpecial(AlbumShopBean album) {
        // Appends to specialList without clearing, so each call adds to the row.
        specialList.addAll(album.getData());
        specialAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRank(AlbumShopBean album) {
        // Appends to rankList without clearing, so the badges keep following the first three
        // positions of the combined list.
        rankList.addAll(album.getData());
        rankAdapter.notifyDataSetChanged();
    }

}
