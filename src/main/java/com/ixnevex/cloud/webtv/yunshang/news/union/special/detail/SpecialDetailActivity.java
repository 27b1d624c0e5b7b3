/*
 * Builds a special-topic page in two network steps. First, loadSections for the intent's id
 * returns the topic's unions. Their ids are then joined and sent to loadTopicNews. The details
 * that come back are shown as one header row per union, each followed by that union's news rows.
 * The unions list kept between the two steps supplies each block's name, so showDetails depends on
 * showUnions having run first.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("detail_special")
public class SpecialDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.specials)
    LinearLayout specials;
    /**
     * Kept as a field because showUnions starts the second load with it.
     */
    private SpecialDetailPresenterImpl presenter;
    /**
     * Set by showUnions and read by position in showDetails; it is null until the first step
     * returns.
     */
    private List<UnionBean> unions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        presenter = new SpecialDetailPresenterImpl(this);
        presenter.loadSections(getIntent().getStringExtra("id"));
    }

    private View addItem(String text) {
        View item = getLayoutInflater().inflate(R.layout.item_section_text, specials, false);
        ((TextView) item.findViewById(R.id.title)).setText(text);
        specials.addView(item);
        return item;
    }

    public void showUnions(List<UnionBean> unions) {
        this.unions = unions;
        // Joins ids with commas and no spaces: ids 3, 7 and 9 give "3,7,9". The first id gets no
        // comma because the builder is still empty. An empty union list sends an empty string.
        StringBuilder ids = new StringBuilder();
        for (UnionBean union : unions) {
            ids.append(ids.length() > 0 ? "," : "").append(union.getId());
        }
        presenter.loadTopicNews(ids.toString());
    }

    public void showDetails(List<SpecialDetailBean> details) {
        // Details and unions are paired by index, so detail i takes the name of union i. The
        // details must arrive in union order and number no more than the unions, or get(i) throws.
        for (int i = 0; i < details.size(); i++) {
            final SpecialDetailBean detail = details.get(i);
            // The name is stored on the bean so the click listener can read it later.
            detail.setName(unions.get(i).getName());
            addItem(detail.getName()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header opens newslist with the detail's own section value as id, not the
                    // union's id.
                    Router.build("newslist").with("id", detail.getSection()).with("title", detail.getName()).go(SpecialDetailActivity.this);
                }
            });
            // News rows go into the same container right after their header, so the list reads
            // header, news, header, news.
            for (final NewsBean bean : detail.getTopicNews()) {
                addItem(bean.getTitle()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsRouter.getInstance().routeByType(NewListFragment.toGlobalNews(bean), SpecialDetailActivity.this);
                    }
                });
            }
        }
    }

    public void showEmpty(String msg) {
        status.setText(msg);
    }

    public void showParseError(String msg) {
        status.setText(msg);
    }

    public void showNetworkError(String msg) {
        status.setText(msg);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
