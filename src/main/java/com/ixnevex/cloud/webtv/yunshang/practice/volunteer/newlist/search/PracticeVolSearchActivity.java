/*
 * Searches volunteers by keyword and shows them in a two-column, pull-to-refresh grid. The keyword
 * and a page number go through SearchPresenterImpl, and the answer comes back as showResults or
 * showError with an isDown flag that tells a first page from a later one. The fields keyword,
 * pageNum and results are shared by every listener. pageNum is reset to 1 for each fresh search
 * and raised only after a successful page, and results is the same list the adapter draws from.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(value = "practice_vol_search")

public class PracticeVolSearchActivity extends NewBaseActivity implements SearchContract.SearchView {

    @BindView(R.id.search_txt)
    EditText searchTxt;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private SearchPresenterImpl presenter;
    private CommonAdapter<PracticeVolunteerBean> adapter;

    /**
     * Backing list handed to the adapter when it is built. It is changed in place and followed by
     * notifyDataSetChanged, so replacing it with a new list would leave the adapter drawing the
     * old one.
     */
    private List<PracticeVolunteerBean> results = new ArrayList<>();
    /**
     * Number of the next page to request, kept as an int and sent as a string; "1" marks a fresh
     * search and any other value a load-more.
     */
    private int pageNum = 1;
    /**
     * Follows the text box on every edit, so refresh and load-more reuse the latest typed text
     * even before a search is submitted.
     */
    private String keyword = "";

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(com.ixnevex.cloud.webtv.yunshang.R.color.white).b(true).c(true).f();
    }

    @Override
    protected void initViews() {
        // Before any search the mask starts in its empty state with a prompt to type a keyword.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a("输入关键字搜索小美");

        // The presenter builds its own model, so this one call wires the whole request chain.
        presenter = new SearchPresenterImpl(this);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.b(true);

        //RecyclerView
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeVolunteerBean>(this, R.layout.item_practice_volunteer_new, results) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean item, int position) {
                holder.b(R.id.top_tag, false);
                holder.setText(R.id.name, "姓名：" + item.getName());

                // Organisation names are joined with commas: orgs A and B give "A,B". With a null
                // or empty org list the text falls back to a fixed placeholder.
                if (item.getOrgs() != null && item.getOrgs().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < item.getOrgs().size(); i++) {
                        if (i == 0) {
                            builder.append(item.getOrgs().get(i).getName());
                        } else {
                            builder.append(",");
                            builder.append(item.getOrgs().get(i).getName());
                        }
                    }
                    holder.setText(R.id.service_team, builder.toString());

                    holder.b(R.id.service_layout, true);
                } else {
                    holder.setText(R.id.service_team, "无");
                    holder.b(R.id.service_layout, false);
                }

                RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(PracticeVolSearchActivity.this).load(item.getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(imageView);

                holder.b(R.id.level_tag, true);
                // Service times map to a level. Levels 1 to 5 each pick their own badge drawable,
                // level 0 is handled on its own, and any other value matches no case.
                switch (StringUtils.getServiceLevel(item.getServiceTimes())) {
                    case 0:
                        holder.b(R.id.level_tag, false);
                        break;
                    case 1:
                        holder.b(R.id.level_tag, R.drawable.practice_vol_lv1_icon);
                        break;
                    case 2:
                        holder.b(R.id.level_tag, R.drawable.practice_vol_lv2_icon);
                        break;
                    case 3:
                        holder.b(R.id.level_tag, R.drawable.practice_vol_lv3_icon);
                        break;
                    case 4:
                        holder.b(R.id.level_tag, R.drawable.practice_vol_lv4_icon);
                        break;
                    case 5:
                        holder.b(R.id.level_tag, R.drawable.practice_vol_lv5_icon);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {

        //空页面、网络异常重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.d("加载中...");
                pageNum = 1;
                presenter.search(keyword, pageNum + "");
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down refresh always reloads page 1, so showResults clears the old list
                // before adding the new one.
                pageNum = 1;
                presenter.search(keyword, pageNum + "");
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current pageNum, which the last successful page already
                // advanced; a failed page leaves it unchanged, so retrying asks for the same page.
                presenter.search(keyword, pageNum + "");
            }
        });

        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // The button acts as search only when the text has non-blank content. Otherwise
                // its label makes the same button close the screen (see onViewClicked).
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    searchBtn.setText("搜索");
                } else {
                    searchBtn.setText("取消");
                }
            }
        });

        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search action starts a fresh search without the empty check the
                // button applies. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    pageNum = 1;
                    presenter.search(keyword, pageNum + "");
                    hideKeyboard(v.getWindowToken());
                }

                return false;
            }
        });
    }

    @Override
    public void showResults(List<PracticeVolunteerBean> results, boolean isDown) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        // Later pages append. Page 1 clears the list first, so a new search replaces the old hits.
        if (isDown) {
            refresh.h();
        } else {
            refresh.g();
            this.results.clear();
        }
        // Incremented only here: the first search requests "1", succeeds and sets pageNum to 2, so
        // the next load-more requests "2".
        pageNum++;
        this.results.addAll(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errMsg, boolean isDown) {
        // Load-more failures keep the current list and only show a toast, and a message containing
        // the no-result marker becomes a fixed no-more text. First-page failures switch the mask
        // to its error state, with an image chosen from the network state and the message.
        if (isDown) {
            refresh.h();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast2("网络异常，请检查您的网络！");
            } else if (errMsg.contains("暂无")) {
                showToast2("暂无更多小美！");
            } else {
                showToast2(errMsg);
            }
        } else {
            refresh.g();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.d("点击重试~");
            // The network check comes first, so without a connection the network image and text
            // win over any server message.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                loadMask.b(R.drawable.error_network);
                loadMask.b("网络异常，请检查您的网络！");
            } else if (errMsg.contains("暂无")) {
                loadMask.b(R.drawable.empty_content);
                loadMask.b(errMsg);
            } else {
                loadMask.b(R.drawable.error_content);
                loadMask.b(errMsg);
            }
        }
    }

    @OnClick({R.id.search_delete, R.id.search_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                // The branch is chosen by comparing the button's label, which afterTextChanged
                // sets.
                if (searchBtn.getText().toString().equals("搜索")) {    //搜索
                    // keyword is checked here only with isNotEmpty, while the label test above
                    // already required non-blank text.
                    if (StringUtils.isNotEmpty(keyword)) {
                        pageNum = 1;
                        presenter.search(keyword, pageNum + "");
                    } else {
                        showToast2("搜索内容不能为空！");
                    }
                } else {
                    finish();
                }
                break;
            case R.id.search_delete:
                // Clearing the text fires afterTextChanged, which empties keyword and turns the
                // button back to its cancel label.
                searchTxt.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_vol_search;
    }
}
