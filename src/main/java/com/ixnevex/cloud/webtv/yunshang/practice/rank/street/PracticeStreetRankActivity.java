/*
 * Shows a ranked list of practice units for one instId, ordered by the metric chosen through the
 * intent extra "type": 1 for service duration, 2 for counts and 3 for score. Requests go through
 * StreetRankPresenterImpl to StreetRankModelImpl, and results return through showList or
 * showError. Both use isLoadMore to decide whether to replace or append rows and whether to close
 * the refresh header or the footer. The page field is shared state. It starts at 1, rises only
 * after a successful load and goes back to 1 on pull-to-refresh or reload. Tapping a row routes to
 * the detail screen for that unit.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank.street;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route("practice_rank_inst")
public class PracticeStreetRankActivity extends NewBaseActivity implements StreetRankContract.StreetRankView {

    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private StreetRankPresenterImpl presenter;
    private CommonAdapter<PracticeListBean> adapter;
    private List<PracticeListBean> list=new ArrayList<>();
    /**
     * Holds the next page to request. Because it only rises in showList, a failed load-more asks
     * for the same page again.
     */
    private int page=1;
    /**
     * Chooses the title, the value column in each row and, inside the model, the endpoint. It
     * defaults to 1 when the extra is absent.
     */
    private int type;
    private String instId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_rank_team;
    }

    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar
                .a(true)
                .b(false)
                .f();
    }

    @Override
    protected void initViews() {
        // The loading state shows until the first showList or showError call.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter=new StreetRankPresenterImpl(this);
        type=getIntent().getIntExtra("type",1);
        instId=getIntent().getStringExtra("instId");
        // Only type 1 gets a descriptive title. Any value outside 1 to 3 leaves the layout's own
        // title text.
        switch (type){
            case 1:
                //时长
                backBtn.setText("实践单位服务时长排行");
                break;
            case 2:
                //次数
                backBtn.setText("");
                break;
            case 3:
                //积分
                backBtn.setText("");
                break;
        }
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.b(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.item_news_divider));
        recycleView.addItemDecoration(decoration);
        // The adapter keeps a reference to the list field. showList changes that same list in
        // place and then notifies, so the field must not be reassigned.
        recycleView.setAdapter(adapter=new CommonAdapter<PracticeListBean>(this,R.layout.item_practice_rank_street,list) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean item, int position) {
                holder.setText(R.id.title,item.getName());
                ImageView coverIV=holder.getView(R.id.cover);
                Glide.with(PracticeStreetRankActivity.this).load(item.getLogo()).apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default)
                )
                        .into(coverIV);
                // Type 1 formats actTimes as hours through DateUtils. Types 2 and 3 show the raw
                // counter or score.
                switch (type){
                    case 1:
                        holder.setText(R.id.value_num, DateUtils.formatDurationHours(item.getActTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num,""+item.getActNums());
                        break;
                    case 3:
                        holder.setText(R.id.value_num,""+item.getScore());
                        break;
                }
                // Positions 0 to 2 use the first, second and third medal drawables. Later rows
                // write the 1-based rank into rank_num, so position 3 shows "4".
                switch (position){
                    case 0:
                        holder.b(R.id.rank_num,false);
                        holder.b(R.id.rank_num_tag,true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        break;
                    case 1:
                        holder.b(R.id.rank_num,false);
                        holder.b(R.id.rank_num_tag,true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        break;
                    case 2:
                        holder.b(R.id.rank_num,false);
                        holder.b(R.id.rank_num_tag,true);
                        holder.b(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        break;
                    default:
                        holder.b(R.id.rank_num,true);
                        holder.b(R.id.rank_num_tag,false);
                        holder.setText(R.id.rank_num,""+(position+1));
                        break;
                }
            }
        });
        // The page is sent as a String. The model compares it with "1" to decide whether the
        // result is a load-more.
        presenter.loadList(instId,page+"",type);
    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.d("");
                // Reset to 1 so the model reports a first-page result, and showList replaces
                // rather than appends.
                page=1;
                presenter.loadList(instId,page+"",type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reset as reload: a pull-to-refresh result clears the old rows.
                page=1;
                presenter.loadList(instId,page+"",type);
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page without resetting it. After the first successful load
                // page is 2, so the model flags the result as load-more and showList appends it.
                presenter.loadList(instId,page+"",type);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The street id and name come from the tapped row. Position indexes the same list
                // the adapter shows.
                Router.build("practice_street_detail").with("",instId).with("streetId",list.get(position).getId()+"")
                        .with("title",list.get(position).getName()).go(PracticeStreetRankActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showList(List<PracticeListBean> list,boolean isLoadMore) {
        loadMask.d("");
        loadMask.setStatus(LoadingLayout.Success);
        // The page rises before the rows are added. After page 1 succeeds, the next load-more asks
        // for page 2.
        page++;
        if (isLoadMore){
            refresh.h();
        }else {
            refresh.g();
            // Clearing happens only for first-page results. For example, page 1 with 10 items
            // replaces the list, and page 2 with 10 more makes 20.
            this.list.clear();
        }
        // The parameter shadows the field. this.list is the adapter's backing list.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message,boolean isLoadMore) {
        // A failed load-more only closes the footer and keeps the rows on screen. Only a
        // first-page failure switches the mask to Error.
        if (isLoadMore){
            refresh.h();
        }else {
            refresh.g();
            loadMask.setStatus(LoadingLayout.Error);
            // With no network available, the network error drawable is shown whatever the message
            // says.
            if (!NetworkUtils.isNetworkAvailable(this)){
                loadMask.b(R.drawable.error_network);
                loadMask.b("");
            }else {
                if (message.contains("")){
                    loadMask.b(R.drawable.empty_content);
                    loadMask.b(message);
                }else {
                    loadMask.b(R.drawable.error_content);
                    loadMask.b(message);
                }
            }
        }
    }

    /**
     * The back button closes the screen.
     */
    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
