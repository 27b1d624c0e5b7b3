/*
 * Builds a bottom tab bar from a configuration's menu list and keeps one page showing in the home
 * container. showConfig or showFallback fills the parallel tabs and pages lists through addTab,
 * then selects the first tab. selectTab creates a tab's page the first time it is chosen, adds it
 * to the container, and in one fragment transaction shows it and hides the other created pages.
 * The activity also registers on the event bus for SignalEvent and lets pages toggle the bar's
 * visibility.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.practice.newhome.PracticeNewHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomePopup;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list.RoomListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.user.MineFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.AppUpdater;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the page of the selected tab above the bottom bar of tabs that the
 * configuration names.
 */
@Route("home")
public class HomeActivity extends BaseActivity {
    /**
     * Holds one inflated TextView per tab; a child's position in the bar is the index its click
     * passes to selectTab.
     */
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    private HomePresenter presenter;
    /**
     * Filled side by side by addTab: tabs keeps each menu, and pages keeps a null slot that
     * selectTab replaces with the page on first selection.
     */
    private final List<AppConfigBean.Menu> tabs = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before any tab is built, since showConfig and showFallback write to
        // bottomBar.
        ButterKnife.bind(this);
        presenter = new HomePresenter(this);
        presenter.start();
        BusProvider.getInstance().register(this);
        // Messages from the update check reach the user as a normal toast.
        new AppUpdater(this, false).setUpdateCallback(new AppUpdater.UpdateCallback() {
            @Override
            public void onUpdateFound(VersionBean.DataBean data) {
            }

            @Override
            public void onMessage(String msg) {
                showToast(msg, TOAST_NORMAL);
            }
        }).checkForUpdate();
    }

    /** the keyboard is watched once a page listens for it (BaseActivity's list is empty before) */
    @Override
    public void addKeyboardListener(OnKeyboardListener listener) {
        super.addKeyboardListener(listener);
        getWindow().getDecorView().addOnLayoutChangeListener(this);
    }

    public void showConfig(AppConfigBean config) {
        List<AppConfigBean.Menu> menus = config.getMenus();
        // A null or empty menu list falls back to a single home tab instead of leaving the bar
        // empty.
        if (menus == null || menus.isEmpty()) {
            showFallback();
            return;
        }
        bottomBar.removeAllViews();
        for (AppConfigBean.Menu menu : menus) {
            addTab(menu);
        }
        // Selecting index 0 creates the first page at once; other pages wait until their tab is
        // clicked. The popup is shown only after the tabs exist and only for a non-empty message
        // list.
        selectTab(0);
        if (config.getMessages() != null && !config.getMessages().isEmpty()) {
            new HomePopup(this, config.getMessages()).show();
        }
    }

    public void showFallback() {
        bottomBar.removeAllViews();
        // The fallback tab takes its label from a string resource and type "home", which
        // createPage maps to HomeFragment.
        AppConfigBean.Menu home = new AppConfigBean.Menu();
        home.setName(getString(R.string.tab_home));
        home.setType("home");
        addTab(home);
        selectTab(0);
    }

    /** the page of a tab, by the type the configuration gives it */
    private Fragment createPage(AppConfigBean.Menu menu) {
        // Types are compared as strings; a type outside the listed cases returns null, and a null
        // type makes the switch throw NullPointerException.
        switch (menu.getType()) {
            case "practice":
                return PracticeNewHomeFragment.newInstance(menu.getId(), menu.getName(), true);
            case "home":
                return HomeFragment.newInstance();
            case "title_news":
                return TitleNewsFragment.newInstance(menu.getName(), menu.getUrl(), menu.getUrl(), menu.getName());
            case "live":
                return NewLiveListFragment.newInstance(menu.getName(), true);
            case "room":
                return RoomListFragment.newInstance(menu.getName(), true);
            case "circle":
                return CircleHomeFragment.newInstance();
            case "luck_draw":
                return LuckDrawHomeFragment.newInstance(menu.getId(), menu.getName());
            case "mine":
                return new MineFragment();
            default:
                return null;
        }
    }

    private void addTab(AppConfigBean.Menu menu) {
        tabs.add(menu);
        pages.add(null);
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_home_tab, bottomBar, false);
        tab.setText(menu.getName());
        // Read before addView, so it is the tab's position: with two tabs already in the bar, the
        // third gets index 2. Being final, each click listener captures its own value.
        final int index = bottomBar.getChildCount();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        bottomBar.addView(tab);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A page is created and added to the container only once; if createPage returns null the
        // slot stays null and the next selection tries again.
        if (pages.get(index) == null) {
            Fragment page = createPage(tabs.get(index));
            if (page != null) {
                pages.set(index, page);
                transaction.add(R.id.home_container, page);
            }
        }
        // Each tab's selected state is set afresh, and within the same transaction the chosen page
        // is shown while the other created pages are hidden.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setSelected(i == index);
            if (pages.get(i) != null) {
                if (i == index) transaction.show(pages.get(i));
                else transaction.hide(pages.get(i));
            }
        }
        // commitAllowingStateLoss does not throw when the activity's state is already saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /** a tab page's back with nothing to go back to returns to the first tab */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToFirstTab(Events.SignalEvent event) {
        // Below RESUMED, such as while another screen is on top, the event is ignored and the
        // current tab stays.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) selectTab(0);
    }

    public void toggleBottomBar() {
        // Anything not VISIBLE, INVISIBLE included, becomes VISIBLE; VISIBLE becomes GONE.
        bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
