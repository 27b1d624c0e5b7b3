/*
 * Shows a program's sections as a row of tappable text tabs above a news list. onCreate asks
 * ProgramPresenterImpl for the sections of the "id" and "menuType" extras. showSections builds one
 * tab per section and loads the first section's news, and each tab click loads its own section
 * through the same presenter. showNews replaces the list, while the empty, parse and network
 * callbacks write to the status view. Tapping a row turns the NewsBean into a global news item and
 * hands it to NewsRouter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("program")
public class ProgramActivity extends BaseActivity implements ProgramContract.ProgramView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sections)
    LinearLayout sections;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.list)
    RecyclerView list;
    private List<NewsBean> news = new ArrayList<>();
    /**
     * Kept in a field because the section tabs built later call loadNews on it.
     */
    private ProgramPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps news itself, so showNews and showEmpty change it in place and then
        // notify.
        CommonAdapter<NewsBean> adapter = new CommonAdapter<NewsBean>(this, R.layout.item_section_text, news) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                holder.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getPublishDate());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row's NewsBean is converted by NewListFragment.toGlobalNews, and the
                // converted item is passed to NewsRouter.routeByType.
                NewsRouter.getInstance().routeByType(NewListFragment.toGlobalNews(news.get(position)), ProgramActivity.this);
            }
        });
        list.setAdapter(adapter);
        presenter = new ProgramPresenterImpl(this);
        presenter.loadSections(getIntent().getStringExtra("id"), getIntent().getStringExtra("menuType"));
    }

    @Override
    public void showSections(List<SectionBean> sectionList) {
        // section is final so that each click listener keeps its own section.
        for (final SectionBean section : sectionList) {
            TextView tab = new TextView(this);
            tab.setText(section.getSectionName());
            tab.setGravity(Gravity.CENTER);
            // setPadding takes raw pixels, so this is 24 px on the left and right, not dp.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" makes the section id a string, e.g. 5 gives "5".
                    presenter.loadNews(section.getSectionId() + "");
                }
            });
            // Tabs are appended after any already in the layout, so a second call would add a
            // second set.
            sections.addView(tab);
        }
        // The first section's news loads without a tap, so the list is filled as soon as the
        // sections arrive.
        presenter.loadNews(sectionList.get(0).getSectionId() + "");
    }

    @Override
    public void showEmptyMessage(String message) {
        showStatus(message);
    }

    @Override
    public void showNews(List<NewsBean> newsList) {
        // A result hides any message left from an earlier section.
        status.setVisibility(View.GONE);
        // Clear then add, so switching sections replaces the rows instead of mixing them.
        news.clear();
        news.addAll(newsList);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showParseError(String message) {
        showStatus(message);
    }

    @Override
    public void showNetworkError(String message) {
        showStatus(message);
    }

    @Override
    public void showEmpty() {
        // Drops the previous section's rows before showing the empty text, so no old news stays
        // under the message.
        news.clear();
        list.getAdapter().notifyDataSetChanged();
        showStatus(getString(R.string.sections_empty));
    }

    /**
     * Shared by the empty, parse and network callbacks; the status stays visible until showNews
     * hides it.
     */
    private void showStatus(String message) {
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
