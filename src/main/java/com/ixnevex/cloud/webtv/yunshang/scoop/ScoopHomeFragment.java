/*
 * Control starts with loadTopics, whose answer builds one radio button per plate and checks the
 * first. Checking a plate stores its id in topic and starts a refresh that loads that plate's
 * scoops. A second listener loads the scoops after the last one held. showBrokeList and
 * showBrokesEnd clear or extend the shared brokes list, while the other callbacks switch the mask
 * and toast.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.attention.RadioScoopItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.scoop.attention.ScoopListAdapter;
import com.ixnevex.cloud.webtv.yunshang.scoop.attention.ScoopPhotoDelegate;
import com.ixnevex.cloud.webtv.yunshang.scoop.attention.VideoScoopItemDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scoop home: the plates as tabs over the scoops of the checked plate, paged after the last one
 * shown, and the ways to add a picture, video or audio scoop to that plate.
 */
public class ScoopHomeFragment extends BaseFragment implements ScoopContract.FragmentView {
    @BindView(R.id.topics)
    RadioGroup topics;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The one list the adapter reads. A fresh load replaces it, and paging extends it.
     */
    private final List<ScoopListBean> brokes = new ArrayList<>();
    private MultiItemTypeAdapter<ScoopListBean> adapter;
    private ScoopHomePresenter presenter;
    /**
     * Id of the checked plate, empty until showTopicList checks one. It is sent with every load
     * and with each add route.
     */
    private String topic = "";

    /** the scoop list of every screen: text, picture, video and audio items */
    public static MultiItemTypeAdapter<ScoopListBean> adapter(Activity activity, RecyclerView view, List<ScoopListBean> scoops) {
        // Registers the four item delegates in this order on the given list. Any screen can reuse
        // this setup with its own list.
        MultiItemTypeAdapter<ScoopListBean> adapter = new MultiItemTypeAdapter<>(activity, scoops);
        adapter.a(new ScoopListAdapter(true, activity));
        adapter.a(new ScoopPhotoDelegate(true, activity));
        adapter.a(new VideoScoopItemDelegate(true, activity));
        adapter.a(new RadioScoopItemDelegate(true, activity));
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scoop_home, container, false);
        ButterKnife.bind(this, root);
        presenter = new ScoopHomePresenter(this);
        adapter = adapter(getActivity(), recyclerView, brokes);
        refresh.a(new d() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // Passes an empty string where the paging call passes the last id.
                presenter.loadBrokes((String) AppContext.getInstance().getParam("userName"), topic, "");
            }
        });
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // The paging key is the last held scoop's broke news id, so a last id of 57 is
                // sent as "57". At least one scoop must be held.
                presenter.loadBrokes((String) AppContext.getInstance().getParam("userName"), topic, brokes.get(brokes.size() - 1).getBrokeNews().getId() + "");
            }
        });
        topics.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The plate id was stored as the button's tag. String.valueOf turns a null tag
                // into "null".
                topic = String.valueOf(group.findViewById(checkedId).getTag());
                refresh.b(true);
                refresh.autoRefresh();
            }
        });
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                // The mask's listener reloads the plates with the same call as the first load.
                presenter.loadTopics(true);
            }
        });
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.loadTopics(true);
        return root;
    }

    @OnClick({R.id.add_pic, R.id.add_video, R.id.add_radio})
    public void add(View view) {
        String route = view.getId() == R.id.add_pic ? "scoop_pic" : view.getId() == R.id.add_video ? "scoop_video" : "scoop_radio";
        // The chosen plate goes along as plateId, and the result comes back to onActivityResult.
        Router.build(route).with("plateId", topic).requestCode(1).go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever its request code, reloads the checked plate.
        if (resultCode == Activity.RESULT_OK) refresh.autoRefresh();
    }

    @Override
    public void showTopicList(List<ScoopTopicBean> topicBeen) {
        // Each button gets a generated view id, so a checked id maps back to its button, and it
        // carries the plate id as its tag.
        for (ScoopTopicBean bean : topicBeen) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setTag(bean.getId());
            button.setText(bean.getName());
            topics.addView(button);
        }
        // Checking the first button fires the change listener, so the first plate's scoops load at
        // once. The group needs at least one button.
        topics.check(topics.getChildAt(0).getId());
    }

    /**
     * A fresh load clears the list before adding, so a previous plate's scoops go away. A paged
     * load only adds.
     */
    @Override
    public void showBrokeList(List<ScoopListBean> brokeBean, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        if (isLoadMore) {
            refresh.h();
        } else {
            refresh.g();
            brokes.clear();
        }
        brokes.addAll(brokeBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * On paging, the shown items stay. On a fresh load the list empties and the mask shows
     * LoadingLayout.Empty, as for a plate with no scoops.
     */
    @Override
    public void showBrokesEnd(String message, boolean isLoadMore) {
        if (isLoadMore) {
            refresh.h();
            refresh.b(false);
        } else {
            refresh.g();
            brokes.clear();
            adapter.notifyDataSetChanged();
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }

    /**
     * Keeps the shown scoops and the mask state, and only a toast reports the failure.
     */
    @Override
    public void showLoadFailed(String message) {
        refresh.g();
        refresh.h();
        showToast(message, 0);
    }

    @Override
    public void showNoMore(String message) {
        showToast(message, 0);
    }

    @Override
    public void showRetry(String message) {
        showToast(message, 0);
    }

    @Override
    public void showNetworkError(String message) {
        showToast(message, 0);
    }

    @Override
    public void showMessage(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        showToast(message, 0);
    }

    /**
     * Sets the mask to LoadingLayout.No_Network before the toast.
     */
    @Override
    public void hideLoading(String message) {
        loadMask.setStatus(LoadingLayout.No_Network);
        showToast(message, 0);
    }

    @Override
    public void showEmpty(String message) {
        loadMask.setStatus(LoadingLayout.Empty);
        showToast(message, 0);
    }

    @Override
    public void showServerError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        showToast(message, 0);
    }
}
