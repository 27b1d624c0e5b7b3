/*
 * Follows a newly registered phone through the mine tab, its wallet, a coin gain from reading news
 * and a post in the circle. Registration fills in the captcha that the stub server stored under
 * the phone. The wallet helper reopens the wallet each time and waits until the coin total shows
 * the expected count: 0 after registering, 2 after the reading toast's +2, and 7 after the post's
 * +5. The final wallet must list both gains, newest first.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleTestSupport;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.reading.ReadingTestSupport;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.register.NewRegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** A phone registered in the app, on the start command's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewUserTest extends ReadingTestSupport {
    /**
     * A phone for the new account, separate from the login phone that other tests use.
     */
    private static final String PHONE = "13900000009";

    @Override
    protected String data() {
        return "../../../../stubs/server/data.json";
    }

    /** 我的 → 我的钱包, once the coin page shows the wallet */
    private WalletActivity wallet(int coins) throws Exception {
        HomeActivity home = HomeTest.openTab("我的");
        find(home.findViewById(R.id.rows), "我的钱包").performClick();
        WalletActivity wallet;
        // As in LoginSupport.open, holding the server's lock while the screen starts holds back
        // its answers until the screen has been created.
        synchronized (server) {
            wallet = next(home, WalletActivity.class);
        }
        // Both the coin total text and a shown list are required, so the list is not read before
        // the coin page has filled.
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains(coins + "\n我的金币") && wallet.findViewById(R.id.recyclerView).isShown());
        return wallet;
    }

    @Test
    public void aRegisteredPhoneHasAnEmptyWalletGainsCoinsByReadingAndPostsInTheCircleUnderItsNickname() throws Exception {
        HomeActivity home = HomeTest.openTab("我的");
        find(home.findViewById(R.id.rows), "登录").performClick();
        NewLoginActivity login = next(home, NewLoginActivity.class);
        // When the login screen opens without a password field, userandcode is clicked first so
        // that the register button used below is present.
        if (login.findViewById(R.id.edipassword) == null) login.findViewById(R.id.userandcode).performClick();
        settle();
        login.findViewById(R.id.register).performClick();
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        ((EditText) register.findViewById(R.id.editname)).setText("新邻居");
        ((EditText) register.findViewById(R.id.phononum)).setText(PHONE);
        ((EditText) register.findViewById(R.id.editpassword)).setText("abcdef");
        register.findViewById(R.id.btncode).performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已发送，请耐心等待..."));
        ((EditText) register.findViewById(R.id.editcode)).setText(server.table("captchas").getAsJsonObject().get(PHONE).getAsString());
        register.findViewById(R.id.register).performClick();
        waitFor(register::isFinishing);
        // A fresh account has no coin records.
        assertEquals(0, ((RecyclerView) wallet(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        fromHome(NormalNewsActivity.class, "老街改造完成 居民喜迁新居");
        waitFor(() -> ShadowToast.showedToast("金币+2"));
        wallet(2);

        HomeActivity circle = HomeTest.openTab("圈子");
        waitFor(() -> CircleTestSupport.row(circle.findViewById(R.id.recyclerView), "牛肉面") != null);
        find(circle.getWindow().getDecorView(), "发布").performClick();
        AddCircleActivity add = next(circle, AddCircleActivity.class);
        ((EditText) add.findViewById(R.id.add_content)).setText("新来的邻居报到");
        add.findViewById(R.id.add_publish).performClick();
        waitFor(add::isFinishing);
        waitFor(() -> ShadowToast.showedToast("发布成功，获得5金币！"));
        // The stored topic's username is the phone, while the row shown in the circle must carry
        // the nickname set at registration.
        assertEquals(PHONE, StubServer.find(server.list("circle_topics"), "content", "新来的邻居报到").get("username").getAsString());
        waitFor(() -> CircleTestSupport.row(circle.findViewById(R.id.recyclerView), "新来的邻居报到") != null);
        assertTrue(texts(CircleTestSupport.row(circle.findViewById(R.id.recyclerView), "新来的邻居报到")).contains("新邻居"));
        RecyclerView coins = wallet(7).findViewById(R.id.recyclerView);
        // The two records come from the read and the post; each is then read by position, 0 being
        // the newest.
        waitFor(() -> coins.getChildCount() == 2);
        List<String> newest = texts(coins.getChildAt(0)), older = texts(coins.getChildAt(1));
        assertTrue(newest.toString(), newest.contains("圈子收益") && newest.contains("+5"));
        assertTrue(older.toString(), older.contains("阅读新闻") && older.contains("+2"));
    }
}
