/*
 * Shows the posts of one scene in a RecyclerView whose rows are drawn by four item delegates that
 * share the items list. onCreateView reads sceneId from the arguments, sets up the adapter and the
 * refresh and loading-mask callbacks, then calls load. load asks a LiveListPresenter for posts
 * starting from "0". Later pages start after the last item's id and pass true, so showList appends
 * instead of replacing. The presenter reports problems through showNotice, showEmpty, showError
 * and showRetry.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter.ImageItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter.RadioItemDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter.SingleImageDelegate;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter.VideoDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * The live content of a teletext scene (text, pictures, video and sound posts), more after the last
 * post shown.
 */
public class LiveFragment extends Fragment implements LiveContract.LiveView {
    /**
     * The adapter and every delegate share this final list, so it is only ever changed in place.
     */
    private final List<TeleTextLiveBean> items = new ArrayList<>();
    private LoadingLayout loadMask;
    private SmartRefreshLayout refresh;
    private MultiItemTypeAdapter<TeleTextLiveBean> adapter;
    private LiveListPresenter presenter;
    private String sceneId;

    public static LiveFragment newInstance(String sceneId) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("sceneId", sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_teletext_live, container, false);
        sceneId = getArguments().getString("sceneId");
        presenter = new LiveListPresenter(this);
        loadMask = root.findViewById(R.id.load_mask);
        refresh = root.findViewById(R.id.refresh);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Each delegate receives the same items list, and for each position the adapter uses the
        // delegate that accepts that item.
        adapter = new MultiItemTypeAdapter<>(getContext(), items);
        adapter.addItemViewDelegate(new ImageItemDelegate(getContext(), items));
        adapter.addItemViewDelegate(new SingleImageDelegate(getContext(), items));
        adapter.addItemViewDelegate(new VideoDelegate(getContext(), items));
        adapter.addItemViewDelegate(new RadioItemDelegate(getContext(), items));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // Asks for posts after the last item's id with isLoadMore set to true. It calls
                // items.get(size - 1), so at least one post must be shown.
                presenter.loadLive(sceneId, items.get(items.size() - 1).getId() + "", true);
            }
        });
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                load();
            }
        });
        load();
        return root;
    }

    /**
     * The first page puts the loading status on the mask and uses start id "0" with isLoadMore
     * false, so showList clears the list before adding.
     */
    private void load() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.loadLive(sceneId, "0", false);
    }

    @Override
    public void showList(List<TeleTextLiveBean> list, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        // More posts are appended, while a first page replaces everything already shown.
        if (isLoadMore) {
            refresh.h();
        } else {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNotice(String reason) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(reason);
    }

    @Override
    public void showEmpty(String reason) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(reason);
    }

    /**
     * The posts already shown are kept, and only refresh.h() and a toast run. showNotice and
     * showEmpty, by contrast, change the loading mask's status.
     */
    @Override
    public void showError(String reason) {
        refresh.h();
        Toasty.a(getContext(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRetry(String reason) {
        // A retry is shown the same way as a notice: the error status and the reason on the mask.
        showNotice(reason);
    }
}
