/*
 * Shows a section's adverts followed by its news items in one multi-type list. Adverts and news
 * are kept in separate lists, and each arrival of either rebuilds items: all adverts first, then
 * each news item converted by toGlobalNews. That keeps the same order whichever request answers
 * first. Paging asks for news after the last loaded news ID. The registered delegates draw the
 * items, and a tap is handed to NewsRouter. Error, empty and parse results replace the list with a
 * status text.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvCommonItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvGroupItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.AdvLargeItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLargeItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLargeNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonLeftNewsDelegate2;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonRightItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.CommonRightNewsDelegate;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NoPictureNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PhotoFieldNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PhotoNewsItem;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.PictureItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NewListFragment extends BaseFragment implements NewsListContract.NewsListView {
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The adapter's backing list; only showItems writes to it, rebuilding it from advs and news.
     */
    private final List<GlobalNewsBean> items = new ArrayList<>();
    /**
     * Adverts from showAdv, already in the adapter's item type, so they are copied into items
     * unchanged.
     */
    private final List<GlobalNewsBean> advs = new ArrayList<>();
    /**
     * Raw news pages in load order; the last entry's ID is the paging cursor.
     */
    private final List<NewsBean> news = new ArrayList<>();
    private NewsListPresenterImpl presenter;
    private String sectionId;

    public static NewListFragment newInstance(String sectionId) {
        NewListFragment fragment = new NewListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    /** a section's news item as the news list delegates and NewsRouter take it */
    public static GlobalNewsBean toGlobalNews(NewsBean bean) {
        // Maps the source type code to the item type that the delegates and the router use: "3"
        // becomes "9", "4" becomes "8" and "5" becomes "3". An unlisted code gives an empty type.
        String type;
        String id = bean.getID();
        // The style stays 0 except for source types "1" and "5".
        int style = 0;
        switch (bean.getType()) {
            case "1":
                type = "1";
                // The picture flag wins over the common style: flag 1 gives style 4, flag 2 gives
                // style 3, and any other flag keeps getCommonStyle().
                style = bean.getPluralPicsFlag() == 1 ? 4 : bean.getPluralPicsFlag() == 2 ? 3 : bean.getCommonStyle();
                break;
            case "2":
                type = "2";
                break;
            case "3":
                type = "9";
                break;
            case "4":
                type = "8";
                break;
            case "5":
                type = "3";
                style = bean.getVideoStyle();
                break;
            case "8":
                type = "5";
                // For type "8" the room id replaces the item id.
                id = bean.getRoomId();
                break;
            case "101":
                type = "10";
                break;
            default:
                type = "";
                break;
        }
        // The hit count must be empty or a decimal integer string; empty gives 0 and "120" gives
        // 120.
        int hits = StringUtils.isNotEmpty(bean.getHitCount()) ? Integer.parseInt(bean.getHitCount()) : 0;
        // The logo flag is derived from the same logo string that is passed just before it.
        return new GlobalNewsBean(bean.getTitle(), id, bean.getRedirectURL(), bean.getLogo(), style, bean.getPublishDate(), type,
                hits, bean.getSource(), bean.getCatalogID(), StringUtils.hasLogo(bean.getLogo()), "", "", "", bean.getLivetype(), bean.getCommentCount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        sectionId = getArguments().getString("sectionId");
        // The adapter holds items itself, so later changes go through showItems and
        // notifyDataSetChanged.
        MultiItemTypeAdapter<GlobalNewsBean> adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.addItemViewDelegate(new CommonLeftNewsDelegate(getActivity()));
        adapter.addItemViewDelegate(new CommonRightNewsDelegate(getActivity()));
        adapter.addItemViewDelegate(new CommonLargeNewsDelegate(getActivity()));
        adapter.addItemViewDelegate(new PhotoNewsItem(getActivity()));
        adapter.addItemViewDelegate(new PhotoFieldNewsItem(getActivity()));
        adapter.addItemViewDelegate(new CommonLeftItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new CommonRightItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new CommonLargeItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new CommonLeftNewsDelegate2(getActivity()));
        adapter.addItemViewDelegate(new PictureItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new AdvLargeItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new AdvCommonItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new AdvGroupItemDelegate(getActivity()));
        // The adapter picks a delegate for each item by asking the registered delegates whether
        // they accept it.
        adapter.addItemViewDelegate(new NoPictureNewsItem());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap passes the tapped item, advert or news, to NewsRouter with the activity
                // and the tapped view.
                NewsRouter.getInstance().routeByTypeWithAd(items.get(position), getActivity(), view);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // The next page is requested after the ID of the last loaded news item.
                presenter.loadNews(sectionId, news.get(news.size() - 1).getID());
            }
        });
        // Both source lists start empty for a new view, so the items built from the first
        // responses hold only this view's data.
        advs.clear();
        news.clear();
        presenter = new NewsListPresenterImpl(this);
        // The advert request and the first news page are sent together; showItems keeps adverts on
        // top whichever returns first.
        presenter.loadAdv(sectionId);
        presenter.loadNews(sectionId, "0");
        return view;
    }

    private void showItems() {
        items.clear();
        items.addAll(advs);
        for (NewsBean bean : news) {
            items.add(toGlobalNews(bean));
        }
        // The whole list is redrawn because items is rebuilt from scratch each time.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNews(List<NewsBean> list, boolean isLastId) {
        // Pages are appended to news in arrival order, and the full list is rebuilt.
        news.addAll(list);
        showItems();
        refresh.h();
    }

    @Override
    public void showTopArticleCount(int count) {
    }

    @Override
    public void showTopArticleFailed() {
    }

    @Override
    public void showFirstPageError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refresh.h();
        showToast(msg, BaseActivity.TOAST_ERROR);
    }

    @Override
    public void showEmptyNews(String msg) {
        showStatus(msg);
    }

    @Override
    public void showParseError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showNoMoreNews(String msg) {
        refresh.h();
        refresh.b(false);
    }

    @Override
    public void showAdv(List<AdvHomeBean> list) {
        // Adverts are appended and the list is rebuilt, so they sit ahead of all news.
        advs.addAll(list);
        showItems();
    }

    @Override
    public void showAdvMessage(String msg) {
    }

    private void showStatus(String msg) {
        // The refresh area holding the list is hidden, and the message is shown in its place.
        refresh.setVisibility(View.GONE);
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }
}
