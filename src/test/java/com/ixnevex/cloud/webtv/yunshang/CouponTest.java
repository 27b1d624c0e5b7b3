/*
 * Robolectric tests that drive the coupon screens against the server's coupon.json data, covering
 * goods lists, paging, ranking, search, specials, tags, albums and buying. Each test reaches the
 * coupon home as a user would: from MainActivity through HomeActivity and a router route. It then
 * taps views, replaces or holds server answers, and polls adapters with waitFor until the expected
 * counts or titles appear. The private helpers at the end open screens, pick pager fragments, tap
 * list positions and read titles straight from adapter data. Storage and phone-state permissions
 * are granted before every test unless a test revokes them.
 */
package com.ixnevex.cloud.webtv.yunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ad4.quad.core.QuadBase;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.google.gson.JsonParser;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.CouponHomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.hot.GoodsRankingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.search.SearchGoodsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.special.SpecialActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.tag.TagDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AppTestSupport {

    /**
     * Names the data file under src/test/resources/server that the base class loads into the
     * server before each test.
     */
    @Override
    protected String data() {
        return "coupon.json";
    }

    @Before
    public void grantPermissions() {
        // Granted before each test so screens asking for these permissions go on; the denial test
        // revokes them inside its own body.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void homeShowsSelectedGoodsAndAlbumTabsLoadsMoreAndBuysThroughTheTradeSdk() throws Exception {
        CouponHomeActivity home = home();
        assertEquals(Arrays.asList("精选", "女装", "美食"), texts(home.findViewById(R.id.coupon_tabs)));
        RecyclerView goods = home.findViewById(R.id.select_recyclerview);
        // The first page of selected goods fills the adapter to 11 items; the load more below must
        // bring it to 16, so page two adds 5.
        waitFor(() -> goods.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) home.findViewById(R.id.select_refresh)).autoLoadMore();
        waitFor(() -> goods.getAdapter().getItemCount() == 16);

        ((ViewPager) home.findViewById(R.id.coupon_pager)).setCurrentItem(1);
        // page() gives the fragment the pager holds for position 1, and its album list is polled
        // once that tab is current.
        RecyclerView album = page(home, 1).getView().findViewById(R.id.album_recyclerview);
        waitFor(() -> album.getAdapter().getItemCount() == 4);

        // Position 15 is the last adapter item after the load more, so the detail is opened for an
        // item reached by paging.
        click(goods, 15);
        GoodsDetailsActivity detail = next(home, GoodsDetailsActivity.class);
        waitFor(() -> "红茶".contentEquals(((TextView) detail.findViewById(R.id.goods_title)).getText()));
        tap(detail.findViewById(R.id.goods_buy));
        // The buy tap hands the item's trade link to AlibcTrade, and the latest recorded entry's
        // url is checked.
        assertEquals("http://s.trade.example/item/101", AlibcTrade.shown.get(AlibcTrade.shown.size() - 1).url);
    }

    @Test
    public void selectedGoodsArrivingAfterTheTabWasPagedAwayAreLeftQuietly() throws Exception {
        CouponHomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.select_recyclerview);
        waitFor(() -> goods.getAdapter().getItemCount() == 11);
        Fragment selected = page(home, 0);
        Semaphore answer = new Semaphore(0);
        // From here every /articles request waits in hold until the semaphore has a permit, then
        // answers with an empty data array.
        server.on("/articles", (s, r) -> {
            hold(answer);
            return StubServer.ok(JsonParser.parseString("{\"data\": []}"));
        });
        ((SmartRefreshLayout) home.findViewById(R.id.select_refresh)).autoLoadMore();
        // Makes sure the page=2 request reached the server, and is therefore held, before the tab
        // is paged away.
        waitFor(() -> server.seen.toString().contains("page=2"));
        ((ViewPager) home.findViewById(R.id.coupon_pager)).setCurrentItem(2, false);
        // Position 2 is two pages from position 0, beyond the pager's default off-screen limit of
        // one, so the selected fragment's view is torn down.
        settle();
        View gone = selected.getView();
        // 100 permits free this held answer and any later /articles request with no further wait.
        answer.release(100);
        settle();
        // gone was read before the release, so this checks that the view was already destroyed
        // when the answer arrived.
        assertNull(gone);
    }

    @Test
    public void adsOnWithNoAdServedStillAppendTheNextPage() throws Exception {
        // Sets couponAdv to "1" in the server's config table before the home opens; the next page
        // must still be appended when no ad is served.
        server.table("config").getAsJsonObject().addProperty("couponAdv", "1");
        CouponHomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.select_recyclerview);
        waitFor(() -> goods.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) home.findViewById(R.id.select_refresh)).autoLoadMore();
        waitFor(() -> goods.getAdapter().getItemCount() == 16);
    }

    @Test
    public void adsOnWithTheirPermissionsDeniedStillAppendTheNextPage() throws Exception {
        server.table("config").getAsJsonObject().addProperty("couponAdv", "1");
        // Revokes both permissions after the @Before grant, so the home's permission requests can
        // only be answered with denials through deny().
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        CouponHomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.select_recyclerview);
        // deny() answers the first request and returns it, so the later call can wait for a newer
        // one.
        ShadowActivity.PermissionsRequest first = deny(home, null);
        waitFor(() -> goods.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) home.findViewById(R.id.select_refresh)).autoLoadMore();
        // The load more raises a fresh permission request, which is also denied before page two is
        // awaited.
        deny(home, first);
        waitFor(() -> goods.getAdapter().getItemCount() == 16);
    }

    @Test
    public void rankingPagesShowWhenTheAdSdkIsNotStarted() throws Exception {
        CouponHomeActivity home = home();
        // QuadBase.initState is set to 0 before the ranking opens; the second ranking page must
        // still page from 10 to 15 titles.
        QuadBase.initState = 0;
        tap(home.findViewById(R.id.top_btn));
        GoodsRankingActivity ranking = next(home, GoodsRankingActivity.class);
        ((ViewPager) ranking.findViewById(R.id.ranking_pager)).setCurrentItem(1);
        // titles() gives an empty list until the fragment's view exists, so this keeps polling
        // instead of failing.
        waitFor(() -> titles(page(ranking, 1), R.id.hot_recyclerview).size() == 10);
        ((SmartRefreshLayout) page(ranking, 1).getView().findViewById(R.id.hot_refresh)).autoLoadMore();
        waitFor(() -> titles(page(ranking, 1), R.id.hot_recyclerview).size() == 15);
    }

    @Test
    public void rankingTabsListHotGoodsByVolumeAndNewestGoods() throws Exception {
        CouponHomeActivity home = home();
        tap(home.findViewById(R.id.top_btn));
        GoodsRankingActivity ranking = next(home, GoodsRankingActivity.class);
        assertEquals(Arrays.asList("热销榜", "9.9包邮"), texts(ranking.findViewById(R.id.ranking_tabs)));
        // A ranking opened from the top button starts on its first tab.
        assertEquals(0, ((ViewPager) ranking.findViewById(R.id.ranking_pager)).getCurrentItem());
        waitFor(() -> titles(page(ranking, 0), R.id.hot_recyclerview).equals(Arrays.asList("花茶", "红茶", "半身裙")));
        ((ViewPager) ranking.findViewById(R.id.ranking_pager)).setCurrentItem(1);
        // Only the head of the second tab's list is fixed here; the titles after these three are
        // not checked.
        waitFor(() -> titles(page(ranking, 1), R.id.hot_recyclerview).toString().startsWith("[衣架, 饮品节, 夏装专场,"));

        // Position 1 of the home's select_item_view opens the same ranking screen, but on its
        // second tab.
        click(home.findViewById(R.id.select_item_view), 1);
        assertEquals(1, ((ViewPager) next(home, GoodsRankingActivity.class).findViewById(R.id.ranking_pager)).getCurrentItem());
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndSortsMatchesInFourTabs() throws Exception {
        CouponHomeActivity home = home();
        tap(home.findViewById(R.id.coupon_search));
        SearchGoodsActivity search = next(home, SearchGoodsActivity.class);
        // An empty keyword gives a toast and never builds the results pager, so the pager's
        // adapter stays null.
        tap(search.findViewById(R.id.go_search));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) search.findViewById(R.id.sec_shop_viewPager)).getAdapter());

        ((EditText) search.findViewById(R.id.search_edit)).setText("茶");
        tap(search.findViewById(R.id.go_search));
        assertEquals(Arrays.asList("推荐", "销量", "优惠券", "折扣"), texts(search.findViewById(R.id.sec_tabLayout)));
        // Each inner list is one tab's titles in pager order, so the same three teas come back in
        // four different orders, one per sort tab.
        waitFor(() -> results(search).equals(Arrays.asList(Arrays.asList("红茶", "绿茶", "花茶"), Arrays.asList("花茶", "红茶", "绿茶"),
                Arrays.asList("绿茶", "红茶", "花茶"), Arrays.asList("花茶", "绿茶", "红茶"))));

        ((EditText) search.findViewById(R.id.search_edit)).setText("裙");
        // A second search on the same screen must replace all four tabs' results rather than add
        // to the tea matches.
        tap(search.findViewById(R.id.go_search));
        List<String> skirts = Arrays.asList("连衣裙", "半身裙");
        waitFor(() -> results(search).equals(Arrays.asList(skirts, skirts, skirts, skirts)));
    }

    @Test
    public void searchShowsASpecialBesideGoodsAndTheSpecialOpensItsTagPage() throws Exception {
        CouponHomeActivity home = home();
        tap(home.findViewById(R.id.coupon_search));
        SearchGoodsActivity search = next(home, SearchGoodsActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("夏装");
        tap(search.findViewById(R.id.go_search));
        // The first tab mixes a goods item and a special, with the special at position 1.
        waitFor(() -> results(search).get(0).equals(Arrays.asList("夏装T恤", "夏装专场")));
        ViewPager pager = search.findViewById(R.id.sec_shop_viewPager);
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.search_list);
        click(list, 1);
        // The special's row shows a count of its goods; 全部1件 matches the single item, 连衣裙, that
        // its tag page lists.
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("全部1件   >"));
        // Clicking the special opens TagActivity, whose header then carries the special's title.
        TagActivity tag = next(search, TagActivity.class);
        waitFor(() -> "夏装专场".contentEquals(((TextView) tag.findViewById(R.id.tag_title)).getText()));
        waitFor(() -> titles(tag.findViewById(R.id.tag_list)).equals(Arrays.asList("连衣裙")));
    }

    @Test
    public void specialAndTagPagesListTheirGoods() throws Exception {
        CouponHomeActivity home = home();
        // select_item_view exists only after the home's data has been bound.
        waitFor(() -> home.findViewById(R.id.select_item_view) != null);
        // Position 2 of select_item_view opens the special list.
        click(home.findViewById(R.id.select_item_view), 2);
        SpecialActivity special = next(home, SpecialActivity.class);
        RecyclerView specials = special.findViewById(R.id.special_list);
        waitFor(() -> titles(specials).equals(Arrays.asList("饮品节", "夏装专场")));
        click(specials, 0);
        TagActivity drinks = next(special, TagActivity.class);
        // The 饮品节 tag lists a special, 夏装专场, before a goods item; TagActivity's click handler
        // sends items with item id 0 to another TagActivity.
        waitFor(() -> titles(drinks.findViewById(R.id.tag_list)).equals(Arrays.asList("夏装专场", "红茶")));
        // a special listed among a tag's goods opens its own tag page
        click(drinks.findViewById(R.id.tag_list), 0);
        TagActivity summer = next(drinks, TagActivity.class);
        waitFor(() -> "夏装专场".contentEquals(((TextView) summer.findViewById(R.id.tag_title)).getText()));
        // The special screen is still alive under the two tag pages, so its category tabs can be
        // used next.
        TabLayout cats = special.findViewById(R.id.special_tabs);
        waitFor(() -> cats.getTabCount() == 2);
        // Selecting category 0 narrows the special list to 夏装专场 alone.
        cats.getTabAt(0).select();
        waitFor(() -> titles(specials).equals(Arrays.asList("夏装专场")));

        click(specials, 0);
        TagActivity tag = next(special, TagActivity.class);
        waitFor(() -> "夏装专场".contentEquals(((TextView) tag.findViewById(R.id.tag_title)).getText()));
        waitFor(() -> titles(tag.findViewById(R.id.tag_list)).equals(Arrays.asList("连衣裙")));

        ((ViewPager) home.findViewById(R.id.coupon_pager)).setCurrentItem(2);
        Fragment teaAlbum = page(home, 2);
        // group_item_view appears only once the third tab's album has loaded.
        waitFor(() -> teaAlbum.getView().findViewById(R.id.group_item_view) != null);
        click(teaAlbum.getView().findViewById(R.id.group_item_view), 0);
        // An album group opens TagDetailsActivity rather than TagActivity, and it has its own
        // tag_list.
        TagDetailsActivity teas = next(home, TagDetailsActivity.class);
        waitFor(() -> titles(teas.findViewById(R.id.tag_list)).equals(Arrays.asList("花茶", "绿茶", "红茶")));
    }

    @Test
    public void anAlbumTabWhoseGoodsAreRefusedOffersItsReloadButton() throws Exception {
        CouponHomeActivity home = home();
        // Set after the home has loaded, so the home's first page has already been answered and
        // the album tab's /articles request is refused with 500.
        server.on("/articles", (s, r) -> StubServer.fail(500, "busy"));
        ((ViewPager) home.findViewById(R.id.coupon_pager)).setCurrentItem(2);
        Fragment album = page(home, 2);
        waitFor(() -> album.getView() != null && album.getView().findViewById(R.id.album_loading) != null);
        ViewGroup loading = album.getView().findViewById(R.id.album_loading);
        // the status view's reload button, which shows for an error only
        waitFor(() -> ((ViewGroup) loading.getChildAt(1)).getChildAt(3).getVisibility() == View.VISIBLE);
    }

    @Test
    public void goodsDetailOfAnUnknownItemOffersARetry() throws Exception {
        HomeActivity home = homeScreen();
        // Routes straight to the goods detail with an item id the test treats as unknown; the page
        // must then offer 点击重试.
        Router.build("coupon_goods_details_activity").with("itemId", "999").go(home);
        GoodsDetailsActivity detail = next(home, GoodsDetailsActivity.class);
        waitFor(() -> find(detail.getWindow().getDecorView(), "点击重试") != null);
    }

    @Test
    public void takingACouponSignedInEarnsCoinsAndAnUnknownAccountIsTold() throws Exception {
        HomeActivity home = homeScreen();
        Router.build("coupon_goods_details_activity").with("itemId", "101").go(home);
        GoodsDetailsActivity detail = next(home, GoodsDetailsActivity.class);
        waitFor(() -> "红茶".contentEquals(((TextView) detail.findViewById(R.id.goods_title)).getText()));

        // With this user name, the buy tap must toast 金币+10, and the first wallet's currCoin must
        // read 110.
        AppContext.getInstance().put("userName", "13800000001");
        tap(detail.findViewById(R.id.goods_buy));
        waitFor(() -> "金币+10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110, server.list("wallets").get(0).getAsJsonObject().get("currCoin").getAsInt());

        // A user name the server data has no account for gets the server's parameter error as a
        // toast.
        AppContext.getInstance().put("userName", "13900000009");
        tap(detail.findViewById(R.id.goods_buy));
        waitFor(() -> "请求失败，参数异常！".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static HomeActivity homeScreen() throws Exception {
        // MainActivity starts HomeActivity itself; next() waits for that start and builds the
        // home.
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
    }

    private static CouponHomeActivity home() throws Exception {
        HomeActivity home = homeScreen();
        Router.build("coupon_home_activity").go(home);
        CouponHomeActivity coupon = next(home, CouponHomeActivity.class);
        // Waits until the coupon home's select list is in its layout before tests look it up.
        waitFor(() -> coupon.findViewById(R.id.select_recyclerview) != null);
        return coupon;
    }

    /** refuses the newest permission request that is not the one given */
    private static ShadowActivity.PermissionsRequest deny(android.app.Activity host, ShadowActivity.PermissionsRequest answered) throws Exception {
        // Compares by identity, so a request already answered is skipped even while it is still
        // the last one recorded.
        waitFor(() -> shadowOf(host).getLastRequestedPermission() != null && shadowOf(host).getLastRequestedPermission() != answered);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // Sends one denial per permission revoked in the test, echoing back the request's code and
        // permission names.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        return request;
    }

    private static Fragment page(android.app.Activity host, int position) {
        // Any host other than CouponHomeActivity is treated as a ranking screen.
        ViewPager pager = host.findViewById(host instanceof CouponHomeActivity ? R.id.coupon_pager : R.id.ranking_pager);
        // instantiateItem returns the fragment the pager holds for that position, creating it if
        // needed, so repeated polls read the same fragment.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static void click(RecyclerView list, int position) throws Exception {
        // A position's holder exists only once it is laid out, so the list is scrolled there and
        // polled before the tap.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** a tap, then the main looper runs (ButterKnife takes no further click until it has) */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than its views, so titles of rows scrolled off screen
        // count too; the cast assumes a MultiItemTypeAdapter of ShopDetailsBean.
        for (ShopDetailsBean goods : ((MultiItemTypeAdapter<ShopDetailsBean>) list.getAdapter()).getDatas()) {
            out.add(goods.getTitle());
        }
        return out;
    }

    private static List<String> titles(Fragment page, int list) {
        // Returning an empty list before the fragment has a view keeps waitFor polling.
        return page.getView() == null ? new ArrayList<>() : titles((RecyclerView) page.getView().findViewById(list));
    }

    private static List<List<String>> results(SearchGoodsActivity search) {
        ViewPager pager = search.findViewById(R.id.sec_shop_viewPager);
        List<List<String>> out = new ArrayList<>();
        // Four tabs, matching the four sort tabs the search screen shows.
        for (int i = 0; i < 4; i++) {
            out.add(titles(((Fragment) pager.getAdapter().instantiateItem(pager, i)), R.id.search_list));
        }
        return out;
    }
}
