/*
 * Builds the home screen from three separate presenter requests: one for top news and the
 * secondary menu, one for adverts, and one for a page of news. Each reply fills only its own
 * section list. showItems then rebuilds the single adapter list in a fixed order: top news, then
 * adverts, then news. Replies can arrive in any order, and every arrival redraws the whole list.
 * The flags homeFailed, newsEmpty and loadingMore carry state between the replies. They decide the
 * loading status shown, and whether an empty reply means an empty first page or the end of paging.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.ActivityItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvCommonItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvGroupItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvLargeItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvertNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CirclePicNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CircleTextNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CircleTopicNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CircleVideoNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLargeItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLargeNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftNewsDelegate2;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonRightItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonRightNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.GoodLifeNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NoPictureNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PhotoFieldNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PhotoNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PictureItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.ScoopNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.ScoopTopicNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.SmallVideoNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.TeletextNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.TopLeftNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.TopNoPictureNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.UnionNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.UnionTitleItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：置顶新闻、二级菜单、首页广告和分页的新闻列表
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.HomeListView {

    /**
     * Number of news items asked for per page, used both for the first page and for every later
     * page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.sec_menus)
    LinearLayout secMenusLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private HomeFragmentPresenter presenter;
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;
    /**
     * The adapter's backing list. It is never reassigned, only cleared and refilled by showItems,
     * so the adapter keeps seeing the same instance.
     */
    private final List<GlobalNewsBean> items = new ArrayList<>();
    /**
     * The three section lists are filled independently by their callbacks and concatenated into
     * items in this declaration order.
     */
    private final List<GlobalNewsBean> topNews = new ArrayList<>();
    private final List<GlobalNewsBean> advs = new ArrayList<>();
    private final List<GlobalNewsBean> news = new ArrayList<>();
    /**
     * Last news page successfully shown. A load-more asks for page + 1, and page only moves once
     * showNews confirms the reply, so a failed request does not skip a page.
     */
    private int page = 1;
    /**
     * Set when a load-more is requested, so showEmpty can tell the end of paging apart from an
     * empty first page.
     */
    private boolean loadingMore;
    /**
     * Set by showHomeError and cleared at the start of each refresh. In showItems it outranks
     * newsEmpty, so the status becomes Error even when news is present.
     */
    private boolean homeFailed;
    /**
     * Set when the first news page comes back empty and cleared by any successful news reply.
     * refresh() does not reset it.
     */
    private boolean newsEmpty;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, root);
        // The adapter wraps items directly, so any change to items becomes visible through
        // notifyDataSetChanged alone.
        adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.a(new TopLeftNewsDelegate(getActivity()));
        adapter.a(new TopNoPictureNewsDelegate(getActivity()));
        adapter.a(new CommonLeftNewsDelegate(getActivity()));
        adapter.a(new CommonRightNewsDelegate(getActivity()));
        adapter.a(new CommonLargeNewsDelegate(getActivity()));
        adapter.a(new PhotoNewsItem(getActivity()));
        adapter.a(new PhotoFieldNewsItem(getActivity()));
        adapter.a(new CommonLeftItemDelegate(getActivity()));
        adapter.a(new CommonRightItemDelegate(getActivity()));
        adapter.a(new CommonLargeItemDelegate(getActivity()));
        adapter.a(new AdvLargeItemDelegate(getActivity()));
        adapter.a(new AdvCommonItemDelegate(getActivity()));
        adapter.a(new AdvGroupItemDelegate(getActivity()));
        adapter.a(new GoodLifeNewsItem(getActivity()));
        adapter.a(new SmallVideoNewsItem(getActivity()));
        adapter.a(new CommonLeftNewsDelegate2(getActivity()));
        adapter.a(new PictureItemDelegate(getActivity()));
        adapter.a(new UnionNewsDelegate(getActivity()));
        adapter.a(new TeletextNewsItem(getActivity()));
        adapter.a(new CirclePicNewsDelegate(getActivity()));
        adapter.a(new CircleTextNewsDelegate());
        adapter.a(new CircleVideoNewsDelegate(getActivity()));
        adapter.a(new CircleTopicNewsDelegate(getActivity()));
        adapter.a(new ScoopTopicNewsItem());
        adapter.a(new ScoopNewsItem());
        adapter.a(new ActivityItemDelegate(getActivity()));
        adapter.a(new UnionTitleItemDelegate());
        adapter.a(new AdvertNewsItem(getActivity()));
        adapter.a(new NoPictureNewsItem());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the combined list, so it can point to a top-news, advert or
                // news entry. The router receives whichever one sits there.
                NewsRouter.getInstance().routeByTypeWithAd(items.get(position), getActivity(), view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.a(new d() {
            @Override
            public void b(j layout) {
                // This callback restarts all three requests from the first news page.
                refresh();
            }
        });
        refreshLayout.a(new b() {
            @Override
            public void a(j layout) {
                loadingMore = true;
                // Asks for the page after the last confirmed one. For example, after page 2 was
                // shown it requests page 3 with PAGE_SIZE 10.
                presenter.loadNews(page + 1, PAGE_SIZE, "");
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingLayout.setStatus(LoadingLayout.Loading);
                refresh();
            }
        });
        // The presenter is created after the listeners are registered but before the first
        // refresh(). The listeners read the field only when they fire, so the order is fine as
        // long as this line stays ahead of refresh().
        presenter = new HomeFragmentPresenter(this);
        loadingLayout.setStatus(LoadingLayout.Loading);
        refresh();
        return root;
    }

    /**
     * Resets the paging and error flags, then fires the three requests. News always restarts at
     * page 1 here, whatever page currently holds.
     */
    private void refresh() {
        loadingMore = false;
        homeFailed = false;
        refreshLayout.b(true);
        presenter.load();
        presenter.loadAdv();
        presenter.loadNews(1, PAGE_SIZE, "");
    }

    private void showItems() {
        // Example: 2 top news, 1 advert and 10 news give 13 rows. Positions 0–1 are top news,
        // position 2 is the advert, and positions 3–12 are news.
        items.clear();
        items.addAll(topNews);
        items.addAll(advs);
        items.addAll(news);
        adapter.notifyDataSetChanged();
        // Error beats Empty, which beats Success. Rows already in the list are still drawn behind
        // the status.
        loadingLayout.setStatus(homeFailed ? LoadingLayout.Error : newsEmpty ? LoadingLayout.Empty : LoadingLayout.Success);
    }

    @Override
    public void showHomeError(String msg) {
        homeFailed = true;
        showItems();
    }

    @Override
    public void showEmpty(String msg) {
        refreshLayout.g();
        refreshLayout.h();
        // During a load-more, an empty reply means there are no further pages. The news already
        // shown is kept, and only the flag and b(false) change.
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.b(false);
            return;
        }
        // An empty first page clears any old news, so the screen does not keep a previous
        // refresh's items under the Empty status.
        newsEmpty = true;
        news.clear();
        showItems();
    }

    @Override
    public void showNews(List<GatherBean> beans, boolean more) {
        loadingMore = false;
        // When more is true the reply is the next page and is appended, so page advances, for
        // example from 1 to 2. Otherwise it is a first page and replaces the old news.
        if (more) {
            page++;
            refreshLayout.h();
        } else {
            page = 1;
            news.clear();
            refreshLayout.g();
        }
        newsEmpty = false;
        news.addAll(beans);
        showItems();
    }

    @Override
    public void showTopNews(boolean isTop, List<HomeBean.TopNews> topNewsList) {
        topNews.clear();
        // When isTop is false, the section is left cleared and top news disappears from the list.
        if (isTop) {
            topNews.addAll(topNewsList);
        }
        showItems();
    }

    @Override
    public void showError(String msg) {
        // Only the flags and refresh layout are reset, and a toast is shown. The lists and the
        // loading status stay as they were.
        loadingMore = false;
        refreshLayout.g();
        refreshLayout.h();
        showToast(msg, BaseActivity.TOAST_ERROR);
    }

    @Override
    public void showAdv(boolean isAdv, List<AdvHomeBean> advHomeList) {
        advs.clear();
        if (isAdv) {
            advs.addAll(advHomeList);
        }
        showItems();
    }

    @Override
    public void showSecMenus(boolean isTop, List<HomeBean.SecMenus> secMenus) {
        // Old menu views are removed first, so a repeated refresh does not stack a second copy of
        // the menu.
        secMenusLayout.removeAllViews();
        secMenusLayout.setVisibility(isTop ? View.VISIBLE : View.GONE);
        if (!isTop) {
            return;
        }
        for (final HomeBean.SecMenus menu : secMenus) {
            // Each entry gets its own TextView inflated into the layout without being attached.
            // addView below attaches it after the title and click handler are set.
            TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_menu, secMenusLayout, false);
            item.setText(menu.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsRouter.getInstance().routeByType(menu, getActivity());
                }
            });
            secMenusLayout.addView(item);
        }
    }
}
