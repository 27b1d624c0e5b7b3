/*
 * Screen reached through the route "luck_draw". It reads a title and a menu id from its intent,
 * asks SectionPresenterImpl for the menu's sections with type "1", and rebuilds its ViewPager from
 * the answer. The presenter calls back one SectionView method. showSections builds a first draw
 * tab plus one news list tab per section. showDefaultPage builds the draw tab alone and hides the
 * tab strip. showError and showEmpty leave the loading layout showing a message, and its retry
 * handler repeats the same request. Page start and end are logged under "luckDrawHome" in onResume
 * and onPause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ThemeColors;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("luck_draw")
public class LuckDrawActivity extends BaseActivity implements LuckDrawContract.SectionView {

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
     * Taken from the "id" extra. It drives both the section request and sharing, and an empty
     * value blocks the share popup.
     */
    private String menuId;
    private String title;

    /**
     * Comma-joined ids of all loaded sections, rebuilt on every showSections call.
     */
    private StringBuilder sectionIds;
    private LuckDrawPageAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private SectionPresenterImpl presenter;
    private List<SectionBean> sections;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this block runs
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置允许使用transitions
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            // 设置进入和退出transitions
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }

        setContentView(R.layout.activity_luck_draw);
        ButterKnife.bind(this);

        // The light status bar flag exists from API 23 on, so the white bar with dark icons is
        // only set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Created before initViews and bindListeners because the retry handler registered in
        // bindListeners calls it.
        presenter = new SectionPresenterImpl(this);
        this.title = getIntent().getStringExtra("title");
        this.menuId = getIntent().getStringExtra("id");

        initViews();
        bindListeners();

        presenter.loadSections(menuId, "1");
    }


    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        sections = new ArrayList<SectionBean>();
        // Falls back to a fixed title when the intent gave none; the share popup uses the same
        // fallback.
        mTitle.setText(StringUtils.isEmpty(title)?"开票有喜":title);
    }

    private void bindListeners() {
        loadMask.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                loadMask.d("加载中...");
                // Retry repeats the first request with the same menu id and type "1".
                presenter.loadSections(menuId, "1");
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the write storage permission. Denial sends the user to the app
                // settings instead of showing the popup.
                PermissionUtils.requestPermissions(LuckDrawActivity.this, 1, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (StringUtils.isNotEmpty(menuId)) {
                            SharePopup sharePopup = new SharePopup(LuckDrawActivity.this, menuId, StringUtils.isEmpty(title)?"开票有喜":title, "", "", "1897603", 17);

                            sharePopup.show();
                        } else {
                            es.dmoral.toasty.Toasty.a(LuckDrawActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtils.openAppSettings(LuckDrawActivity.this);
                    }
                });
            }
        });
    }


    @Override
    public void showSections(List<SectionBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);

        // Fragments and titles are built in step. "首页" is added before the loop and the draw
        // fragment is inserted at index 0 after it, so index i in both lists names the same page.
        // For example, sections with ids 5 and 8 give sectionIds "5,8", titles [首页, name of 5,
        // name of 8] and fragments [draw with "5,8", list 5, list 8].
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
        // The draw page gets every section id at once; false is passed here where
        // LuckDrawHomeFragment passes true.
        fragments.add(0, LuckDrawFragment.newInstance(this.sectionIds.toString(), menuId, false));

        // A new adapter replaces any earlier one, so a reload after retry starts from a fresh page
        // set.
        pagerAdapter = new LuckDrawPageAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        // Tab padding is only reachable through the private mTabPadding field, set here to 15dp by
        // reflection. If the lookup fails, the error is printed and the library's own padding
        // stays.
        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");//拿到TabLayout的mTabPadding属性
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dpToPx(this, 15.0F)); //修改mTabPadding 属性值
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(ThemeColors.getAppThemeColor());
        mTabLayout.setTextUnselectColor(ThemeColors.getHomeTabColor());
        // Runs after setViewPager so the first tab's title exists to be made bold.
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
        // The presenter routes network failures (code 0) here, which is why the no-network status
        // is used.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.d("点击重试~");
        loadMask.c(emptyMessage);
    }

    @Override
    public void showDefaultPage() {
        // Reached when the server reports no sections. Only the draw page is shown, with an empty
        // id list, and the tab strip is hidden because there is a single page.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.d("点击重试~");
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        fragments.add(LuckDrawFragment.newInstance("", menuId, false));
        pagerAdapter = new LuckDrawPageAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");//拿到TabLayout的mTabPadding属性
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dpToPx(this, 15.0F)); //修改mTabPadding 属性值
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
    protected void onResume() {
        super.onResume();
        // Paired with onPause so each time the screen is in front gets a matching start and end
        // entry.
        ActionLogger.getInstance().onPageStart(this, "luckDrawHome");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogger.getInstance().onPageEnd(this, "luckDrawHome");
    }

}
