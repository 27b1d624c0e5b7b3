/*
 * Lists the teletext scenes of one type. onCreate reads the title and the type from the intent,
 * builds the adapter over the scenes list, sends item taps to the "teletext_video" route and
 * requests the first page with "0" as the start id. The presenter answers through showList,
 * showEmpty, showNetworkError and showParseError, each of which is told whether the reply is a
 * later page. First-page outcomes go to the loading mask, and later-page outcomes go to the
 * refresh layout or a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Teletext (picture and text) live scenes, paged after the last one shown; a tap opens the scene.
 */
@Route("teletext_list")
public class TeleTextListActivity extends BaseActivity implements TeleTextContract.TeleTextView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This is the one list that backs the adapter. Its last element's id is the cursor used to
     * request the next page.
     */
    private final List<TeleTextBean> scenes = new ArrayList<>();
    private CommonAdapter<TeleTextBean> adapter;
    private TeleTextPresenterImpl presenter;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_live_list);
        ButterKnife.bind(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        presenter = new TeleTextPresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<TeleTextBean>(this, R.layout.item_lives_list, scenes) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean scene, int position) {
                holder.setText(R.id.item_live_title, scene.getTitle());
                holder.setText(R.id.item_live_friends, scene.getClick() + "人参与");
                holder.b(R.id.item_live_tagtype, R.drawable.icon_lives_media);
                Glide.with(TeleTextListActivity.this).load(scene.getLogo()).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into((ImageView) holder.getView(R.id.item_live_logo));
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is passed as a string under "id", which TeleTextVideoActivity reads with
                // getStringExtra.
                Router.build("teletext_video").with("id", scenes.get(position).getId() + "").go(TeleTextListActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        refresh.c(false);
        // The callback asks for the page after the last scene's id. It calls scenes.get(size - 1),
        // so at least one scene must be loaded. If the last scene has id 57, the request uses
        // "57".
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                presenter.loadList(scenes.get(scenes.size() - 1).getId() + "", type);
            }
        });
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                // The loadMask callback starts again from the first page with "0".
                presenter.loadList("0", type);
            }
        });
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.loadList("0", type);
    }

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }

    @Override
    public void showList(List<TeleTextBean> list, boolean isLivePage) {
        loadMask.setStatus(LoadingLayout.Success);
        // A later page is appended, while a first page replaces the list, so reloading does not
        // duplicate scenes.
        if (isLivePage) {
            refresh.h();
        } else {
            scenes.clear();
        }
        scenes.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String message, boolean isLivePage) {
        // An empty later page calls refresh.h() and then refresh.b(false). An empty first page
        // shows the message on the loading mask.
        if (isLivePage) {
            refresh.h();
            refresh.b(false);
        } else {
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.a(message);
        }
    }

    @Override
    public void showNetworkError(String message, boolean isLivePage) {
        // An error on a later page keeps the scenes already loaded and only shows a toast. An
        // error on the first page puts the no-network status and the message on the mask.
        if (isLivePage) {
            showLoadMoreError(message);
        } else {
            loadMask.setStatus(LoadingLayout.No_Network);
            loadMask.c(message);
        }
    }

    @Override
    public void showParseError(String message, boolean isLivePage) {
        // Same split as showNetworkError, except that a first-page failure uses the mask's error
        // status.
        if (isLivePage) {
            showLoadMoreError(message);
        } else {
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.b(message);
        }
    }

    /**
     * Both later-page error paths use this: it calls refresh.h() and then shows the message as an
     * error toast.
     */
    private void showLoadMoreError(String message) {
        refresh.h();
        showToast(message, TOAST_ERROR);
    }
}
