/*
 * Fragment form of the draw screen, meant to be embedded in a parent. It loads the menu's sections
 * with type "2" and builds its pages in a child fragment manager. Title and menu id come only from
 * newInstance through plain setters, and the first load runs in onActivityCreated, so both must be
 * set before then. Results come back through the SectionView methods, which build the same layout
 * as the activity: a draw page first, then one news list per section, or the draw page alone when
 * there are none.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ThemeColors;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LuckDrawHomeFragment extends BaseFragment implements LuckDrawContract.SectionView {

    private View rootView;
    private String title;
    private String menuId;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    /**
     * Spacer above the title; its height is raised to 45dp on screens with a notch.
     */
    @BindView(R.id.title_top)
    View mTitleTop;

    private StringBuilder sectionIds;
    private LuckDrawPageAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private SectionPresenterImpl presenter;
    private List<SectionBean> sections;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_luck_draw, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public static LuckDrawHomeFragment newInstance(String menuId, String title) {
        LuckDrawHomeFragment fragment = new LuckDrawHomeFragment();
        fragment.setTitle(title);
        fragment.setMenuId(menuId);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built before bindListeners because the retry handler uses it. The load
        // runs after onCreateView has bound the views it updates.
        presenter = new SectionPresenterImpl(this);
        initViews();
        bindListeners();
        // Type "2" here, where LuckDrawActivity asks with "1".
        presenter.loadSections(menuId, "2");
    }

    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        sections = new ArrayList<SectionBean>();
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
        if (NotchUtils.hasNotch(getActivity())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleTop.getLayoutParams();
            params.height = StringUtils.dpToPx(getContext(), 45.0F);
            mTitleTop.setLayoutParams(params);
        }
    }

    private void bindListeners() {
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                loadMask.d("加载中...");
                presenter.loadSections(menuId, "2");
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestPermissions(getActivity(), 1, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (StringUtils.isNotEmpty(menuId)) {
                            // Same share flow as the activity, but with the host activity as
                            // context and 18 where the activity passes 17.
                            SharePopup sharePopup = new SharePopup(getActivity(), menuId, StringUtils.isEmpty(title) ? "开票有喜" : title, "", "", "1897603", 18);

                            sharePopup.show();
                        } else {
                            es.dmoral.toasty.Toasty.a(getContext(), "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtils.openAppSettings(getActivity());
                    }
                });
            }
        });

    }


    @Override
    public void showSections(List<SectionBean> list) {
        // The network answer may arrive after the fragment is detached. getChildFragmentManager
        // needs an attached fragment, so the update is skipped then.
        if (!isAdded()) {
            return;
        }
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);

        // Titles and fragments stay aligned by index as in the activity. For example, one section
        // with id 3 gives sectionIds "3", titles [首页, its name] and fragments [draw with "3", list
        // 3].
        this.sections = list;
        sectionIds = new StringBuilder();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        for (int i = 0; i < this.sections.size(); ++i) {
            fragments.add(NewListFragment.newInstance("" + this.sections.get(i).getSectionId()));
            tabTitles.add(this.sections.get(i).getSectionName());
            if (i == 0) {
                this.sectionIds.append("" + this.sections.get(i).getSectionId());
            } else {
                this.sectionIds.append("," + this.sections.get(i).getSectionId());
            }
        }
        // true is passed here where the activity passes false.
        fragments.add(0, LuckDrawFragment.newInstance(this.sectionIds.toString(), menuId, true));

        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        pagerAdapter = new LuckDrawPageAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        // Same reflective 15dp tab padding as the activity; a failed lookup is only printed.
        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");//拿到TabLayout的mTabPadding属性
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dpToPx(getContext(), 15.0F)); //修改mTabPadding 属性值
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(ThemeColors.getAppThemeColor());
        mTabLayout.setTextUnselectColor(ThemeColors.getHomeTabColor());
        mTabLayout.c(0).getPaint().setFakeBoldText(true);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMessage) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.d("点击重试~");
        loadMask.b(errorMessage);
    }

    @Override
    public void showEmpty(String emptyMessage) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.d("点击重试~");
        loadMask.c(emptyMessage);
    }

    @Override
    public void showDefaultPage() {
        // Same attach check as showSections, since this also builds pages through the child
        // fragment manager.
        if (!isAdded()) {
            return;
        }
        // Only one page exists here, so the tab strip is hidden and the draw page gets an empty id
        // list.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        fragments.add(LuckDrawFragment.newInstance("", menuId, true));
        pagerAdapter = new LuckDrawPageAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");//拿到TabLayout的mTabPadding属性
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dpToPx(getContext(), 15.0F)); //修改mTabPadding 属性值
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(ThemeColors.getAppThemeColor());
        // The unselected colour here comes from getBaseNormalColor, while showSections uses
        // getHomeTabColor.
        mTabLayout.setTextUnselectColor(ThemeColors.getBaseNormalColor());
        mTabLayout.c(0).getPaint().setFakeBoldText(true);
        pagerAdapter.notifyDataSetChanged();
    }

}
