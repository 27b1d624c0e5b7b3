/*
 * Lists news for the city in the "cityId" extra, a page at a time. onCreate loads page "1" through
 * NewsListPresenter, and the listener passed to refresh.a requests page + 1. The presenter answers
 * through showNews with rows to append, or through showStatus with a code and whether it was a
 * load-more. The page field goes up only when a load-more result arrives, so a failed request asks
 * for the same page again next time.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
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
import butterknife.OnClick;

@Route("jl_list")
public class JLNewsListActivity extends BaseActivity implements NewsListContract.ListView2 {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    private List<NewsBean> news = new ArrayList<>();
    private NewsListPresenter presenter;
    /**
     * 0 when the extra is missing; passed unchanged to every request.
     */
    private int cityId;
    /**
     * Number of the last page received; only showNews raises it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        cityId = getIntent().getIntExtra("cityId", 0);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.item_section_text, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                // Rows show the title, with the source in the info text.
                holder.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getSource());
            }
        });
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // Requests page + 1 without changing page, e.g. from page 2 it asks for "3"; page
                // becomes 3 only when showNews gets a load-more result.
                presenter.loadPage(cityId, String.valueOf(page + 1));
            }
        });
        presenter = new NewsListPresenter(this);
        // The first page is requested as "1", the same string form the load-more request uses.
        presenter.loadPage(cityId, "1");
    }

    @Override
    public void showStatus(int i, boolean loadMore) {
        // A failed load-more keeps the list and reports in place, while a failed first load hides
        // the refresh layout and shows the status text instead.
        if (loadMore) {
            refresh.h();
            if (i == 0) {
                // Only a load-more result with code 0 calls refresh.b(false); any other code shows
                // the error toast.
                refresh.b(false);
            } else {
                showToast(getString(R.string.sections_error), TOAST_ERROR);
            }
        } else {
            refresh.setVisibility(View.GONE);
            status.setText(i == 0 ? R.string.sections_empty : R.string.sections_error);
            status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean loadMore) {
        if (loadMore) {
            // Raising page only here keeps it equal to the last page received, e.g. a first-load
            // result leaves it at 1.
            page++;
        }
        // Rows are always appended, never replaced.
        news.addAll(newsList);
        list.getAdapter().notifyDataSetChanged();
        refresh.h();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
