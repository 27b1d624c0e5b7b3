/*
 * Shows the coin part of the wallet screen: a chart of coin amounts by date above a paged list of
 * coin earning and spending records. WalletActivity fetches the wallet and pushes it in through
 * showWallet or showErrorPage, and both pull-to-refresh and reload ask the activity to fetch
 * again. Further pages are fetched by the fragment itself in loadCoinHistory, an encrypted POST
 * keyed by the date of the last record shown, and are appended by appendExchanges. Data that
 * arrives before the views are bound is kept in fields and replayed by initView.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.MoreMoneyClass;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包的金币
 */

public class GlodFragment extends ActivityBaseFragment {
    /**
     * Tag set on every coin history request, so that onDestroyView can cancel any that are still
     * in flight.
     */
    private final String fragmentTag = "GlodFragmentTag";
    @BindView(R.id.glodform)
    GlodForm glodform;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    private CommonAdapter<WallerBean.ExchangeListBean> adapter;
    private List<WallerBean.ExchangeListBean> exchangeList;

    /** 记录最新加载进来的那条数据的Date，加载更多时使用 */
    private String lastDate = "";
    /**
     * Last wallet pushed in, kept so that initView can render it if it arrived before the views
     * existed.
     */
    private WallerBean wallet;
    /**
     * Last error text pushed in, replayed by initView in the same way when no wallet is stored.
     */
    private String error;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_glod, container, false);
    }

    @Override
    protected void initView() {
        // initViews must run first, because it creates exchangeList and the adapter that
        // showWallet fills. When both a wallet and an error are stored, the wallet wins.
        initViews();
        if (wallet != null) showWallet(wallet);
        else if (error != null) showErrorPage(error);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    private void initViews() {
        loadingMask.setStatus(LoadingLayout.Loading);
        // Reload from the error page sets the mask back to loading and asks the host to fetch
        // again. The cast requires this fragment to be hosted by WalletActivity.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadingMask.setStatus(LoadingLayout.Loading);
                ((WalletActivity) getActivity()).refreshData(); // 重新获取数据
            }
        });

        exchangeList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new CommonAdapter<WallerBean.ExchangeListBean>(getContext(), R.layout.goldcoin_detail_layout, exchangeList) {
            @Override
            protected void convert(ViewHolder holder, WallerBean.ExchangeListBean exchangeListBean, int position) {
                // Binding is skipped when the host is gone or finishing, because the colors below
                // are resolved through getContext().
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // GoldCoinTypes turns the numeric type into row text; unknown types get generic
                // text.
                holder.setText(R.id.title, GoldCoinTypes.getTypeTitle(exchangeListBean.getType()));
                holder.setText(R.id.describe, GoldCoinTypes.getTypeDescription(exchangeListBean.getType()));
                holder.setText(R.id.time, exchangeListBean.getDate());
                TextView detailed = (TextView) holder.getView(R.id.detailed);
                TextView glodText = (TextView) holder.getView(R.id.glodText);
                glodText.setText("金币");
                // Only positive amounts get a plus sign and the global_base color. Zero and
                // negative amounts keep their own text in black: 5 shows "+5", -100 shows "-100",
                // 0 shows "0".
                if (exchangeListBean.getCoin() > 0) {
                    detailed.setText("+" + exchangeListBean.getCoin());
                    detailed.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                } else {
                    detailed.setText(String.valueOf(exchangeListBean.getCoin()));
                    detailed.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refresh.b(true);
        refresh.c(true);
        refresh.q(true);

        // 下拉刷新
        refresh.setRefreshHeader((RefreshHeader) new MaterialHeader(getContext()));
        refresh.setRefreshFooter((RefreshFooter) new ClassicsFooter(getContext()));
        // Refresh goes through the activity, which pushes a new wallet that replaces the list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((WalletActivity) getActivity()).refreshData();
            }
        });

        // 加载更多
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // The cursor is the date recorded by showWallet or by the last appendExchanges
                // call. It stays empty until a wallet with records has arrived.
                loadCoinHistory(lastDate);
            }
        });

    }

    /**
     * 获取更多兑换记录
     */
    private void loadCoinHistory(String lastDate) {
        // With no network, no request is sent and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // The map supplies both the url and codeKey. The same codeKey encrypts the request
            // body and is handed to DecryptingCallback for the response.
            Map maps = CryptoUtils.getRequestConfig("http://mps.mediaapp.example/api");
            JSONObject json = new JSONObject();
            try {
                String userName = (String) AppContext.getInstance().getParam("userName");
                json.put("name", "coinHistory");
                json.put("version", MyConfig.version);
                json.put("username", userName);
                json.put("siteId", 137);
                json.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postByte().url((String) maps.get("url"))
                    .content(CryptoUtils.encrypt((String) maps.get("codeKey"), json.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(fragmentTag)
                    .build()
                    .execute(new DecryptingCallback<MoreMoneyClass>(new GsonJsonParser(), (String) maps.get("codeKey")) {
                        @Override
                        public void onResponse(MoreMoneyClass response, int id) {
                            handleCoinHistoryResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Calls cancelled by onDestroyView show nothing.
                            if (!call.isCanceled()) {
                                showToast("获取数据失败");
                            }
                        }

                        public void handleCoinHistoryResponse(MoreMoneyClass mmc, int id) {
                            // Non-200 codes show the server's message, or a generic text when that
                            // message is empty.
                            if (mmc.getCode() == 200) {
                                appendExchanges((List) mmc.getData());
                            } else {
                                showToast(TextUtils.isEmpty(mmc.getMessage()) ? "请求失败" : mmc.getMessage());
                            }
                        }
                    });
        } else {
            showToast("无网络连接，请检查您的网络...");
        }
    }

    /**
     * The parameter shadows the field, which is why the field is reached as this.exchangeList.
     * Records are appended, never replaced, and lastDate moves to the date of the last new record:
     * a page of 10 sets it to the tenth record's date. A null or empty page leaves the list and
     * the cursor unchanged.
     */
    private void appendExchanges(List<WallerBean.ExchangeListBean> exchangeList) {
        refresh.g(); // 结束刷新
        refresh.h(); // 结束加载更多
        if (exchangeList != null && !exchangeList.isEmpty()) {
            this.exchangeList.addAll(exchangeList);
            adapter.notifyDataSetChanged();
            // 记录最后一条数据的Date
            this.lastDate = exchangeList.get(exchangeList.size() - 1).getDate();
        } else {
            Toasty.a(getContext(), "没有更多了").show();
        }
    }

    /**
     * Used by every failure path of loadCoinHistory, so a failed page still ends the refresh state
     * before the toast.
     */
    private void showToast(String msg) {
        refresh.g();
        refresh.h();
        Toasty.a(getContext(), msg).show();
    }

    /**
     * The wallet is stored before the null check, so a call made before the views are bound is not
     * lost; initView replays it.
     */
    public void showWallet(WallerBean wallerBean) {
        wallet = wallerBean;
        if (refresh == null) return;
        refresh.g(); // 结束刷新
        refresh.h(); // 结束加载更多
        loadingMask.setStatus(LoadingLayout.Success);

        // A new wallet replaces the list. When it has no records, lastDate keeps its earlier
        // value.
        exchangeList.clear();
        if (wallerBean.getExchangeList() != null && !wallerBean.getExchangeList().isEmpty()) {
            // 记录最后一条数据的Date
            lastDate = ((WallerBean.ExchangeListBean) wallerBean.getExchangeList()
                    .get(wallerBean.getExchangeList().size() - 1)).getDate();
            exchangeList.addAll(wallerBean.getExchangeList());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 添加图表数据
        List<WallerBean.CoinListBean> coinList = wallerBean.getCoinList();
        // Parallel arrays the same length as coinList, holding each entry's amount and date at the
        // same index.
        int[] values = new int[coinList.size()];
        String[] dates = new String[coinList.size()];
        for (int i = 0; i < coinList.size(); i++) {
            values[i] = coinList.get(i).getCoin();
            // substring(5) drops the first five characters, so a value shaped yyyy-MM-dd becomes
            // MM-dd on the chart.
            dates[i] = coinList.get(i).getDate().substring(5); // 截取出月日部分
        }
        glodform.setValues(values);
        glodform.setTimes(dates);
        glodform.updateChart();
    }

    // 显示错误页面
    public void showErrorPage(String errorString) {
        // Stored before the null check, for the same replay in initView as a wallet.
        error = errorString;
        if (loadingMask == null) return;
        loadingMask.b(errorString);
        loadingMask.d("点击重试");
        loadingMask.b(R.drawable.error_content);
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onDestroyView() {
        // Cancels the tagged coin history requests before the views go away. Their onError then
        // sees a cancelled call and touches no view.
        OkHttpUtils.getInstance().cancelTag(fragmentTag);
        super.onDestroyView();
    }

}
