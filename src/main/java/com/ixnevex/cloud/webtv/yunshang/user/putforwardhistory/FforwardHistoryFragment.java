/*
 * Shows a paged list of cash-withdrawal records fetched from an encrypted POST endpoint, with
 * pull-to-refresh and load-more. setupViews wires the loading mask, the refresh layout and a
 * RecyclerView over the shared histories list, then requests the first page. loadHistory sends the
 * lastDate cursor, and its callback goes to showHistories on code 200 or to showError otherwise.
 * An empty lastDate marks a first-page load: results replace the list, and failures or empty
 * results fill the whole mask. Later pages append, and report problems in a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.putforwardhistory;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ixnevex.cloud.webtv.yunshang.entity.FforwarkHistoryClass;
import com.ixnevex.cloud.webtv.yunshang.entity.FrowarkHistoryBean;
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

/**
 * 提现历史界面
 */
public class FforwardHistoryFragment extends ActivityBaseFragment {
    private final String tag = "FforwardHistoryFragmentTag";
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list handed to the adapter; showHistories changes it in place and then notifies the
     * adapter, so it must stay the same instance after setupViews.
     */
    private List<FrowarkHistoryBean> histories;
    private CommonAdapter<FrowarkHistoryBean> adapter;
    /**
     * Paging cursor: the gmtCreate of the last record shown so far, sent as lastDate. Empty means
     * the next load is a first page that replaces the list; the mask callback and the refresh
     * listener reset it before reloading.
     */
    private String lastDate = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fforward_history, container, false);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void initView() {
        setupViews();
    }

    private void setupViews() {
        // 4: loading
        loadingMask.setStatus(LoadingLayout.Loading);
        // The mask callback shows the loading state and clears the cursor before reloading, so the
        // reload is handled as a first page.
        loadingMask.a(new LoadingLayout.c() {
            @Override
            public void a(View view) {
                loadingMask.setStatus(LoadingLayout.Loading);
                lastDate = "";
                loadHistory(lastDate);
            }
        });

        refresh.b(true);
        refresh.c(true);
        refresh.q(true);
        refresh.a((g) new MaterialHeader(getContext()));
        refresh.a((f) new ClassicsFooter(getContext()));
        // Clears the cursor so the reload replaces the list instead of appending to it.
        refresh.a(new d() {
            @Override
            public void b(j refreshLayout) {
                lastDate = "";
                loadHistory(lastDate);
            }
        });
        // Keeps the current cursor, so the request asks from the last record shown and
        // showHistories appends the result.
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshLayout) {
                loadHistory(lastDate);
            }
        });

        // The list must exist before the adapter is built over it.
        histories = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setAdapter(adapter = new CommonAdapter<FrowarkHistoryBean>(getContext(), R.layout.fforwardhistory_layout, histories) {
            @Override
            protected void convert(ViewHolder holder, FrowarkHistoryBean bean, int position) {
                // Concatenating with string literals turns getMoney()'s value into a String for
                // the cell, whatever its type.
                holder.a(R.id.cashnum, "" + bean.getMoney() + "");
                holder.a(R.id.cashtime, bean.getGmtCreate());
                holder.a(R.id.cashstatus, getStatusText(bean.getProcess()));
            }
        });

        // The first load runs with the cursor still empty, so it is treated as a first page.
        loadHistory(lastDate);
    }

    /**
     * The parameter shadows the field, and every caller passes the field itself, so the request
     * carries the current cursor. Without a network no request is made and showError runs at once.
     * A failed put is only printed, and the request is still sent with whatever fields were set.
     */
    private void loadHistory(String lastDate) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // The map supplies the url, and the codeKey that encrypts the body. The same codeKey
            // is handed to DecryptingCallback for the response.
            Map<String, String> map = CryptoUtils.getApiConfig("");
            JSONObject jsonObject = new JSONObject();
            try {
                String userName = (String) AppContext.getInstance().getValue("userName");
                jsonObject.put("name", "cashHistory");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", 137);
                jsonObject.put("lastDate", lastDate);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            OkHttpUtils.postByte()
                    .url(map.get("url"))
                    .content(CryptoUtils.encrypt(map.get("codeKey"), jsonObject.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DecryptingCallback<FforwarkHistoryClass>(new GsonJsonParser(), map.get("codeKey")) {
                        @Override
                        public void onResponse(FforwarkHistoryClass response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call is ignored, so cancelling leaves no error mask or
                            // toast.
                            if (!call.isCanceled()) {
                                showError("");
                                Log.e("", e.toString());
                            }
                        }

                        public void handleResponse(FforwarkHistoryClass response, int id) {
                            // Only code 200 counts as success. Any other code goes to showError
                            // with the server's message, or with the literal fallback when that
                            // message is empty.
                            if (response.getCode() == 200) {
                                showHistories(response.getData());
                            } else {
                                showError(TextUtils.isEmpty(response.getMessage()) ? "" : response.getMessage());
                            }
                        }
                    });

        } else {
            showError("无网络连接，请检查您的网络...");
        }
    }

    private void showHistories(List<FrowarkHistoryBean> data) {
        // 0: content shown
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.g();
        refresh.h();

        // With null or empty data, a first page switches the mask to its empty state with the
        // no-record picture. A later page leaves the list untouched and shows only a toast.
        // lastDate keeps its value, so the next load-more sends the same cursor.
        if (data == null || data.isEmpty()) {
            if (lastDate.equals("")) {
                loadingMask.a("");
                loadingMask.a(R.drawable.takoutrecord_norecord_pic);
                // 1: empty
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                es.dmoral.toasty.Toasty.a(getContext(), "").show();
            }
            return;
        }
        // A first page, for example after a pull-to-refresh, drops the rows loaded before it.
        if (lastDate.equals("")) {
            histories.clear();
        }
        histories.addAll(data);
        adapter.notifyDataSetChanged();
        // Advances the cursor. For example, a page of 10 records leaves lastDate as the tenth
        // record's gmtCreate, and the next load-more sends that value as lastDate.
        lastDate = data.get(data.size() - 1).getGmtCreate();
    }

    /**
     * On a first page the mask takes the message and the error picture. On later pages the list
     * stays and the message appears in a toast. Both listeners clear lastDate before reloading, so
     * a failed pull-to-refresh also gets the full error mask.
     */
    private void showError(String msg) {
        refresh.g();
        refresh.h();
        if (lastDate.equals("")) {
            loadingMask.b(msg);
            loadingMask.d("");
            loadingMask.b(R.drawable.error_content);
            // 2: error
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            es.dmoral.toasty.Toasty.a(getContext(), msg).show();
        }
    }

    /**
     * Process codes 1 through 6 each get their own label. Any other value, including 0 or a
     * negative one, falls to the default label.
     */
    private String getStatusText(int code) {
        String status;
        switch (code) {
            case 1:
                status = "";
                break;
            case 2:
                status = "";
                break;
            case 3:
                status = "";
                break;
            case 4:
                status = "";
                break;
            case 5:
                status = "";
                break;
            case 6:
                status = "";
                break;
            default:
                status = "";
        }
        return status;
    }
}
