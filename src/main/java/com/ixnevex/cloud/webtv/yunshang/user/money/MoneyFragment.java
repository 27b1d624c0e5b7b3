/*
 * Shows the user's wallet history as a paged list loaded through an encrypted myWallet request.
 * The lastDate field is the paging cursor: empty means the first page, and after each non-empty
 * page it holds the date of the last item, which the next load sends. The refresh and retry paths
 * reset the cursor, while the load-more path keeps it. Each result ends in showMoney or showError,
 * which choose between full-screen loading mask states and a toast depending on whether the cursor
 * is still empty.
 */
package com.ixnevex.cloud.webtv.yunshang.user.money;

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
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.MoneyBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MoneyClass;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyFragment extends ActivityBaseFragment {

    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private CommonAdapter<MoneyBean> adapter;
    /**
     * Backing list shared with the adapter; it is assigned once and afterwards only changed in
     * place, with the adapter notified.
     */
    private List<MoneyBean> moneyList;
    /**
     * Paging cursor; showMoney and showError treat the empty string as the first page.
     */
    private String lastDate = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_money, parent, false);
        return view;
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

    /**
     * Restarts from the first page, so the next non-empty result replaces the list instead of
     * appending to it.
     */
    @Override
    protected void onRefresh() {
        lastDate = "";
        loadMoney(lastDate);
    }

    private void initViews() {
        loadingMask.setStatus(LoadingLayout.Loading);
        // The callback registered here returns the mask to its loading state and restarts from the
        // first page.
        loadingMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                loadingMask.setStatus(LoadingLayout.Loading);
                lastDate = "";
                loadMoney(lastDate);
            }
        });
        refresh.b(true);
        refresh.c(true);
        refresh.q(true);
        refresh.a((g) new MaterialHeader(getContext()));
        refresh.a((f) new ClassicsFooter(getContext()));
        // This callback resets the cursor and reloads from the start.
        refresh.a(new d() {
            @Override
            public void b(j refreshLayout) {
                lastDate = "";
                loadMoney(lastDate);
            }
        });
        // This callback keeps the cursor, so it asks for the page after the last item already
        // shown.
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshLayout) {
                loadMoney(lastDate);
            }
        });

        moneyList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Each row shows the coin value and the date. The amount gets a plus sign and the
        // global_base colour only when it is positive, so 5 shows as +5, while 0 and -3 show as 0
        // and -3 in global_black_lv0.
        adapter = new CommonAdapter<MoneyBean>(getContext(), R.layout.goldcoin_detail_layout, moneyList) {
            @Override
            protected void a(ViewHolder holder, MoneyBean bean, int position) {
                holder.a(R.id.title, "");
                holder.a(R.id.describe, "" + bean.getCoin() + "");
                holder.a(R.id.time, bean.getDate());
                TextView title = (TextView) holder.c(R.id.detailed);
                TextView glodText = (TextView) holder.c(R.id.glodText);
                glodText.setText("");
                if (bean.getMoney() > 0) {
                    title.setText("+" + bean.getMoney());
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                } else {
                    title.setText(String.valueOf(bean.getMoney()));
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        loadMoney(lastDate);
    }

    /**
     * Tag attached to each wallet request that loadMoney builds.
     */
    private final String tag = "MoneyFragmentTag";

    private void loadMoney(String lastDate) {
        // Without a connection no request is made, and the fixed offline text goes straight to
        // showError.
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            Map map = CryptoUtils.getRequestConfig("");
            JSONObject json = new JSONObject();
            try {
                String userName = (String) AppContext.getInstance().getAttribute("userName");
                json.put("name", "myWallet");
                json.put("version", MyConfig.version);
                json.put("username", userName);
                json.put("siteId", 137);
                json.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postByte().url((String) map.get("url"))
                    .content(CryptoUtils.encrypt((String) map.get("codeKey"), json.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DecryptingCallback<MoneyClass>(new GsonJsonParser(), (String) map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A canceled call shows nothing.
                            if (!call.isCanceled())
                                showError("");
                        }

                        @Override
                        public void onResponse(MoneyClass response, int id) {
                            if (response.getCode() == 200) {
                                showMoney(response.getData());
                            } else {
                                // A non-200 reply shows the server's message, or an empty string
                                // if it has none.
                                showError(TextUtils.isEmpty(response.getMessage()) ? "" :
                                        response.getMessage());
                            }
                        }
                    });
        } else {
            showError("\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc...");
        }
    }

    /**
     * Runs on a code 200 reply and sets the loading mask to its success state before looking at
     * the data.
     */
    private void showMoney(List<MoneyBean> data) {
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.g();
        refresh.h();
        // An empty first page shows the empty state; an empty later page only shows a toast and
        // leaves the list unchanged.
        if (null == data || data.isEmpty()) {
            if (lastDate.equals("")) {
                loadingMask.a("");
                loadingMask.a(R.drawable.empty_content);
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                es.dmoral.toasty.Toasty.a(getContext(), "").show();
            }
        } else {
            // Clearing only when the cursor is empty makes a refresh replace the list, while later
            // pages append to it.
            if (lastDate.equals("")) moneyList.clear();
            moneyList.addAll(data);
            adapter.notifyDataSetChanged();
            // The cursor moves only after the list update, so the checks above use the value from
            // before this page. For example, a first page whose last item is dated D sets lastDate
            // to D, and the next load-more sends D.
            lastDate = data.get(data.size() - 1).getDate();
        }
    }

    /**
     * On the first page the loading mask switches to its error state; on later pages the list is
     * kept and the message appears as a toast.
     */
    private void showError(String message) {
        refresh.g();
        refresh.h();
        if (lastDate.equals("")) {
            loadingMask.b(message);
            loadingMask.d("");
            loadingMask.b(R.drawable.error_content);
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            es.dmoral.toasty.Toasty.a(getContext(), message).show();
        }
    }
}
