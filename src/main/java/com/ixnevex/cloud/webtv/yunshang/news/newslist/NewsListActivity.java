/*
 * Hosts a news list for one section. The intent's "title" fills the header, and its "id" becomes
 * the section id of the NewListFragment added into fragment_layout.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.os.Bundle;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("newslist")
public class NewsListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        // A missing title extra leaves the header empty.
        title.setText(getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout, NewListFragment.newInstance(getIntent().getStringExtra("id")))
                .commit();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
