/*
 * Shows a screen of topic sections, each row listing its news items in a two-column grid, filled
 * by two chained requests. initViews creates the presenter and asks for sub-sections;
 * onUnionsLoaded joins their ids into one comma-separated string and asks for topic news;
 * onSpecialsLoaded copies the sub-section names onto the topics and redraws the list. Either
 * request can end in onError instead, which sets the loading mask's image and text.
 * Pull-to-refresh and a tap on the loading mask both restart the chain from the sub-section
 * request.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.study;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(value = "practice_study")
public class PracticeStudyActivity extends NewBaseActivity implements PracticeStudyContract.PracticeStudyView {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Created in initViews before the first request; the refresh and retry listeners added in
     * initData call it later.
     */
    private PracticeStudyPresenterImpl presenter;

    private CommonAdapter<SpecialDetailBean> specialAdapter;
    private CommonAdapter<NewsBean> newsAdapter;
    /**
     * Backing list shared with specialAdapter; it is cleared and refilled in place, so the adapter
     * keeps reading the same list object.
     */
    private List<SpecialDetailBean> specials = new ArrayList<>();
    /**
     * Kept from the first response so onSpecialsLoaded can copy names onto topics by index.
     */
    private List<UnionBean> unionList;
    /**
     * Rebuilt from one row's news on each grid click, so it only holds the items of the row
     * clicked last.
     */
    List<GlobalNewsBean> globalNews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_study;
    }

    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.a(R.color.white).b(true).c(true).f();
    }

    @Override
    protected void initViews() {
        // The mask stays in Loading until onSpecialsLoaded or onError replaces the status.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeStudyPresenterImpl(this);

        String mTitle = getIntent().getStringExtra("title");
        title.setText(mTitle);

        refresh.a(new MaterialHeader(this)); //Material风格下拉刷新
        refresh.a(new ClassicsFooter(this)); //经典风格上拉加载
        refresh.b(false);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each outer row is one topic, and binding it builds a new grid adapter over that topic's
        // news list.
        recycleView.setAdapter(specialAdapter = new CommonAdapter<SpecialDetailBean>(this, R.layout.item_practice_study, specials) {
            @Override
            protected void a(ViewHolder holder, SpecialDetailBean specialDetail, int position) {
                holder.a(R.id.title, specialDetail.getName());
                holder.a(R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the news list route for this topic, passing its section as the id
                        // and its name as the title.
                        Router.build("newslist")
                                .with("id", specialDetail.getSection())
                                .with("title", specialDetail.getName())
                                .go(PracticeStudyActivity.this);
                    }
                });

                RecyclerView recyclerView = holder.c(R.id.recycle_view);
                recyclerView.setLayoutManager(new GridLayoutManager(PracticeStudyActivity.this, 2));
                // The field is reassigned on every row bind, so it refers to the adapter of the
                // row bound most recently; the listener below is attached right after, so it
                // belongs to this row.
                recyclerView.setAdapter(newsAdapter = new CommonAdapter<NewsBean>(PracticeStudyActivity.this, R.layout.item_practice_study_two, specialDetail.getTopicNews()) {
                    @Override
                    protected void a(ViewHolder holder, NewsBean newsBean, int position) {
                        holder.a(R.id.title, newsBean.getTitle());

                        RoundedImageView cover = holder.c(R.id.cover);
                        Glide.with(PracticeStudyActivity.this).load(newsBean.getLogo())
                                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                .into(cover);
                    }
                });
                // position is the index within this row's topic news, which matches an index into
                // globalNews once that list is rebuilt from the same news.
                newsAdapter.a(new MultiItemTypeAdapter.a() {
                    @Override
                    public void a(View view, RecyclerView.ViewHolder holder, int position) {
                        // The shared globalNews is rebuilt from this row's news before indexing,
                        // so position picks an item from the row that was tapped.
                        prepareGlobalNews(specialDetail.getTopicNews());
                        NewsRouter.getInstance().routeByTypeWithAd(globalNews.get(position), PracticeStudyActivity.this, view);
                    }

                    @Override
                    public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        });

        // Starts the chain; the fixed value is sent as the sections parameter of the sub-section
        // request.
        presenter.requestSubSections("13769");
    }

    @Override
    protected void initData() {
        // Pull-to-refresh runs the whole chain again, beginning with the sub-sections.
        refresh.a(new d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                presenter.requestSubSections("13769");
            }
        });

        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                // Resets the loading text before retrying; success and error both set it back to
                // the retry prompt.
                loadMask.d("加载中...");
                presenter.requestSubSections("13769");
            }
        });
    }

    @Override
    public void onUnionsLoaded(List<UnionBean> unions) {
        // Joins the ids with commas and no trailing comma, e.g. ids 5, 7, 9 give "5,7,9"; the
        // model calls this only with a non-empty list.
        StringBuilder io = new StringBuilder();
        unionList = unions;
        for (int i = 0; i < unions.size(); i++) {
            if (i == unions.size() - 1) { //末尾去掉逗号
                io.append(unions.get(i).getId());
            } else {
                io.append(unions.get(i).getId()).append(",");
            }
        }
        presenter.requestTopicNews(io.toString());
    }

    @Override
    public void onSpecialsLoaded(List<SpecialDetailBean> list) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        for (int i = 0; i < list.size(); i++) {
            // Topic i takes the name of sub-section i, so the topic list must not be longer than
            // unionList or get throws IndexOutOfBoundsException.
            list.get(i).setName(unionList.get(i).getName());
        }
        // Replacing the contents instead of the list keeps the adapter's reference valid before
        // notifyDataSetChanged.
        specials.clear();
        specials.addAll(list);
        specialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        refresh.g();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.d("点击重试~");
        // A missing network wins over the message; otherwise messages containing "暂无", which the
        // model sends for empty results, get the empty-content image, and any other message gets
        // the error image.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadMask.b(R.drawable.error_network);
            loadMask.b("网络异常，请检查您的网络！");
        } else if (message.contains("暂无")) {
            loadMask.b(R.drawable.empty_content);
            loadMask.b(message);
        } else {
            loadMask.b(R.drawable.error_content);
            loadMask.b(message);
        }
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }

    //将专题新闻转换为统一的列表数据
    private void prepareGlobalNews(List<NewsBean> list) {
        // Maps each NewsBean to a GlobalNewsBean in the same order, so indexes line up with the
        // grid positions.
        globalNews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String newsType;
            int commonStyle = 0;
            NewsBean newsBean = list.get(i);
            boolean hasLogo = StringUtils.hasLogo(newsBean.getLogo());
            GlobalNewsBean globalNewsBean;
            // Type codes map as 1→1, 2→2, 3→9, 4→8, 5→3, 8→5, 101→10 and anything else to an empty
            // type; only types 1 and 5 set a style, the rest keep 0.
            switch (newsBean.getType()) {
                case "1":
                    commonStyle = newsBean.getPluralPicsFlag();
                    newsType = "1";
                    // For type 1 the multi-picture flag picks the style: 1 gives 4, 2 gives 3, and
                    // 0 or any other value falls back to the bean's common style.
                    switch (commonStyle) {
                        case 0:
                            commonStyle = newsBean.getCommonStyle();
                            break;
                        case 1:
                            commonStyle = 4;
                            break;
                        case 2:
                            commonStyle = 3;
                            break;
                        default:
                            commonStyle = newsBean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    newsType = "2";
                    break;
                case "3":
                    newsType = "9";
                    break;
                case "4":
                    newsType = "8";
                    break;
                case "5":
                    commonStyle = newsBean.getVideoStyle();
                    newsType = "3";
                    break;
                case "8":
                    newsType = "5";
                    // For type 8 the room id is written into the bean's ID before the conversion
                    // below reads it.
                    newsBean.setID(newsBean.getRoomId());
                    break;
                case "101":
                    newsType = "10";
                    break;
                default:
                    newsType = "";
                    break;
            }
            // Integer.parseInt throws NumberFormatException if the hit count is not a plain
            // integer, which would abort the click.
            globalNewsBean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(), newsBean.getLogo(), commonStyle, newsBean.getPublishDate(), newsType, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), hasLogo, "", "", "", newsBean.getLivetype(), newsBean.getCommentCount());
            globalNews.add(globalNewsBean);
        }
    }
}
