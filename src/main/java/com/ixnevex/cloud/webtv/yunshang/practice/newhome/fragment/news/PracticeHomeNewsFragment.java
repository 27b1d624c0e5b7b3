/*
 * Shows the news of one catalog as a plain title list in a RecyclerView created in code. The
 * catalog id comes from newInstance, and the first load starts when the view is built, from last
 * id "0". A TextEvent on the event bus replaces the catalog and reloads from "0". The fragment
 * registers on the bus in onCreateView and unregisters in onDestroyView, so it only follows events
 * while a view exists. Only showNews changes the list. The other view callbacks have empty bodies.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.newhome.fragment.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListContract;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListPresenterImpl;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** the practice home's tab of the news of its catalog; a refresh of the home hands it the catalog again */
public class PracticeHomeNewsFragment extends Fragment implements NewsListContract.NewsListView {

    private String catalogId;
    private List<NewsBean> news = new ArrayList<>();
    private CommonAdapter<NewsBean> adapter;
    private NewsListPresenterImpl presenter;

    public static PracticeHomeNewsFragment newInstance(String catalogId) {
        PracticeHomeNewsFragment fragment = new PracticeHomeNewsFragment();
        // The id is stored in a field rather than in the fragment arguments.
        fragment.catalogId = catalogId;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        // The news list outlives the view, and showNews only appends. Clearing here stops a
        // rebuilt view from showing the old items twice.
        news.clear();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_practice_study_two, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.title, item.getTitle());
            }
        });
        BusProvider.getInstance().register(this);
        presenter = new NewsListPresenterImpl(this);
        presenter.loadNews(catalogId, "0");
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Events.TextEvent event) {
        // The event's text becomes the new catalog id. The list is emptied and redrawn before the
        // reload, so old items do not stay visible while the new ones load.
        catalogId = event.getText();
        news.clear();
        adapter.notifyDataSetChanged();
        presenter.loadNews(catalogId, "0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void showNews(List<NewsBean> list, boolean isLastId) {
        // Replies are appended, never replacing, so every caller clears the list before requesting
        // "0".
        news.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTopArticleCount(int count) {
    }

    @Override
    public void showTopArticleFailed() {
    }

    @Override
    public void showFirstPageError(String msg) {
    }

    @Override
    public void showLoadMoreError(String msg) {
    }

    @Override
    public void showEmptyNews(String msg) {
    }

    @Override
    public void showParseError(String msg) {
    }

    @Override
    public void showNoMoreNews(String msg) {
    }

    @Override
    public void showAdv(List<AdvHomeBean> list) {
    }

    @Override
    public void showAdvMessage(String msg) {
    }
}
