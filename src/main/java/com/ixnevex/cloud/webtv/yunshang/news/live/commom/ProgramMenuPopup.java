/*
 * Shows a popup with a horizontal row of days and, under it, the programs of the chosen day, both
 * read from a ProgramDetailBean. Selection lives in the bean's own selected flags: updateSelection
 * marks one day and one program, and the adapters color items by those flags. Tapping a day swaps
 * the program list locally, while tapping a playable program only posts its day and program
 * indices on the event bus; the highlight moves when select is called. A loading layout covers the
 * lists until updateSelection picks content or an empty message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean.ProgramNoticeList;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean.ProgramNoticeList.Program;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播综合节目列表
 *
 */
public class ProgramMenuPopup extends razerdp.a.b implements ProgramMenuContract {

    private RecyclerView programRecyclerView, dayRecyclerView;
    private ImageView cancelButton;
    private LoadingLayout loadingLayout;
    private EmptyWrapper emptyWrapper;
    private View contentView;
    private CommonAdapter programAdapter, dayAdapter;
    /**
     * Backing lists handed to the adapters at construction; they are cleared and refilled in
     * place, never reassigned, so the adapters keep seeing them.
     */
    private List<ProgramNoticeList> dayList = new ArrayList<>();
    private List<Program> programList = new ArrayList<>();
    /**
     * Current day and program positions; dayIndex changes on day taps and programIndex on program
     * taps, and select changes neither.
     */
    private int dayIndex, programIndex;
    /**
     * Detail whose day and program objects carry the selected flags; the selection code mutates it
     * in place.
     */
    private ProgramDetailBean detail;

    public ProgramMenuPopup(Activity mContext, ProgramDetailBean detail, int dayIndex, int programIndex) {
        super(mContext);
        this.detail = detail;
        this.dayIndex = dayIndex;
        this.programIndex = programIndex;
        // initViews reads contentView, which only b() assigns, so b() must already have run during
        // super(mContext) for this call to work.
        initViews(mContext);
    }

    @Override
    protected Animation d() {
        return a(200, 0, 500);
    }

    @Override
    public View a() {
        return s();
    }

    @Override
    public View b() {
        // Keeps the inflated layout in contentView, the root that initViews searches for every
        // child view.
        contentView = LayoutInflater.from(r()).inflate(R.layout.pop_radio_menu, null);
        return contentView;
    }

    @Override
    public View c() {
        return d(R.id.popup_anima);
    }

