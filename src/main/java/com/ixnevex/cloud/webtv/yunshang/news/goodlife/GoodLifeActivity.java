/*
 * Shows the good-life section: a block of top headlines inflated into the top layout, and a news
 * list in a RecyclerView. GoodLifePresenterImpl loads both in onCreate. It reports back through
 * showTopList, showNewsList and three message callbacks, which share one status view. Tapping a
 * row routes to "goodlifedetail" with the row's ID as "newsId", the key GoodLifeDetailActivity
 * reads.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("goodlife")
public class GoodLifeActivity extends BaseActivity implements GoodLifeContract.GoodLifeView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Shared with the adapter made in onCreate; showNewsList appends here and then notifies the
     * adapter so new rows appear.
     */
    private List<NewsBean> news = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife);
        ButterKnife.bind(this);
        title.setText(R.string.sections_goodlife);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses the item_section_text layout, with the title and the publish date in its
        // info text.
        CommonAdapter<NewsBean> adapter = new CommonAdapter<NewsBean>(this, R.layout.item_section_text, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getPublishDate());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row position indexes news directly, so the list and the adapter must keep
                // the same order.
                Router.build("goodlifedetail").with("newsId", news.get(position).getID()).go(GoodLifeActivity.this);
            }
        });
        list.setAdapter(adapter);
        GoodLifePresenterImpl presenter = new GoodLifePresenterImpl(this);
        // Both loads are started together; each result comes back through its own callback, and
        // the code sets no order between them.
        presenter.loadLifeTop();
        presenter.loadLifeNews();
    }

    @Override
    public void showDataError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        showStatus(msg);
    }

    @Override
    public void showEmptyMessage(String msg) {
        showStatus(msg);
    }

    @Override
    public void hideLoading() {
        // Hides the whole top headline block, including any items already added to it.
        top.setVisibility(View.GONE);
    }

    @Override
    public void showTopList(List<NewsBean> data) {
        for (NewsBean bean : data) {
            // Inflated with top as parent but not attached, so it gets top's layout params and the
            // addView below adds it exactly once.
            View item = getLayoutInflater().inflate(R.layout.item_section_text, top, false);
            ((TextView) item.findViewById(R.id.title)).setText(bean.getTitle());
            top.addView(item);
        }
    }

    @Override
    public void showNewsList(List<NewsBean> data) {
        // Appends rather than replaces, so two calls show both batches one after the other.
        news.addAll(data);
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Data, network and empty messages all land here; each replaces the text, and the status stays
     * visible.
     */
    private void showStatus(String msg) {
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
