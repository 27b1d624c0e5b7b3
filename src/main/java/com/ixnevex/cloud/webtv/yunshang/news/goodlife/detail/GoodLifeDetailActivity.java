/*
 * Shows one good-life article whose id comes from the "newsId" extra. onCreate asks
 * GoodLifeDetailPresenterImpl to load the read count and the detail. showDetail then fills in the
 * title, source and date, read count and body, while data, network and empty messages all end in
 * showState.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("goodlifedetail")
public class GoodLifeDetailActivity extends BaseActivity implements GoodLifeDetailContract.GoodLifeDetailView {
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.body)
    TextView body;
    @BindView(R.id.status)
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife_detail);
        ButterKnife.bind(this);
        // Key matches the one used by GoodLifeActivity's router call.
        String id = getIntent().getStringExtra("newsId");
        GoodLifeDetailPresenterImpl presenter = new GoodLifeDetailPresenterImpl(this);
        // Both loads start here; showDetail takes the read count from the detail bean itself.
        presenter.loadCount(id);
        presenter.loadDetail(id);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public void showDetail(NormalNewsBean data) {
        newsTitle.setText(data.getTitle());
        // Source and publish date share one line, joined by two spaces.
        info.setText(data.getSource() + "  " + data.getPublishDate());
        counts.setText("阅读 " + data.getHitCount());
        // The HTML content is parsed and then turned into plain text, so markup and styling are
        // dropped; trim removes leading and trailing whitespace.
        body.setText(Html.fromHtml(data.getContent()).toString().trim());
    }

    @Override
    public void showDataError(String msg) {
        showState(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        showState(msg);
    }

    @Override
    public void showEmptyMessage(String msg) {
        showState(msg);
    }

    /**
     * All three message callbacks share this view; the last message wins.
     */
    private void showState(String msg) {
        status.setText(msg);
        status.setVisibility(View.VISIBLE);
    }
}