    private void initViews(Activity mContext) {
        programRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        dayRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        cancelButton = (ImageView) contentView.findViewById(R.id.cancel);
        loadingLayout = (LoadingLayout) contentView.findViewById(R.id.load_mask);
        // Starts in the loading state; updateSelection later switches it to Success or Empty.
        loadingLayout.setStatus(LoadingLayout.Loading);
        LinearLayoutManager dayLayoutManager = new LinearLayoutManager(mContext);
        dayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(dayLayoutManager);
        dayAdapter = new CommonAdapter<ProgramNoticeList>(mContext, R.layout.item_program_menulist, dayList) {
            @Override
            protected void a(ViewHolder holder, ProgramNoticeList list, int position) {
                TextView week = (TextView) holder.c(R.id.week);
                TextView date = (TextView) holder.c(R.id.date);
                if (list.isSelected()) {
                    week.setTextColor(mContext.getResources().getColor(R.color.global_base));
                    date.setTextColor(mContext.getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(mContext.getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(mContext.getResources().getColor(R.color.global_gray_lv2));
                }
                // A day with isLive 1 does not show its weekday, only its date.
                if (list.getIsLive() == 1) {
                    week.setText("");
                    date.setText(list.getsDate());
                } else {
                    week.setText(list.getsWeek());
                    date.setText(list.getsDate());
                }
            }
        };
        dayRecyclerView.setAdapter(dayAdapter);

        LinearLayoutManager programLayoutManager = new LinearLayoutManager(mContext);
        programLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        programRecyclerView.setLayoutManager(programLayoutManager);
        programAdapter = new CommonAdapter<Program>(mContext, R.layout.item_live_menu, programList) {
            @Override
            protected void a(ViewHolder holder, Program program, int position) {
                TextView title = (TextView) holder.c(R.id.title);
                ImageView status = (ImageView) holder.c(R.id.status);
                ImageView line = (ImageView) holder.c(R.id.status_dot);
                TextView time = (TextView) holder.c(R.id.time);
                ImageView splitLine = (ImageView) holder.c(R.id.line);
                // Divider and dot are always hidden; the status icon and colors then depend first
                // on the selected flag and only otherwise on status.
                splitLine.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                if (program.isSelected()) {
                    status.setVisibility(View.VISIBLE);
                    title.setTextColor(mContext.getResources().getColor(R.color.global_base));
                    Glide.with((Activity) mContext).load(R.drawable.status_playing).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(status);
                    time.setTextColor(mContext.getResources().getColor(R.color.global_base));
                } else {
                    // Unselected rows: status 1 gets the review icon, 0 the live icon, and any
                    // other status, such as 2, hides the icon and grays the title, matching the
                    // programs that refuse taps.
                    if (program.getStatus() == 1) {
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(mContext.getResources().getColor(R.color.global_black_lv1));
                        Glide.with((Activity) mContext).load(R.drawable.status_radio_review).into(status);
                        time.setTextColor(mContext.getResources().getColor(R.color.gray_status_menu));
                    } else if (program.getStatus() == 0) {
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(mContext.getResources().getColor(R.color.global_black_lv1));
                        Glide.with((Activity) mContext).load(R.drawable.status_live).into(status);
                        time.setTextColor(mContext.getResources().getColor(R.color.gray_status_menu));
                    } else {
                        title.setTextColor(mContext.getResources().getColor(R.color.gray_status_menu));
                        status.setVisibility(View.GONE);
                        time.setTextColor(mContext.getResources().getColor(R.color.gray_status_menu));
                    }
                }
                time.setText(program.getsTime());
                title.setText(program.getName());
            }
        };

        // The RecyclerView holds the wrapper, not programAdapter, so an empty programList shows
        // layout_list_emptyview and every refresh must also notify emptyWrapper.
        emptyWrapper = new EmptyWrapper<>(programAdapter);
        emptyWrapper.f(R.layout.layout_list_emptyview);
        programRecyclerView.setAdapter(emptyWrapper);
        programAdapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder v, int position) {
                // Status 2 programs only show a toast; others store the tapped position and post
                // (dayIndex, programIndex), e.g. a tap on the fourth program of day 1 posts (1,
                // 3), without touching any selected flag here.
                if (programList.get(position).getStatus() == 2) {
                    es.dmoral.toasty.Toasty.a(mContext, "").show();
                } else {
                    programIndex = position;
                    BusProvider.getInstance().post(new Events.TwoIntEvent(dayIndex, programIndex));
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder v, int position) {
                return false;
            }
        });

        dayAdapter.a(new MultiItemTypeAdapter.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder v, int position) {
                // Only day flags change: programIndex is kept and program flags stay as they were,
                // so the program selected on another day is highlighted again only when that day
                // is shown.
                dayIndex = position;
                for (int i = 0; i < detail.getProgramDay().size(); i++) {
                    if (i == dayIndex) {
                        detail.getProgramDay().get(i).setSelected(true);
                    } else {
                        detail.getProgramDay().get(i).setSelected(false);
                    }
                }
                // Refills both lists from the detail and notifies all three adapters;
                // getProgramDay() is non-null here because day rows exist only after
                // updateSelection filled dayList from it.
                dayList.clear();
                dayList.addAll(detail.getProgramDay());
                programList.clear();
                programList.addAll(dayList.get(dayIndex).getProgram());
                dayAdapter.notifyDataSetChanged();
                programAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder v, int position) {
                return false;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                D();
            }
        });

        // Applies the constructor's day and program, which also resolves the loading state.
        updateSelection(dayIndex, programIndex);
    }

    /**
     * Precondition: detail.getProgram() is non-null, and when days exist selectedDay must be a
     * valid index into them or dayList.get throws.
     */
    private void updateSelection(int selectedDay, int selectedProgram) {
        // With isNotice 0 the empty message is shown whatever days exist, and the lists are left
        // untouched.
        if (detail.getProgram().getIsNotice() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            loadingLayout.a("小编正在准备内容");
        } else {
            if (detail.getProgramDay() != null && detail.getProgramDay().size() > 0) {
                loadingLayout.setStatus(LoadingLayout.Success);
                // Sets exactly one day flag and at most one program flag across all days: for
                // selectedDay 1 and selectedProgram 2, only day 1 and its third program end up
                // true.
                for (int i = 0; i < detail.getProgramDay().size(); i++) {
                    if (i == selectedDay) {
                        detail.getProgramDay().get(i).setSelected(true);
                    } else {
                        detail.getProgramDay().get(i).setSelected(false);
                    }
                    for (int j = 0; j < detail.getProgramDay().get(i).getProgram().size(); j++) {
                        if (i == selectedDay && j == selectedProgram) {
                            detail.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                        } else {
                            detail.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                        }
                    }
                }
                dayList.clear();
                dayList.addAll(detail.getProgramDay());
                programList.clear();
                programList.addAll(dayList.get(selectedDay).getProgram());
                programAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                loadingLayout.setStatus(LoadingLayout.Empty);
                loadingLayout.a("小编正在准备内容");
            }
        }
        // Scrolls to the field dayIndex, not the selectedDay argument; the two differ when select
        // passes a day other than the last tapped or constructed one.
        dayRecyclerView.scrollToPosition(this.dayIndex);
    }

    @Override
    public void select(int selectedDay, int selectedProgram) {
        updateSelection(selectedDay, selectedProgram);
    }

    @Override
    public void setDetail(ProgramDetailBean detail) {
        // Only swaps the reference; nothing is redrawn until select runs updateSelection against
        // the new detail, while the day tap handler reads it directly.
        this.detail = detail;
    }
}
