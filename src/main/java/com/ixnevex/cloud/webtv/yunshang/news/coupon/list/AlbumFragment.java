/*
 * Shows one coupon tag as a scrolling goods list. A header above the list holds a hot-ranking row,
 * a second horizontal goods row and a grid of secondary tags, and ads can be spliced into the
 * list. Loading starts in lazyLoad only when the fragment is visible and its view exists.
 * AlbumPresenter forwards the three requests to AlbumModel and routes each response back to
 * showGoodsList, showRank or showGoods99. Pull-to-refresh resets page to 1 and replaces goodsList,
 * while load more advances page and appends. When the couponAdv config is "1", showGoodsList hands
 * part of its work to loadAdvert, whose callback reads the isRefresh and lastLoadedList fields it
 * left behind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.hot.GoodsRankingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.AlbumShopDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter.SelectTagDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagDetailsActivity;
import com.taobao.applink.util.TBAppLinkUtil;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumFragment extends BaseFragment implements CouponListContract.View2 {
    private static final String KEY_TAG_NAME = "tagName";
    private static final String KEY_TAG_ID = "tagId";
    private static final String KEY_SEC_NAME = "secName";
    @BindView(R.id.album_loading)
    LoadingLayout mAlbumLoading;
    @BindView(R.id.album_recyclerview)
    RecyclerView mAlbumRecyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private View rootView;
    private AlbumPresenter presenter;
    private CommonAdapter<ShopTagsBean.SecTagsBean> secTagAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    private RecyclerView groupRecyclerView, rankRecyclerView, goods99RecyclerView;
    private CommonAdapter<ShopDetailsBean> rankAdapter, goods99Adapter;
    private LinearLayout speButton, topButton;
    /**
     * Value of the "couponAdv" config entry read in onCreateView; only the string "1" turns on ad
     * insertion in showGoodsList.
     */
    private String adSwitch;
    /**
     * Ad object kept from the most recent successful loadAdvert callback; it is used when an ad
     * row is bound and when an ad row (is_tmall 3) is clicked.
     */
    private cn.com.ad4.quad.a.a adData;
    /**
     * isViewCreated and isLoaded, together with the visibility hint, gate lazyLoad so that
     * loadData runs only after the views are bound, and only once.
     */
    private boolean isViewCreated;
    private boolean isLoaded;
    /**
     * isRefresh and lastLoadedList are saved by showGoodsList for the ad callback. That callback
     * runs later and must know whether to add the ad to goodsList or to the newest page.
     */
    private boolean isRefresh;
    private List<ShopDetailsBean> lastLoadedList;


    /**
     * Page number sent with the next loadTagPage call; refresh resets it to 1 and each load more
     * increments it before requesting.
     */
    private int page = 1;

    private ArrayList<ShopTagsBean.SecTagsBean> secTags;

    private String tagName;

    private int tagId;


    private MultiItemTypeAdapter goodsAdapter;
    /**
     * Backing list of goodsAdapter, and also the list that the row click handler indexes into.
     */
    private List<ShopDetailsBean> goodsList = new ArrayList<>();
    /**
     * Badges for the first three rank rows only; the rank binder reads this array just for
     * positions 0 to 2.
     */
    int[] rankIcons = new int[]{R.drawable.icon_ranking_1, R.drawable.icon_ranking_2, R.drawable.icon_ranking_3};
    private List<ShopDetailsBean> rankList = new ArrayList<>(), goods99List = new ArrayList<>();


    /**
     * The three arguments are read back in onCreate under the same keys; secTag is stored as a
     * Serializable ArrayList.
     */
    public static AlbumFragment newInstance(String tagName, int tagId, ArrayList<ShopTagsBean.SecTagsBean> secTag) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG_NAME, tagName);
        bundle.putSerializable(KEY_SEC_NAME, secTag);
        bundle.putInt(KEY_TAG_ID, tagId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The visibility hint can arrive before or after onCreateView, so both call lazyLoad and its
     * checks decide which call actually loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Example: the hint arrives first while isViewCreated is false, so nothing happens; the
        // later lazyLoad call from onCreateView then loads once.
        if (getUserVisibleHint() && isViewCreated && !isLoaded) {
            loadData();
            // The listener handed to mAlbumLoading runs loadData again when invoked.
            mAlbumLoading.a(new LoadingLayout.c() {
                @Override
                public void a(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagName = getArguments().getString(KEY_TAG_NAME);
            tagId = getArguments().getInt(KEY_TAG_ID, 0);
            secTags = (ArrayList<ShopTagsBean.SecTagsBean>) getArguments().getSerializable(KEY_SEC_NAME);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        ButterKnife.bind(this, rootView);
        // Set before lazyLoad below, otherwise the first lazyLoad call could never pass its check.
        isViewCreated = true;
        presenter = new AlbumPresenter(this);
        // 判断原始广告插件是否打开
        adSwitch = (String) ((AppContext) TBAppLinkUtil.getApplication()).getConfig().get("couponAdv");
        initViews();
        lazyLoad();
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * isLoaded is set first so that any later lazyLoad call skips loading.
     */
    private void loadData() {
        isLoaded = true;
        // Requests the current page as a refresh with isMore false, so a failure comes back as
        // showLoadStatus(false) and shows the error layout instead of a toast.
        presenter.loadTagPage(tagName, true, page, false);
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        // Hot results fill the rank row through showRank, and new results fill the goods99 row
        // through showGoods99.
        presenter.loadHotList(tagName);
        presenter.loadNewList(tagName);
    }

    /**
     * Builds the header (rank row, goods99 row, secondary-tag grid) and wraps goodsAdapter in
     * headerWrapper so the header scrolls as the first row. It also wires the refresh, load-more
     * and click listeners. It must run after ButterKnife.bind, since it uses the bound views.
     */
    private void initViews() {
        mRefresh.b(true);
        mRefresh.a((g) new MaterialHeader(getContext()));
        mRefresh.a((f) new ClassicsFooter(getContext()));


        // The header is inflated without a parent and added to headerWrapper as its only header
        // row.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.album_header, null);
        rankRecyclerView = (RecyclerView) header.findViewById(R.id.rank_goods_list);
        goods99RecyclerView = (RecyclerView) header.findViewById(R.id.goods_99_list);

        speButton = (LinearLayout) header.findViewById(R.id.spe_btn);
        topButton = (LinearLayout) header.findViewById(R.id.top_btn);
        // 初始列表
        initRankSection();

        // 初始话分类
        groupRecyclerView = (RecyclerView) header.findViewById(R.id.group_item_view);
        // Four tags per row; nested scrolling is turned off so that the outer list does the
        // scrolling.
        groupRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        groupRecyclerView.setNestedScrollingEnabled(false); // 禁止滚动

        // Binds each secondary tag's cat2 name and image URL; secTagAdapter is attached to the
        // grid only when showGoodsList first runs.
        secTagAdapter = new CommonAdapter<ShopTagsBean.SecTagsBean>(getActivity(), R.layout.item_album_section_, secTags) {
            @Override
            protected void a(ViewHolder holder, ShopTagsBean.SecTagsBean bean, int i) {
                holder.a(R.id.item_text, bean.getCat2());
                ImageView imageView = holder.c(R.id.item_cover);
                Glide.with(mContext)
                        .load(bean.getUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.jc_loading_bg)).into(imageView);
            }
        };

        secTagAdapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens TagDetailsActivity with this fragment's tag and the clicked secondary
                // tag's name.
                String secName = secTags.get(position).getCat2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tagName);
                bundle.putString("secTag", secName);
                Intent intent = new Intent(getContext(), TagDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // 初始话商品列表
        goodsAdapter = new MultiItemTypeAdapter(getContext(), goodsList);
        goodsAdapter.a(new AlbumShopDelegate(getActivity(), new AlbumShopDelegate.AdvViewListener() {
            @Override
            public void onAdvBound(View advView) {
                try {
                    adData.a(advView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
        goodsAdapter.a(new SelectTagDelegate(getActivity()));


        // All list notifications go through headerWrapper, so the header row and goods rows update
        // together.
        headerWrapper = new HeaderAndFooterWrapper(goodsAdapter);
        headerWrapper.a(header);
        mAlbumRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlbumRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.global_background)));
        mAlbumRecyclerview.setAdapter(headerWrapper);

        mRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshLayout) {
                // page is incremented before the request so the next page is asked for; isRefresh
                // false makes showGoodsList append rather than replace.
                page++;
                presenter.loadTagPage(tagName, false, page, true);
            }
        });
        mRefresh.a(new d() {
            @Override
            public void b(j refreshLayout) {
                // Refresh goes back to page 1 with isRefresh true, so showGoodsList clears
                // goodsList before adding.
                page = 1;
                presenter.loadTagPage(tagName, true, page, true);
            }
        });

        goodsAdapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // One is subtracted because headerWrapper places a single header row ahead of
                // goodsList. Example: the first goods row is at position 1 and maps to goodsList
                // index 0.
                ShopDetailsBean shop = goodsList.get(position - 1);
                // is_tmall 3 marks the ad rows that loadAdvert builds; every other row opens a tag
                // page or a goods page.
                if (shop.getIs_tmall() != 3) {
                    long itemId = shop.getItem_id();
                    // 如果itemId是0就打开TagActivity
                    if (itemId == 0) {
                        String tag = shop.getId() + "";
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tag);
                        bundle.putBoolean("", true);
                        Intent intent = new Intent(getContext(), TagActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", itemId + "");
                        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Ad rows hand the click and the row's view to adData.
                    adData.a(getActivity(), holder.itemView, "10", "10", "10", "10");
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Sets up two horizontal lists that share the item_rank_shop layout. They differ only in their
     * source list and in the rank badges that the rank row adds. It also sets up the two buttons
     * that open GoodsRankingActivity.
     */
    private void initRankSection() {
        LinearLayoutManager goods99Manage = new LinearLayoutManager(getActivity());
        LinearLayoutManager rankManage = new LinearLayoutManager(getActivity());
        goods99Manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        rankManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        goods99RecyclerView.setLayoutManager(goods99Manage);
        rankRecyclerView.setLayoutManager(rankManage);

        rankAdapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, rankList) {
            @Override
            protected void a(ViewHolder holder, ShopDetailsBean bean, int i) {
                holder.a(R.id.rank_goods_title, bean.getTitle() + "");
                holder.a(R.id.rank_goods_subtitle, bean.getPrice_behind() + "");
                TextView goodsPrice = holder.c(R.id.rank_goods_q);
                goodsPrice.setText(bean.getPrice_pre() + "");
                // Strikes through the pre-coupon price, while subtitle shows price_behind.
                goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView rankGoodsCover = holder.c(R.id.rank_goods_cover);
                Glide.with(mContext).load(bean.getCover())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.video_loading_bg)).into(rankGoodsCover);
                // Only the first three positions get a badge from rankIcons. Example: i = 2 uses
                // icon_ranking_3, and i = 3 sets no badge.
                if (i < 3) {
                    ImageView rankImg = holder.c(R.id.ranking_img);
                    rankImg.setImageResource(rankIcons[i]);
                }
            }
        };
        rankRecyclerView.setAdapter(rankAdapter);
        goods99Adapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, goods99List) {
            @Override
            protected void a(ViewHolder holder, ShopDetailsBean bean, int i) {
                holder.a(R.id.rank_goods_title, bean.getTitle() + "");
                holder.a(R.id.rank_goods_subtitle, bean.getPrice_behind() + "");

                TextView goodsPrice = holder.c(R.id.rank_goods_q);
                goodsPrice.setText(bean.getPrice_pre() + "");
                goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView rankGoodsCover = holder.c(R.id.rank_goods_cover);
                Glide.with(mContext).load(bean.getCover())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.video_loading_bg)).into(rankGoodsCover);
            }
        };
        goods99RecyclerView.setAdapter(goods99Adapter);

        rankAdapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // These rows have no header, so position indexes rankList directly.
                ShopDetailsBean bean = rankList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("itemId", bean.getItem_id() + "");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        goods99Adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                ShopDetailsBean bean = goods99List.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("itemId", bean.getItem_id() + "");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        speButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                Bundle bundle = new Bundle();
                // type 2 is sent for speButton and type 1 for topButton, each with this fragment's
                // tag.
                bundle.putInt("type", 2);
                bundle.putString("tag", tagName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("tag", tagName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    /**
     * status is the isMore flag of the failed page request. true (refresh or load more) shows only
     * a toast, and false (first load) switches mAlbumLoading to its error state with the
     * error_content image.
     */
    @Override
    public void showLoadStatus(boolean status) {
        if (status) {
            showToast("", BaseActivity.TOAST_NORMAL);
        } else {
            if (mAlbumLoading != null) {
                mAlbumLoading.b("");
                mAlbumLoading.d("");
                mAlbumLoading.b(R.drawable.error_content);
                mAlbumLoading.setStatus(LoadingLayout.Error);
            }
        }
    }


    /**
     * Called for every page result. It marks the loading layout as successful, calls g() and h()
     * on mRefresh, drops empty entries, and then replaces or appends goodsList. When ads are on,
     * the update is handed to loadAdvert, which notifies later from its callback.
     */
    @Override
    public void showGoodsList(List<ShopDetailsBean> list, boolean isRefresh, boolean isMore) {
        // Attaches the grid adapter once data has arrived; each call sets the same adapter again.
        groupRecyclerView.setAdapter(secTagAdapter);
        mAlbumLoading.setStatus(LoadingLayout.Success);
        mRefresh.g();
        mRefresh.h();
        removeEmptyItems(list);
        this.isRefresh = isRefresh;
        // These are kept for the ad callback; lastLoadedList is the same list object that was just
        // filtered.
        lastLoadedList = list;
        if (isRefresh) {
            goodsList.clear();
            goodsList.addAll(list);
            // When the ad switch is on, goodsList already holds the new page and loadAdvert only
            // inserts the ad and notifies.
            if (adSwitch.equals("1")) {
                // 如果开关打开
                loadAdvert();
            } else {
                secTagAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }
        } else {
            // 如果是加载更多，并且列表长度超过4
            if (list != null && list.size() > 4 && adSwitch.equals("1")) {
                loadAdvert();
            } else {
                goodsList.addAll(list);
                secTagAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes beans whose ppzc list is present but empty; beans with a null ppzc stay. The i--
     * keeps the index on the element that shifted into the removed slot. Example: [A(empty),
     * B(empty), C] removes A, checks B at index 0 again, removes it, and keeps C.
     */
    private void removeEmptyItems(List<ShopDetailsBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ShopDetailsBean bean = list.get(i);
            if (bean.getPpzc() != null) {
                if (bean.getPpzc().size() == 0) {
                    list.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Requests one ad. On success it builds a list row from the ad's JSON and places it at index
     * 3. On failure it still appends the pending load-more page. Both paths end by notifying
     * secTagAdapter and headerWrapper.
     */
    private void loadAdvert() {
        cn.com.ad4.quad.d.c request = cn.com.ad4.quad.b.a.a(getActivity(), "", new cn.com.ad4.quad.c.c() {
            @Override
            public void a(cn.com.ad4.quad.a.a ad) {
                adData = ad;
                JSONObject jsonObject = ad.a();
                ShopDetailsBean bean = new ShopDetailsBean();
                try {
                    // The cover is the first element of the contentimg array; if reading it throws
                    // JSONException, the error is printed and the bean keeps no cover.
                    String imgUrl = jsonObject.optJSONArray("contentimg").get(0).toString();
                    bean.setCover(imgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bean.setTitle(jsonObject.optString("title"));
                bean.setSubtitle(jsonObject.optString("desc"));
                // Marks the row as an ad, so that the goods click handler passes the click to
                // adData.
                bean.setIs_tmall(3);
                if (isRefresh) {
                    // 如果是刷新，需要列表长度大于4才能添加广告
                    if (goodsList.size() > 4) {
                        goodsList.add(3, bean);
                    }
                } else {
                    // 如果是加载更多，需要在原来列表的第4个添加对广告
                    lastLoadedList.add(3, bean);
                    goodsList.addAll(lastLoadedList);
                }
                secTagAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }

            @Override
            public void a(int i, String s) {
                // 加载更多时广告失败，仍然添加本页数据
                if (!isRefresh) {
                    goodsList.addAll(lastLoadedList);
                }
                secTagAdapter.notifyDataSetChanged();
                headerWrapper.notifyDataSetChanged();
            }
        });
        // The request is started only when the builder returned one.
        if (request != null) {
            request.a();
        }
    }

    /**
     * Appends the new-sorted items to the second header row and shows speButton.
     */
    @Override
    public void showGoods99(AlbumShopBean data) {
        goods99List.addAll(data.getData());
        goods99Adapter.notifyDataSetChanged();
        speButton.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the hot items to the rank row and shows topButton.
     */
    @Override
    public void showRank(AlbumShopBean data) {
        rankList.addAll(data.getData());
        rankAdapter.notifyDataSetChanged();
        topButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodsError() {

    }

    @Override
    public void showRankError() {

    }

}
