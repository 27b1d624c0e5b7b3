/*
 * Shows a paged, pull-to-refresh list of goods for one tag, sort and secondary tag, and can splice
 * a feed ad into pages of more than four items. The first load waits until the fragment is both
 * visible and has its views. Refresh reloads page 1 and replaces the list, while load-more fetches
 * the next page and appends it. Results come back from HotPresenter to showShops or showLoading.
 * For appended pages, showShops hands the page to loadAd, which puts it on screen only when the ad
 * callback answers or no ad request can be made.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsHotFragment extends BaseFragment implements HotContract.View2 {
    private static final java.lang.String KEY_TAG = "tag";
    private static final java.lang.String KEY_SEC_TAG = "";
    private static final java.lang.String KEY_SORT = "sort";
    @BindView(R.id.hot_recyclerview)
    RecyclerView mSelectRecyclerview;
    @BindView(R.id.hot_loading)
    LoadingLayout mSelectLoading;
    @BindView(R.id.hot_refresh)
    SmartRefreshLayout mSelectRefresh;
    private View rootView;

    /**
     * Backs the adapter, which was built over this same list, so it is only mutated in place and
     * never replaced.
     */
    private List<ShopDetailsBean> shops = new ArrayList<>();
    private CommonAdapter<ShopDetailsBean> adapter;
    /**
     * Page last requested; load-more increments it before asking, and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Set as soon as the first load starts, so later visibility changes do not load again.
     */
    private boolean loaded;
    /**
     * True once onCreateView has inflated and bound the views; this is the other condition for the
     * lazy first load.
     */
    private boolean prepared;
    private HotPresenter presenter;
    private cn.com.ad4.quad.a.a adObject;
    /**
     * Links each ad entry built in loadAd to its ad object, so that binding and clicks on that
     * entry can reach the ad.
     */
    private Map<ShopDetailsBean, cn.com.ad4.quad.a.a> ads = new HashMap<>();
    private String tag;
    private String secTag;
    private String sort;
    Unbinder unbinder;
    /**
     * Replace flag from the last showShops, read by loadAd's callbacks to know whether the page is
     * already on screen.
     */
    private boolean refreshing;
    /**
     * Page from the last showShops; an appended page waits here until loadAd's callbacks add it to
     * shops.
     */
    private List<ShopDetailsBean> pendingShops;

    /**
     * The three filters go into the arguments bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static GoodsHotFragment newInstance(String tag, String sec_tag, String sort) {
        GoodsHotFragment fragment = new GoodsHotFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TAG, tag);
        args.putString(KEY_SEC_TAG, sec_tag);
        args.putString(KEY_SORT, sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three filters stay null.
        if (getArguments() != null) {
            tag = getArguments().getString(KEY_TAG);
            secTag = getArguments().getString(KEY_SEC_TAG);
            sort = getArguments().getString(KEY_SORT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_hot, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // prepared and the presenter must both be set before loadIfReady runs, because it may call
        // loadPage right away.
        prepared = true;
        presenter = new HotPresenter(this);
        initViews();
        // Covers a fragment that was already visible before its view existed; setUserVisibleHint
        // covers the reverse order.
        loadIfReady();
        return rootView;
    }

    private void initViews() {
        mSelectRefresh.b(true);
        mSelectRefresh.a(new MaterialHeader(getContext()));
        mSelectRefresh.a(new ClassicsFooter(getContext()));

        adapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_album_shop, shops) {
            @Override
            protected void a(ViewHolder holder, final ShopDetailsBean o, final int position) {
                ImageView cover = (ImageView) holder.c(R.id.shop_cover);
                // Ad entries show a subtitle where other entries show prices, and pass false where
                // other entries pass true. Both branches set the same views, so a recycled holder
                // does not keep values from the other kind of entry.
                if (o.getIs_tmall() != 3) {
                    holder.a(R.id.shop_name, o.getTitle());
                    holder.a(R.id.yuan_pre, "" + o.getPrice_pre());
                    holder.a(R.id.zk_pre, "" + o.getPrice_behind());
                    holder.b(R.id.zk_pre, true);
                    holder.b(R.id.goods_volume, true);
                    holder.a(R.id.goods_volume, "" + o.getVolume());
                }else{
                    holder.a(R.id.shop_name, o.getTitle());
                    holder.a(R.id.yuan_pre, o.getSubtitle());
                    holder.b(R.id.zk_pre, false);
                    holder.b(R.id.goods_volume, false);
                }

                Glide.with(mContext).load(o.getCover()).apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg)).into(cover);
                TextView shop_name = (TextView) holder.c(R.id.shop_name);
                // The name's left icon marks the source: is_tmall 1 gets one icon, 3 gets the ad
                // icon, and every other value gets the remaining one. setCompoundDrawables uses
                // the bounds as given, so each drawable's bounds are set from its minimum size
                // first.
                if (o.getIs_tmall() == 1) {
                    Drawable drawableLeft = ContextCompat.getDrawable(getActivity(), R.drawable.icon_tilmal);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawableLeft, null, null, null);
                } else if(o.getIs_tmall()==3){
                    Drawable drawableLeft = ContextCompat.getDrawable(getActivity(), R.drawable.icon_coupion_adv);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawableLeft, null, null, null);
                    try {
                        // The ad object is looked up in ads by the entry itself and passed
                        // holder.A().
                        ads.get(o).a(holder.A());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Drawable drawableLeft = ContextCompat.getDrawable(getActivity(), R.drawable.icon_taobao);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawableLeft, null, null, null);
                }

            }
        };
        mSelectRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.global_background)));
        mSelectRecyclerview.setAdapter(adapter);

        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes shops directly, because the adapter shows that list in order.
                ShopDetailsBean shopDetailsBean = shops.get(position);
                // Goods open GoodsDetailsActivity with the item id as a string extra; ad entries
                // pass the click to their ad object instead.
                if(shopDetailsBean.getIs_tmall()!=3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", shopDetailsBean.getItem_id() + "");

                    Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ads.get(shopDetailsBean).a(getActivity(),holder.itemView,"10","10","10","10");
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mSelectLoading.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                // The loading layout's retry action repeats the initial load of the current page.
                loadPage();
            }
        });
        mSelectRefresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshlayout) {
                // Load-more asks for the next page with replace false so the result is appended;
                // the second flag, true, makes a failure show as a message instead of the error
                // screen.
                page++;
                presenter.loadShops(tag, "", sort, secTag, page, false, true);
            }
        });
        mSelectRefresh.a(new d() {
            @Override
            public void b(j refreshlayout) {
                // Refresh goes back to page 1 with replace true, and, like load-more, reports a
                // failure as a message.
                page = 1;
                presenter.loadShops(tag, "", sort, secTag, page, true, true);
            }
        });

    }

    private void loadPage() {
        // loaded is set before the request, so a failure does not make loadIfReady start another
        // load; retrying is left to the loading layout's action.
        loaded = true;
        // Initial load passes replace true and gesture false, so a failure shows the error state
        // on the loading layout.
        presenter.loadShops(tag, "", sort, secTag, page, true, false);
        mSelectLoading.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfReady();
        }
    }

    public void loadIfReady() {
        // All three must hold: the fragment is visible, its views are bound, and no load has
        // started yet.
        if (getUserVisibleHint() && prepared && !loaded) {
            loadPage();
        }
    }

    @Override
    public void showLoading(boolean notify) {
        // true comes from refresh or load-more, where the list is already on screen, so only a
        // message is shown.
        if (notify) {
            showMessage("", 1);
        } else {
            // unbind in onDestroyView sets the bound fields to null, so a reply arriving after
            // that skips the error screen instead of throwing.
            if (mSelectLoading != null) {
                mSelectLoading.b("");
                mSelectLoading.d("");
                mSelectLoading.b(R.drawable.error_content);
                mSelectLoading.setStatus(LoadingLayout.Error);
            }
        }
    }

    @Override
    public void showShops(List<ShopDetailsBean> shops, boolean notify, boolean refrsh) {
        // A successful reply switches the loading layout to its success state before the list
        // changes.
        mSelectLoading.setStatus(LoadingLayout.Success);
        mSelectRefresh.g();
        mSelectRefresh.h();
        // Both the mode and the page are kept for loadAd's callbacks, which run later.
        refreshing = notify;
        pendingShops = shops;
        // When replacing, the page is shown at once, and an ad, if one arrives, is inserted
        // afterwards.
        if (notify) {
            this.shops.clear();
            this.shops.addAll(shops);
            loadAd();
        } else {
            // When appending, a page of more than four items waits for loadAd so the ad can take
            // the page's index 3; a smaller page is appended at once with no ad. For example, a
            // page of 10 becomes 11 entries, with the ad fourth, all added after the existing
            // items.
            if(shops != null && shops.size() > 4) {
                loadAd();
            }else{
                this.shops.addAll(shops);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadAd() {
        cn.com.ad4.quad.d.c feedRequest = cn.com.ad4.quad.b.a.a(getActivity(), "", new cn.com.ad4.quad.c.c() {
            @Override
            public void a(cn.com.ad4.quad.a.a feedAd) {
                adObject = feedAd;
                // The ad's JSON supplies the cover (first contentimg entry), the title and the
                // description; a missing image leaves the cover unset, but the entry is still
                // built.
                JSONObject adinfo = adObject.a();
                ShopDetailsBean shopDetailsBean = new ShopDetailsBean();
                try {
                    shopDetailsBean.setCover(adinfo.getJSONArray("contentimg").get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shopDetailsBean.setTitle(adinfo.optString("title"));
                shopDetailsBean.setSubtitle(adinfo.optString("desc"));
                // is_tmall 3 is what the binding and click code check to treat the entry as an ad.
                shopDetailsBean.setIs_tmall(3);
                ads.put(shopDetailsBean, feedAd);
                // On refresh, the ad goes in at index 3 of shops only if shops has more than four
                // items. On append, it goes in at index 3 of the waiting page, which holds more
                // than four items, and then the whole page is appended.
                if (refreshing) {
                    if(shops.size() > 4) {
                        GoodsHotFragment.this.shops.add(3, shopDetailsBean);
                    }
                } else {
                    pendingShops.add(3, shopDetailsBean);
                    GoodsHotFragment.this.shops.addAll(pendingShops);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void a(int i, String s) {
                // A loaded page waits for the ad; without one it still has to be shown
                if (!refreshing) {
                    GoodsHotFragment.this.shops.addAll(pendingShops);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // With no request object, the page is handled as if the ad had failed, so an appended page
        // still appears.
        if (feedRequest != null) {
            feedRequest.a();
        } else {
            if (!refreshing) {
                shops.addAll(pendingShops);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which showLoading checks before it
        // touches the loading layout.
        unbinder.unbind();
    }
}
