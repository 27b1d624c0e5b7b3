/*
 * Plays a vertical feed of small videos that snaps one row at a time. The GlobalNewsBean from the
 * intent becomes the first row, and recommendations loaded by the presenter follow it. The adapter
 * is wrapped with spacer header and footer rows, so video i sits at adapter position i + 1. When
 * SnapScroller reports a selected row, play releases every visible player and starts the one in
 * that row. Loading more asks for recommendations after the newsId of the last video, and
 * onSuccess appends them with a range insert.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("smallvideo_list")
public class SmallVideoListActivity extends BaseActivity implements SmallVideoContract.LoadCallback {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The inner adapter's backing list; index 0 is the video from the intent.
     */
    private List<CatchSmallBean.NewsDetail> videos = new ArrayList<>();
    private SmallVideoPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_list);
        ButterKnife.bind(this);
        GlobalNewsBean bean = (GlobalNewsBean) getIntent().getSerializableExtra("bean");
        title.setText(R.string.reading_small_video);
        // Copies newsId, title and url from the intent bean so the opened video can play before
        // any recommendations arrive.
        CatchSmallBean.NewsDetail first = new CatchSmallBean.NewsDetail();
        first.setNewsId(bean.getNewsId());
        first.setTitle(bean.getTitle());
        first.setVideo(bean.getUrl());
        videos.add(first);
        list.setLayoutManager(new LinearLayoutManager(this));
        // a blank row before and after the videos, as SnapScroller never snaps to the first or last row
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(new CommonAdapter<CatchSmallBean.NewsDetail>(this, R.layout.item_reading_video, videos) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.NewsDetail item, int position) {
                holder.setText(R.id.video_title, item.getTitle());
                ((QYVideoPlayer) holder.getView(R.id.player)).setUp(item.getVideo(), true, item.getTitle());
            }
        });
        wrapper.a(LayoutInflater.from(this).inflate(R.layout.item_reading_spacer, list, false));
        wrapper.addFootView(LayoutInflater.from(this).inflate(R.layout.item_reading_spacer, list, false));
        list.setAdapter(wrapper);
        new SnapScroller(list).setPageListener(new SnapScroller.PageListener() {
            @Override
            public void onPageSnapped(int viewPosition) {
            }

            @Override
            public void onPageSelected(int currentPosition) {
                play(currentPosition);
            }
        });
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                // Recommendations are keyed by the last video's newsId, so each load continues
                // from the end of the feed.
                presenter.loadRecommendations(videos.get(videos.size() - 1).getNewsId());
            }
        });
        presenter = new SmallVideoPresenterImpl(this);
        // The click is recorded before recommendations are requested, and both use the opened
        // video's newsId.
        presenter.recordClick(bean.getNewsId());
        presenter.loadRecommendations(bean.getNewsId());
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /** plays the video of that row and stops the others */
    private void play(int position) {
        // Only rows now attached to the RecyclerView are visited; rows without a player, such as
        // the spacers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            QYVideoPlayer player = row.findViewById(R.id.player);
            if (player != null) {
                player.release();
                // position is compared with adapter positions, which count the header row, so the
                // first video is at 1.
                if (list.getChildAdapterPosition(row) == position) {
                    // Playback starts through the start button's click, after the release just
                    // above.
                    player.getStartButton().performClick();
                }
            }
        }
    }

    @Override
    public void onSuccess(List<CatchSmallBean.NewsDetail> data) {
        videos.addAll(data);
        // after the header row; the rows shown keep their player (and the video playing)
        list.getAdapter().notifyItemRangeInserted(videos.size() - data.size() + 1, data.size());
        refresh.h();
    }

    @Override
    public void onError(String msg) {
        refresh.h();
        // An error only ends the load and shows a normal toast; the feed is kept.
        showToast(msg, TOAST_NORMAL);
    }
}
