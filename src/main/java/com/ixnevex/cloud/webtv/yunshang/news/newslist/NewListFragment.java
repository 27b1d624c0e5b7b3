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
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
    private List<NewsBean> news = new ArrayList<>();
    private NewsListPresenterImpl presenter;
    private String sectionId;

    public static NewListFragment newInstance(String sectionId) {
        NewListFragment fragment = new NewListFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        sectionId = getArguments().getString("sectionId");
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.item_section_text, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getPublishDate());
            }
        });
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                presenter.loadNews(sectionId, news.get(news.size() - 1).getID());
            }
        });
        presenter = new NewsListPresenterImpl(this);
        presenter.loadNews(sectionId, "0");
        return view;
    }

    @Override
    public void showNews(List<NewsBean> list, boolean isLastId) {
        news.addAll(list);
        this.list.getAdapter().notifyDataSetChanged();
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
    }

    @Override
    public void showAdvMessage(String msg) {
    }

    private void showStatus(String msg) {
        refresh.setVisibility(View.GONE);
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }
}
