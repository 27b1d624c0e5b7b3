/*
 * Fragment that lists the user's chat conversations and starts a chat only after a server
 * permission check. The ids come from cn.leancloud.chatkit.a.b.a().b(), and each is resolved
 * through b_2.a().d() before the adapter is refilled. refreshConversations runs on resume, on
 * several EventBus events, and after the first load. That first load waits until the views exist
 * and the fragment is visible; viewCreated and loadStarted make it happen at most once per
 * instance. On a cn.leancloud.chatkit.b.a event, an encrypted mailPermit request must succeed
 * before the chat activity is started.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.b.e;
import cn.leancloud.chatkit.b.n;
import cn.leancloud.chatkit.b_2;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;

public class ChatMessageFragment extends BaseFragment {
    /**
     * These plain fields are filled by findViewById in onCreateView and are the ones
     * refreshConversations and the load path use.
     */
    protected RecyclerView recyclerView;
    protected LCIMCommonListAdapter<AVIMConversation> adapter;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RelativeLayout emptyLayout;
    /**
     * This field and the one below point at the same view ids as recyclerView and
     * swipeRefreshLayout; the code here reads only the findViewById copies.
     */
    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;

    /**
     * Set only after every view and the adapter exist, so loadConversations never runs against a
     * null emptyLayout or adapter.
     */
    private boolean viewCreated;
    /**
     * Set at the very start of loadConversations, before the asynchronous connect finishes, so
     * later visibility changes never start a second load.
     */
    private boolean loadStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_list_fragment, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_conversation_srl_pullrefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_conversation_srl_view);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);

        //设置下拉刷新不可用
        swipeRefreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));

        adapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolder.class);
        recyclerView.setAdapter(adapter);

        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two must stay balanced.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        viewCreated = true;
        // setUserVisibleHint may already have fired with true before the views existed; this call
        // covers that order.
        loadIfVisible();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is rebuilt even after the first load has finished.
        refreshConversations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(e event) {
        refreshConversations();
    }

    @Subscribe
    public void onEvent(cn.leancloud.chatkit.b.c event) {
        // Events with a null event.a are ignored. Otherwise the id from event.a.e() goes to
        // cn.leancloud.chatkit.a.b.a().a before the list is rebuilt.
        if (event.a != null) {
            String conversation_id = event.a.e();

            cn.leancloud.chatkit.a.b.a().a(conversation_id);

            refreshConversations();
        }
    }

    @Subscribe
    public void onEvent(cn.leancloud.chatkit.b.a event) {
        if (event.a != null) {

            // Keeps the last member of event.a.g() that differs from the current user: members
            // [me, x] give x. If every member equals the current user, an empty dstUsername is
            // sent.
            String dst_username = "";
            String src_username = (String) AppContext.getInstance().getAttribute("userName");
            for (int i = 0; i < event.a.g().size(); i++) {
                if (!event.a.g().get(i).equals(src_username)) {
                    dst_username = (String) event.a.g().get(i);
                }
            }

            // Same timestamp, dkey and encryption steps as the model classes, here with method
            // mailPermit.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");

            Date curDate = new Date(System.currentTimeMillis());
            String timestamp = formatter.format(curDate);
            String dkey = "YOUR_KEY_PREFIX" + timestamp + "YOUR_KEY_SUFFIX";
            String url = "http://service.example/api?timestamp=" + timestamp;
            String userName = (String) AppContext.getInstance().getAttribute("userName");

            String content = "siteId=137&method=mailPermit&username=" + userName + "&dstUsername=" + dst_username;
            OkHttpUtils.postByte()
                    .url(url)
                    .tag(ContextHolder.getOrCreateInstance().getContext())
                    .content(CryptoUtils.encrypt(dkey, content))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DecryptingCallback<JsonShieldResult>(new GsonJsonParser(), dkey) {
                        @Override
                        public void onResponse(JsonShieldResult response, int id) {
                            handleShieldResult(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike the model classes, this toast also shows for cancelled calls.
                            Toasty.a(ChatMessageFragment.this.getContext(), "网络异常，稍后再试！").show();
                        }

                        public void handleShieldResult(JsonShieldResult result, int id) {

                            // isDefriend is checked before isGag, so when both are set only the
                            // refusal message shows. The chat starts only when both are false.
                            if (result.getCode() == 200) {
                                if (result.getData().isDefriend()) {
                                    Toasty.a(ChatMessageFragment.this.getContext(), "对不起，对方拒绝和你聊天！").show();
                                } else if (result.getData().isGag()) {
                                    Toasty.a(ChatMessageFragment.this.getContext(), "对不起，管理员禁言了你！").show();
                                } else {
                                    try {
                                        Intent intent = new Intent();
                                        // setPackage limits resolution of this implicit action to
                                        // activities inside this app.
                                        intent.setPackage(ChatMessageFragment.this.getContext().getPackageName());
                                        intent.setAction(cn.leancloud.chatkit.d.c.d);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The id taken from event.a.e() is passed as the extra
                                        // keyed by cn.leancloud.chatkit.d.c.b.
                                        intent.putExtra(cn.leancloud.chatkit.d.c.b, event.a.e());
                                        ChatMessageFragment.this.getContext().startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Log.i(cn.leancloud.chatkit.d.c.e, e.toString());
                                    }
                                }
                            } else {
                                // Any code other than 200 shows the parse-error toast, even though
                                // the reply was decoded.
                                Toasty.a(ChatMessageFragment.this.getContext(), "解析异常，稍后再试！").show();
                            }
                        }

                    });

        }
    }

    private void refreshConversations() {

        // A null or empty id list shows emptyLayout; one or more ids hide it.
        List<String> isHaveConversations = cn.leancloud.chatkit.a.b.a().b();
        List<AVIMConversation> convs = new ArrayList<>();

        if (isHaveConversations != null && isHaveConversations.size() >= 1) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // If b_2.a().d() is null, convs stays empty even when ids exist, so the adapter is cleared
        // while emptyLayout may stay hidden.
        if (isHaveConversations != null && b_2.a().d() != null) {
            for (String convId : isHaveConversations) {
                convs.add(b_2.a().d().b(convId));
            }
        }
        // The whole list is replaced and redrawn on each refresh, so this is not an incremental
        // update.
        adapter.a(convs);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(n event) {
        refreshConversations();
    }

    public static ChatMessageFragment newInstance() {
        return new ChatMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loading; becoming hidden does nothing.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    public void loadIfVisible() {
        // All three conditions are needed. Example: the hint turns true before onCreateView,
        // viewCreated is false, so nothing happens; onCreateView then calls this again and the
        // load runs.
        if (getUserVisibleHint() && viewCreated && !loadStarted) {
            loadConversations();
        }
    }

    private void loadConversations() {
        loadStarted = true;
        // Open the chat client first if it is not connected yet
        if (b_2.a().d() == null) {
            String userId = (String) AppContext.getInstance().getAttribute("userName");
            // Connects using userName as the id. On success it refreshes the list; on an error it
            // only shows the server-error toast and leaves the list as it was.
            b_2.a().a(userId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (null == e) {
                        refreshConversations();
                    } else {
                        showToast("服务器异常", BaseActivity.TOAST_SUCCESS);
                    }
                }
            });
        } else {
            refreshConversations();
        }
    }
}
