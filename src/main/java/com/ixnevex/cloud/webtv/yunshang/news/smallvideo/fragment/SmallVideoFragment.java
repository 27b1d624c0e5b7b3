/*
 * Lists the small-video news of one section and loads more on pull-up. newInstance stores the
 * section id in the arguments; onCreateView reads it, binds an adapter over the news list and asks
 * the presenter for page 1. Each row shows a title, a play count and a cover image, and a tap
 * opens the detail screen with that item's ID as newsId. showNews appends each page it receives,
 * and a first-load failure replaces the list with a status message, while a load-more failure only
 * shows a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SmallVideoFragment extends BaseFragment implements SmallVideoFragmentContract.View2 {
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Shared by the adapter and the click handler, which looks rows up here by adapter position.
     */
    private List<NewsBean> news = new ArrayList<>();
    private SmallVideoFragmentPresenter presenter;
    /**
     * The highest page loaded; load-more asks for page + 1, so "2" after the first page.
     */
    private int page = 1;

    public static SmallVideoFragment newInstance(String sectionId) {
        SmallVideoFragment fragment = new SmallVideoFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_small_video, container, false);
        ButterKnife.bind(this, view);
        // Final so the load-more callback can capture it.
        final String sectionId = getArguments().getString("sectionId");
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<NewsBean> adapter = new CommonAdapter<NewsBean>(getActivity(), R.layout.item_reading_small_video, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.video_title, item.getTitle()).setText(R.id.video_info, "播放 " + item.getHitCount());
                Glide.with(getActivity()).load(item.getLogo()).into((ImageView) holder.getView(R.id.cover));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the route that SmallVideoDetailActivity serves, which reads the newsId
                // extra.
                Router.build("detail_smallvideo").with("newsId", news.get(position).getID()).go(getActivity());
            }
        });
        list.setAdapter(adapter);
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                presenter.loadNews(sectionId, String.valueOf(page + 1));
            }
        });
        presenter = new SmallVideoFragmentPresenter(this);
        presenter.loadNews(sectionId, "1");
        return view;
    }

    @Override
    public void showNews(List<NewsBean> bean, boolean isOver) {
        // page only advances when isOver is true, but the items are appended either way.
        if (isOver) {
            page++;
        }
        news.addAll(bean);
        list.getAdapter().notifyDataSetChanged();
        refresh.h();
    }

    @Override
    public void showParseError(String error) {
        showStatus(error);
    }

    @Override
    public void showEmpty(String empty) {
        showStatus(empty);
    }

    @Override
    public void showNetworkError(String error) {
        showStatus(error);
    }

    @Override
    public void showLoadError(String error) {
        // A load-more failure keeps the list already shown and reports the error in a toast.
        refresh.h();
        showToast(error, BaseActivity.TOAST_ERROR);
    }

    @Override
    public void showNoMore(String text) {
        refresh.h();
        refresh.b(false);
    }

    private void showStatus(String msg) {
        // The whole refresh layout, list included, is hidden behind the status text.
        refresh.setVisibility(View.GONE);
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }
}
