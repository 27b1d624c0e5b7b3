/*
 * Shows a paged feed of circle posts in a RecyclerView and lets the user comment on a post, or
 * reply to one of its replies, through an edit bar. Feed loads go through CircleMomentPresenter,
 * which reports back through the MomentView callbacks below. Loading is lazy: the first request is
 * sent only once the views are bound and the fragment is visible. Paging uses lastTopicId, which
 * is reset to "0" for a fresh load and otherwise holds the id of the last item received. Event bus
 * subscribers keep the list in step with actions elsewhere, and comment state captured in
 * commentMessage is read back when the comment is sent and when it succeeds.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeDelegate;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleHomeItem;
import com.ixnevex.cloud.webtv.yunshang.circle.home.CircleVideoDelegate;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMomentFragment extends BaseFragment implements BaseActivity.OnKeyboardListener, CircleMomentContract.MomentView {

    /**
     * Created in onActivityCreated; every feed load and comment post goes through it.
     */
    private CircleMomentPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Wraps homeList itself, so changes to homeList appear once notifyDataSetChanged is called.
     */
    private MultiItemTypeAdapter adapter;
    private List<CircleHomeBean> homeList;
    /**
     * The post the pending comment targets; set in commentMessage and read in onSendClick and
     * onCommentSuccess.
     */
    private CircleHomeBean circleHome;
    /**
     * position is the index of circleHome in homeList, used to write the updated post back. count
     * is the index of the reply being answered in the post's reply list; a negative value means a
     * comment on the post itself.
     */
    private int position, count;
    /**
     * Current date-time string taken when a comment is sent, passed as the first argument of the
     * new PostList on success.
     */
    private String pendingId;
    private String comment;
    private OnRetryListener onRetryListener;
    /**
     * Set false when a send starts. It is set true again on every exit path: empty text, not
     * logged in, login check failure, comment success and comment failure.
     */
    private boolean canSendComment = true;
    private LoadingDialog.Builder mDialogBuilder;
    /**
     * Set in onCreateView, so a visibility hint that arrives before the views exist does not start
     * a load.
     */
    private boolean initialized;
    /**
     * Set by the first getData call, so lazyLoadData loads at most once.
     */
    private boolean hasBeenVisible;
    private CircleHomeFragment circleHomeFragment;
    /**
     * Paging cursor sent to loadHome; "0" asks for the first page.
     */
    private String lastTopicId = "0";
    /**
     * Mirrors the last visibility hint; the keyboard callbacks check it so only the visible
     * fragment touches its edit text.
     */
    private boolean isVisibleToUser = false;

    private View mView;

    public void setCircleHomeFragment(CircleHomeFragment circleHomeFragment) {
        this.circleHomeFragment = circleHomeFragment;
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the layout is bound to the @BindView fields right after.
        mView = inflater.inflate(R.layout.fragment_circle_moment, null);
        ButterKnife.bind(this, mView);
        // Only after this point can lazyLoadData start a request.
        initialized = true;
        return mView;
    }

    /**
     * The parent fragment must be supplied here, because the pull-to-refresh listener calls
     * refreshData on it.
     */
    public static CircleMomentFragment newInstance(CircleHomeFragment circleHomeFragment) {
        CircleMomentFragment fragment = new CircleMomentFragment();
        fragment.setCircleHomeFragment(circleHomeFragment);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before lazyLoadData, and initViews must run before
        // initListeners, because initListeners uses adapter and editbar.
        presenter = new CircleMomentPresenter(this);
        // Registration is undone in onDestroy.
        BusProvider.getInstance().register(this);
        initViews();
        initListeners();
        lazyLoadData();
    }

    /**
     * All three checks must pass. For example, if the hint turns true before onCreateView,
     * initialized is still false and nothing loads. The call from onActivityCreated then loads the
     * first page if the fragment is still visible.
     */
    public void lazyLoadData() {
        if (getUserVisibleHint() && initialized && !hasBeenVisible) {
            getData();
        }
    }

    private void getData() {
        // Set before the request, so it stays true even if the load fails; further loads then come
        // from retry, refresh or events.
        hasBeenVisible = true;
        String username = (String) AppContext.getCache().getValue("userName");
        presenter.loadHome(username, lastTopicId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoadData();
        } else {
            // Leaving the page stops every video player; in either direction an open edit bar is
            // closed below.
            GSYVideoPlayer.releaseAllVideos();
        }
        if (editbar != null && editbar.getVisibility() == View.VISIBLE) {
            editbar.hideKeyboard();
            editbar.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The mask stays in Loading status until one of the show callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDialogBuilder = new LoadingDialog.Builder(getActivity());
        mDialogBuilder.setTitle("提交中...");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setShowMessage(true);
        // Must be created before the adapter, which keeps this same list.
        homeList = new ArrayList<>();
        editbar.setActivity(getActivity());
        editbar.setEmojiEnabled(true);
        editbar.setImageEnabled(true);
        editbar.setAutoHide(true);
        refresh.a(new ClassicsFooter(getContext()));
        refresh.a(new MaterialHeader(getContext()));
        refresh.b(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new MultiItemTypeAdapter<>(getContext(), homeList);
        // Three item delegates are registered on one adapter, each given the activity and true.
        adapter.a(new CircleHomeItem(getActivity(), true));
        adapter.a(new CircleHomeDelegate(getActivity(), true));
        adapter.a(new CircleVideoDelegate(getActivity(), true));
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        ((HomeActivity) getActivity()).addKeyboardListener(this);
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                loadMask.d("加载中...");
                // Retry always restarts from the first page. onRetryListener is called without a
                // null check, so setOnRetryListener must be called beforehand.
                lastTopicId = "0";
                String username = (String) AppContext.getCache().getValue("userName");
                presenter.loadHome(username, lastTopicId);
                onRetryListener.onRetry();
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void b(j refreshLayout) {
                // Pull-to-refresh also refreshes the parent fragment, then reloads the first page.
                circleHomeFragment.refreshData();
                lastTopicId = "0";
                String username = (String) AppContext.getCache().getValue("userName");
                presenter.loadHome(username, lastTopicId);
            }
        });
        refresh.a(new com.scwang.smartrefresh.layout.b.b() {
            @Override
            public void a(j refreshLayout) {
                // Load-more sends the current cursor, so the next page follows the last item
                // shown.
                String username = (String) AppContext.getCache().getValue("userName");
                presenter.loadHome(username, lastTopicId);
            }
        });
        adapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on locally stored posts do nothing. Other taps open circle_detail with the
                // post id as a string and log the scene.
                if (!homeList.get(position).isLocal) {
                    Router.build("circle_detail").with("id", "" + homeList.get(position).getId()).go(getContext());
                    ActionLogger.getInstance().logScene("flowScene", "home", "circleDetail");
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListener() {
            @Override
            public void onDismiss() {
                ((HomeActivity) getActivity()).toggleBottomBar();
            }

            @Override
            public void onSendClick() {
                // Ignores repeated taps until the current send finishes one way or another.
                if (canSendComment) {
                    canSendComment = false;
                    LoginManager.checkLogin(getActivity(), new LoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean isLoggedIn) {
                            if (isLoggedIn) {
                                comment = editbar.getContent();
                                if (StringUtils.isNotEmpty(comment)) {
                                    // With count -1 the nickname is empty. Otherwise it is the
                                    // username of the author of the reply at count in the target
                                    // post.
                                    String nickName = count == -1 ? "" : circleHome.getPostList().get(count).getUser().getUsername();
                                    mDialogBuilder.show();
                                    // Recorded before the request so onCommentSuccess can attach
                                    // it to the locally built reply.
                                    pendingId = DateUtils.getCurrentDateTime();
                                    presenter.postComment("" + circleHome.getId(), comment, nickName);
                                    editbar.hideKeyboard();
                                } else {
                                    es.dmoral.toasty.Toasty.a(getContext(), "评论不能为空！").show();
                                    canSendComment = true;
                                }
                            } else {
                                es.dmoral.toasty.Toasty.a(getContext(), "尚未登录或登录已失效！").show();
                                RouterUtils.goToLoginDelayed(getContext(), 0);
                                canSendComment = true;
                            }
                        }
                        @Override
                        public void onFailure(String errorMessage) {
                            canSendComment = true;
                        }
                    });
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag closes an open edit bar and its keyboard.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.hideKeyboard();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void showCircleList(List<CircleHomeBean> list, boolean isMore) {
        loadMask.d("点击重试~~");
        refresh.h();
        refresh.g();
        loadMask.setStatus(LoadingLayout.Success);
        // The cursor is taken from the server list before local posts are merged. Those are only
        // inserted at the front, so the last element is the same either way.
        lastTopicId = "" + list.get(list.size() - 1).getId();
        if (isMore) {
            // A load-more page is appended. Any other load replaces the whole list.
            homeList.addAll(list);
        } else {
            homeList.clear();
            // Each stored local post whose id matches no returned item is inserted at index 0.
            // With stored [A, B] and neither returned, the list becomes [B, A, server items...].
            if (Hawk.contains("circle_local")) {
                // Put locally stored posts that the server has not returned yet in front of the list
                List<CircleHomeBean> circleHomeList = (List<CircleHomeBean>) Hawk.get("circle_local");
                for (int i = 0; i < circleHomeList.size(); i++) {
                    boolean isExist = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (circleHomeList.get(i).getId() == list.get(j).getId()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) list.add(0, circleHomeList.get(i));
                }
                homeList.addAll(list);
            } else {
                homeList.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String error) {
        // Makes the same leading mask and refresh calls as the other callbacks; only the final
        // status, No_Network, and the error text differ.
        loadMask.d("点击重试~~");
        refresh.g();
        refresh.h();
        loadMask.c(error);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showNetworkError(String errorMessage) {
        loadMask.d("点击重试~~");
        refresh.g();
        refresh.h();
        loadMask.b(errorMessage);
        // The Error status is shared with showEmptyState; the two differ only in the drawable set
        // afterwards.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(R.drawable.error_content);
    }

    @Override
    public void showEmptyState(String errorMessage) {
        loadMask.d("点击重试~~");
        refresh.g();
        refresh.h();
        loadMask.b(errorMessage);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(R.drawable.empty_content);
    }

    @Override
    public void showInfo(String errorMessage) {
        loadMask.d("点击重试~~");
        refresh.g();
        refresh.h();
        // The mask status is left unchanged; the message is only logged.
        Log.i("info", errorMessage);
    }

    @Override
    public void showToast(String errorMessage) {
        loadMask.d("点击重试~~");
        refresh.g();
        refresh.h();
        // The mask status is left unchanged; the message is only shown as a toast.
        es.dmoral.toasty.Toasty.a(getContext(), errorMessage).show();
    }

    @Override
    public void onCommentSuccess(int postId, String toastMessage, int count) {
        es.dmoral.toasty.Toasty.a(getContext(), toastMessage).show();
        mDialogBuilder.dismiss();
        String nickName = (String) AppContext.getCache().getValue("nickName");
        String userName = (String) AppContext.getCache().getValue("userName");
        String profilePath = (String) AppContext.getCache().getValue("headicon");
        CircleHomeBean.PostList post;
        // The count parameter from the presenter picks the reply kind. 0 builds kind 1, addressed
        // to the post's author. Anything else builds kind 2, addressed to the user of the reply at
        // the field this.count.
        if (count == 0) {
            post = new CircleHomeBean.PostList(pendingId, postId, 1, comment, new CircleHomeBean.User(nickName, profilePath, userName, false), circleHome.getUser());
        } else {
            post = new CircleHomeBean.PostList(pendingId, postId, 2, comment, new CircleHomeBean.User(nickName, profilePath, userName, false),
                    circleHome.getPostList().get(this.count).getUser());
        }
        // The new reply goes to the front, then index 3 is removed, so the size stays the same.
        // For example, [a, b, c, d] becomes [new, a, b, c, d], then [new, a, b, d].
        if (circleHome.getPostList() != null && circleHome.getPostList().size() >= 4) {
            circleHome.getPostList().add(0, post);
            circleHome.getPostList().remove(3);
        } else if (circleHome.getPostList() == null) {
            List<CircleHomeBean.PostList> list = new ArrayList<>();
            list.add(post);
            circleHome.setPostList(list);
        } else {
            circleHome.getPostList().add(0, post);
        }
        circleHome.setPostCount(circleHome.getPostCount() + 1);
        // Writes the updated post back at the index captured in commentMessage.
        homeList.set(position, circleHome);
        adapter.notifyDataSetChanged();
        editbar.hideKeyboard();
        editbar.setVisibility(View.GONE);
        canSendComment = true;
        // A coin reward is requested only when the app config value integralSwitch equals "1".
        if (((String) ((AppContext) getActivity().getApplication()).getConfigMap().get("integralSwitch")).equals("1")) {
            requestCoinReward();
        }
    }

    @Override
    public void onCommentFailed(String errorMessage) {
        mDialogBuilder.dismiss();
        es.dmoral.toasty.Toasty.a(getContext(), errorMessage).show();
        canSendComment = true;
    }

    /**
     * Builds a JSON request, encrypts it with the codeKey from getRequestConfig, and posts it to
     * the returned url. DecryptingCallback decrypts the reply with the same key and parses it with
     * Gson into JsonCoin.
     */
    private void requestCoinReward() {
        Map<String, String> keyMap = CryptoUtils.getRequestConfig("http://mps.tvsite.example/api");
        JSONObject paramJson = new JSONObject();
        String userName = (String) AppContext.getCache().getValue("userName");
        try {
            paramJson.put("siteId", 137);
            paramJson.put("version", MyConfig.version);
            paramJson.put("name", "gainCoin");
            paramJson.put("username", userName);
            paramJson.put("type", 7);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Network errors are only logged; the comment itself has already succeeded.
        OkHttpUtils.postByte().url(keyMap.get("url")).content(CryptoUtils.encrypt(keyMap.get("codeKey"), paramJson.toString())).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), keyMap.get("codeKey")) {
            @Override
            public void onResponse(JsonCoin response, int i) {
                handleCoinResponse(response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Log.i("coin_error", e.toString());
            }

            public void handleCoinResponse(JsonCoin response, int i) {
                // Code 200 shows a toast with the coin amount; any other code only logs the
                // message LoginManager maps it to.
                if (response.getCode() == 200) {
                    es.dmoral.toasty.Toasty.a(getContext(), "成功评论，获得" + response.getData().getCoin() + "金币！").show();
                } else {
                    Log.i("coin_error", LoginManager.getGeneralErrorMessage(response.getCode()));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Events.CircleHomeRangeEvent circleHomeRangeEvent) {
        // Every registered fragment receives this event; the contains check makes only the one
        // holding the post react.
        if (circleHomeRangeEvent != null && homeList.contains(circleHomeRangeEvent.getCircleHome())) {
            ((HomeActivity) getActivity()).toggleBottomBar();
            editbar.setVisibility(View.VISIBLE);
            editbar.showKeyboard(getActivity());
            circleHome = circleHomeRangeEvent.getCircleHome();
            position = circleHomeRangeEvent.getPosition();
            count = circleHomeRangeEvent.getCount();
            // A negative count gives the plain comment hint; otherwise the hint names the nickname
            // of the reply's author.
            if (count < 0) {
                editbar.setHint("评论");
            } else {
                editbar.setHint("回复:" + circleHome.getPostList().get(count).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Events.PairEvent pairEvent) {
        if (pairEvent != null) {
            int id = pairEvent.getFirst();
            for (int i = 0; i < homeList.size(); i++) {
                if (homeList.get(i).getId() == id) {
                    if (pairEvent.getSecond() == 1) {
                        homeList.get(i).setLove(true);
                        homeList.get(i).setLoveCount(homeList.get(i).getLoveCount() + 1);
                    } else {
                        homeList.get(i).setLove(false);
                        homeList.get(i).setLoveCount(homeList.get(i).getLoveCount() - 1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Events.BooleanEvent booleanEvent) {
        if (booleanEvent != null) {
            lastTopicId = "0";
            String username = (String) AppContext.getCache().getValue("userName");
            presenter.loadHome(username, lastTopicId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Events.LevelEvent levelEvent) {
        if (levelEvent != null) {
            if (levelEvent.getValue() == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Events.CountEvent countEvent) {
        if (countEvent != null) {
            if (homeList != null) {
                for (int i = 0; i < homeList.size(); i++) {
                    if (homeList.get(i).getId() == countEvent.getValue()) {
                        homeList.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleLocalAdd(Events.CircleHomeEvent circleHomeEvent) {
        if (circleHomeEvent != null) {
            homeList.add(0, circleHomeEvent.getCircleHome());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registrations made in onActivityCreated and initListeners.
        BusProvider.getInstance().unregister(this);
        ((HomeActivity) getActivity()).removeKeyboardListener(this);
    }

    @Override
    public void onKeyboardShow() {
        // Moves focus into the edit text only while this fragment is visible.
        if (isVisibleToUser) {
            editbar.getEditText().requestFocus();
        }
    }

    @Override
    public void onKeyboardHide() {
        if (isVisibleToUser) {
            editbar.getEditText().clearFocus();
        }
    }
}
