/*
 * Robolectric tests of the wallet screen, each logging in through the "waller" route before the
 * screen is opened. They cover the coin and money figures, the three pager tabs, and a failed
 * wallet request. The tabs each load ten records and add an eleventh on load-more, and a refused
 * request shows its message with a retry prompt. The tests edit the server's "wallets" and
 * "coinHistory" lists before or during a run to force the refusal and the empty refresh.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends LoginSupport {

    @Override
    protected String data() {
        // Fixture name handed to the base class; the tests below edit its "wallets" and
        // "coinHistory" lists through server.
        return "wallet.json";
    }

    @Test
    public void walletAsksForLoginThenShowsTheUsersCoinsAndMoneyAndPagesItsThreeTabs() throws Exception {
        loginThrough("waller");
        // The first pass through the route meets the not-logged-in toast before the login
        // completes.
        assertTrue(ShadowToast.showedToast("尚未登录或登录已失效！"));
        WalletActivity wallet = open("waller", WalletActivity.class);
        assertTrue(shows(wallet, "1280\n我的金币"));
        assertTrue(shows(wallet, "12.5\n我的零钱 (元)"));
        assertTrue(shows(wallet, "35\n昨日金币"));
        assertTrue(shows(wallet, "金币兑零钱比值，会随整体收益变动，当前为100金币=1元"));
        ViewPager pager = wallet.findViewById(R.id.waller_vp);
        // For tabs 0 to 2, the page is switched to without animation and settled so its view
        // exists, then expected to grow from 10 to 11 rows after load-more.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab, false);
            settle();
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            assertEquals(10, list.getAdapter().getItemCount());
            ((SmartRefreshLayout) page.getView().findViewById(R.id.refresh)).autoLoadMore();
            // The load-more answer arrives asynchronously, so the count is polled rather than
            // asserted at once.
            waitFor(() -> list.getAdapter().getItemCount() == 11);
        }
    }

    /** the wallet screen, its views made only once it has been answered */
    private WalletActivity answeredBeforeTheGoldPage(Predicate<WalletActivity> answered) throws Exception {
        loginThrough("waller");
        // Only the route's started intent is wanted here; it is then used to build the activity by
        // hand.
        Router.build("waller").go(home);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Stopping after create() lets the wallet request go out while the pager pages are not yet
        // made.
        ActivityController<WalletActivity> start = Robolectric.buildActivity(WalletActivity.class, shadowOf(home).getNextStartedActivity()).create();
        // Blocks until the predicate sees the answer, so the answer is sure to land before start()
        // makes the gold page.
        waitFor(() -> answered.test(start.get()));
        WalletActivity wallet = start.start().resume().visible().get();
        settle();
        return wallet;
    }

    @Test
    public void aWalletAnsweredBeforeTheGoldPageIsMadeShowsOnIt() throws Exception {
        WalletActivity wallet = answeredBeforeTheGoldPage(w -> shows(w, "1280\n我的金币"));
        Fragment gold = ((FragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.waller_vp)).getAdapter()).getItem(0);
        assertEquals(10, ((RecyclerView) gold.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRefusalAnsweredBeforeTheGoldPageIsMadeShowsOnIt() throws Exception {
        // Dropping the first wallet record makes the server refuse the request with the toast the
        // predicate waits for.
        server.list("wallets").remove(0);
        WalletActivity wallet = answeredBeforeTheGoldPage(w -> ShadowToast.showedToast("用户不存在！"));
        assertTrue(shows(wallet, "用户不存在！") && shows(wallet, "点击重试"));
    }

    @Test
    public void aWalletTheServerRefusesShowsItsMessageOnTheCoinTab() throws Exception {
        loginThrough("waller");
        server.list("wallets").remove(0);
        WalletActivity wallet = open("waller", WalletActivity.class);
        assertTrue(ShadowToast.showedToast("用户不存在！"));
        assertTrue(shows(wallet, "用户不存在！") && shows(wallet, "点击重试"));
        // A refused wallet leaves the coin count at 0.
        assertTrue(shows(wallet, "0\n我的金币"));
    }

    @Test
    public void aRefreshWithNoCoinRecordsLeftEmptiesTheCoinList() throws Exception {
        loginThrough("waller");
        WalletActivity wallet = open("waller", WalletActivity.class);
        Fragment gold = ((FragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.waller_vp)).getAdapter()).getItem(0);
        RecyclerView list = gold.getView().findViewById(R.id.recyclerView);
        // Waiting for laid-out rows ensures the first load has finished before the observer is
        // added.
        waitFor(() -> list.getChildCount() > 0);
        AtomicBoolean told = new AtomicBoolean();
        // onChanged fires only for whole-set notifications, so the flag marks the refresh's rebind
        // rather than the earlier inserts.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        while (server.list("coinHistory").size() > 0) server.list("coinHistory").remove(0);
        ((SmartRefreshLayout) gold.getView().findViewById(R.id.refresh)).autoRefresh();
        // Once the refresh has rebound the list, an emptied coinHistory must leave zero items.
        waitFor(told::get);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
