/*
 * Robolectric tests of signing in, registering and editing the user, run against the account
 * fixture on the stub server. Tests reach the login and register screens through router routes or
 * the home's 我的 tab, type into fields by id, and read each SMS code straight from the stub's
 * captchas table. Results are checked both in the app, through AppContext, PushService and the
 * screens' texts, and on the server, through its users and reminds tables. Some tests swap a
 * handler with server.on, making getUserInfo fail or wait, and then check that nobody ends up
 * signed in.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.chenenyu.router.Router;
import com.google.gson.JsonParser;
import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.register.NewRegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding.BindingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import push.PushService;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * The phone of the fixture user 小城, whose nickname many tests wait to see.
     */
    private static final String PHONE = "13800000001";

    @Override
    protected String data() {
        return "account.json";
    }

    @Test
    public void codeLoginShowsTheUserAndTheStartRestoresItAfterARestart() throws Exception {
        HomeActivity home = home();
        NewLoginActivity login = open(home, "newlogin_code", NewLoginActivity.class);
        // wxandcode switches the screen to its code form; passwordLogin uses userandcode for the
        // password form.
        click(login, R.id.wxandcode);
        type(login, R.id.phononum, PHONE);
        click(login, R.id.btncode);
        type(login, R.id.editcode, code(PHONE));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        // A code login also sets the push account to the phone.
        assertEquals(PHONE, PushService.account);
        assertShows(open(home, "userinfo", UserInfoActivity.class), "小城");

        // After the clear below, a fresh start must bring back userName and nickName on its own.
        AppContext.getInstance().a().clear();
        home = home();
        waitFor(() -> PHONE.equals(AppContext.getInstance().get("userName")));
        assertEquals("小城", AppContext.getInstance().get("nickName"));
        assertShows(open(home, "userinfo", UserInfoActivity.class), "小城");
    }

    @Test
    public void codeLoginRefusesAnEmptyPhoneAWrongCodeAndACodeUsedOnce() throws Exception {
        NewLoginActivity login = open(home(), "newlogin_code", NewLoginActivity.class);
        click(login, R.id.wxandcode);
        click(login, R.id.btncode);
        // Asking for a code with no phone is refused with a toast before any code exists.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phononum, PHONE);
        click(login, R.id.btncode);
        String code = code(PHONE);
        // Prefixing 0 makes the code wrong. The correct code, tried after that, is already spent,
        // so the screen stays open.
        type(login, R.id.editcode, "0" + code);
        click(login, R.id.login);
        waitForToast("验证码错误");
        type(login, R.id.editcode, code);
        click(login, R.id.login);
        waitForToast("验证码已经失效,请重新获取验证码！");
        assertFalse(login.isFinishing());
    }

    @Test
    public void olderCodeScreenRegistersANewPhoneAndMovesTheSavedScenesToTheAccount() throws Exception {
        // A scene saved while logged out, which registration is expected to move to the new
        // account.
        Hawk.put("scene_list", new ArrayList<>(Arrays.asList("5")));
        LoginCodeActivity login = open(home(), "login_code", LoginCodeActivity.class);
        type(login, R.id.login_phone, "13900000004");
        click(login, R.id.login_getcode);
        type(login, R.id.login_code, code("13900000004"));
        click(login, R.id.login_commit);
        waitFor(() -> login.findViewById(R.id.login_addname_layout).getVisibility() == View.VISIBLE);
        // The & in both the nickname and the password must reach the server whole.
        type(login, R.id.login_nickname, "新朋友&");
        type(login, R.id.login_password, "abc&def");
        click(login, R.id.login_nickname_on);
        waitFor(login::isFinishing);
        assertEquals("新朋友&", AppContext.getInstance().get("nickName"));
        assertEquals("abc&def", StubServer.find(server.list("users"), "username", "13900000004").get("password").getAsString());
        // Moving the scene adds one remind and the push tag Scene_137_5, and the saved list is
        // then removed from Hawk.
        waitFor(() -> server.list("reminds").size() == 1);
        assertTrue(PushService.accountTags.contains("Scene_137_5"));
        assertFalse(Hawk.contains("scene_list"));
    }

    @Test
    public void passwordLoginTakesTheRightPasswordOnlyAndMasksTheNameOfAUserWithoutNickName() throws Exception {
        NewLoginActivity login = open(home(), "newlogin_code", NewLoginActivity.class);
        passwordLogin(login, "13800000000", "654321");
        waitForToast("密码错误！");
        passwordLogin(login, "13800000000", "123456");
        waitFor(login::isFinishing);
        // A user without a nickname is shown as the phone with its middle four digits masked:
        // 13800000000 becomes 138****0000.
        assertEquals("138****0000", AppContext.getInstance().get("nickName"));
    }

    @Test
    public void aLoginOrBindingWhoseUserInfoIsRefusedSignsNobodyIn() throws Exception {
        // Every getUserInfo call fails with 211, so the password, code and WeChat-binding paths
        // must each stay on their screen.
        server.on("/App_Config/user/getUserInfo", (s, r) -> StubServer.fail(211, "该账号未注册"));
        HomeActivity home = home();
        NewLoginActivity login = open(home, "newlogin_code", NewLoginActivity.class);
        passwordLogin(login, "13800000000", "123456");
        waitForToast("该账号未注册");
        assertFalse(login.isFinishing());

        login = open(home, "newlogin_code", NewLoginActivity.class);
        click(login, R.id.wxandcode);
        type(login, R.id.phononum, PHONE);
        click(login, R.id.btncode);
        type(login, R.id.editcode, code(PHONE));
        // The reset matters: the previous attempt left the same toast text, which would otherwise
        // end the wait at once.
        ShadowToast.reset();
        click(login, R.id.login);
        waitForToast("该账号未注册");
        assertFalse(login.isFinishing());

        Map<String, String> weChatUser = new HashMap<>();
        weChatUser.put("uid", "wx-3");
        weChatUser.put("name", "微信新人");
        UMShareAPI.platformInfo = weChatUser;
        login = open(home, "newlogin_code", NewLoginActivity.class);
        click(login, R.id.wxlogin);
        BindingActivity binding = next(login, BindingActivity.class);
        type(binding, R.id.phononum, "13900000005");
        click(binding, R.id.btncode);
        type(binding, R.id.editcode, code("13900000005"));
        ShadowToast.reset();
        click(binding, R.id.binding);
        waitForToast("该账号未注册");
        assertFalse(binding.isFinishing());
        assertNull(AppContext.getInstance().get("userName"));
    }

    @Test
    public void aLoginAnsweredAfterItsTabWasLeftIsDroppedQuietly() throws Exception {
        // The semaphore starts with no permits. The handler holds each getUserInfo reply until the
        // test releases one, and only PHONE gets a user back.
        Semaphore answer = new Semaphore(0);
        server.on("/App_Config/user/getUserInfo", (s, r) -> {
            hold(answer);
            return r.param("username").equals(PHONE) ? StubServer.ok(StubServer.find(s.list("users"), "username", PHONE)) : null;
        });
        NewLoginActivity login = open(home(), "newlogin_code", NewLoginActivity.class);
        click(login, R.id.wxandcode);
        type(login, R.id.phononum, PHONE);
        click(login, R.id.btncode);
        type(login, R.id.editcode, code(PHONE));
        click(login, R.id.login);
        waitFor(() -> server.seen.toString().contains("getUserInfo"));
        // Leaving the code tab before the reply is let through is the case under test: the late
        // reply must neither sign in nor finish the screen.
        click(login, R.id.wxandcode);
        answer.release();
        settle();

        passwordLogin(login, "13800000000", "123456");
        // Splitting on getUserInfo gives 3 parts once it appears twice in the log, so this waits
        // for the second request.
        waitFor(() -> server.seen.toString().split("getUserInfo").length > 2);
        click(login, R.id.wxandcode);
        answer.release();
        settle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginScreenRecreatedOnItsCodeTabShowsOneForm() throws Exception {
        ActivityController<NewLoginActivity> login = Robolectric.buildActivity(NewLoginActivity.class).setup();
        // Robolectric builds this login screen on its own, without the home.
        click(login.get(), R.id.wxandcode);
        login.recreate();
        settle();
        // After recreating on the code tab, frameLayout must hold one form, not one per creation.
        assertEquals(1, ((ViewGroup) login.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void registerANewPhoneWithACodeThenLogInWithIt() throws Exception {
        HomeActivity home = home();
        NewLoginActivity login = open(home, "newlogin_code", NewLoginActivity.class);
        click(login, R.id.userandcode);
        click(login, R.id.register);
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        type(register, R.id.editname, "新人&老友");
        type(register, R.id.phononum, "13900000002");
        type(register, R.id.editpassword, "abcdef");
        click(register, R.id.btncode);
        type(register, R.id.editcode, code("13900000002"));
        click(register, R.id.register);
        waitFor(register::isFinishing);
        assertEquals("新人&老友", AppContext.getInstance().get("nickName"));

        // The clear drops the session, so the second part checks a plain password login with the
        // new phone and password.
        AppContext.getInstance().a().clear();
        login = open(home, "newlogin_code", NewLoginActivity.class);
        passwordLogin(login, "13900000002", "abcdef");
        waitFor(login::isFinishing);
        assertEquals("13900000002", AppContext.getInstance().get("userName"));
    }

    @Test
    public void registerRefusesAnExistingPhoneAndSendsANewOnesNickNameWhole() throws Exception {
        RegisterActivity register = open(home(), "register", RegisterActivity.class);
        type(register, R.id.phononum, PHONE);
        click(register, R.id.btncode);
        type(register, R.id.editcode, code(PHONE));
        type(register, R.id.editpassword, "abcdef");
        click(register, R.id.register);
        waitForToast("该手机号已经被注册！");
        // The fixture has 2 users, and a refused registration must not add a third.
        assertEquals(2, server.list("users").size());

        // The password typed above is still in its field for this second attempt.
        type(register, R.id.phononum, "13900000003");
        type(register, R.id.editname, "新人&老友");
        click(register, R.id.btncode);
        type(register, R.id.editcode, code("13900000003"));
        click(register, R.id.register);
        waitFor(() -> server.list("users").size() == 3);
        assertEquals("新人&老友", StubServer.find(server.list("users"), "username", "13900000003").get("nickName").getAsString());
    }

    @Test
    public void weChatSignInBindsAPhoneWithACodeAndThenLogsInAtOnce() throws Exception {
        Map<String, String> weChatUser = new HashMap<>();
        weChatUser.put("uid", "wx-2");
        weChatUser.put("name", "微信用户");
        // UMShareAPI.platformInfo gives the WeChat user that the sign-in receives.
        UMShareAPI.platformInfo = weChatUser;
        HomeActivity home = home();
        NewLoginActivity login = open(home, "newlogin_code", NewLoginActivity.class);
        // The first WeChat sign-in leads to BindingActivity, which shows the WeChat name.
        click(login, R.id.wxlogin);
        BindingActivity binding = next(login, BindingActivity.class);
        assertShows(binding, "微信用户");
        type(binding, R.id.phononum, "13900000003");
        click(binding, R.id.btncode);
        type(binding, R.id.editcode, code("13900000003"));
        click(binding, R.id.binding);
        waitFor(binding::isFinishing);
        assertEquals("13900000003", AppContext.getInstance().get("userName"));

        // The second WeChat sign-in logs in with no binding screen, because binding stored the
        // openid wx-2 on the new user.
        login = open(home, "newlogin_code", NewLoginActivity.class);
        click(login, R.id.wxlogin);
        waitFor(login::isFinishing);
        assertEquals("wx-2", StubServer.find(server.list("users"), "username", "13900000003").get("openid").getAsString());
    }

    @Test
    public void theLoginScreensLinksResetAPasswordAndLogInByPassword() throws Exception {
        // The page rows hold the 登录 and 验证码登录 entries used below, and they later show the
        // signed-in name.
        HomeActivity home = mine();
        View page = home.findViewById(R.id.rows);
        find(page, "登录").performClick();
        NewLoginActivity login = next(home, NewLoginActivity.class);
        click(login, R.id.userandcode);
        click(login, R.id.modifypwd);
        ModifyActivity modify = next(login, ModifyActivity.class);
        type(modify, R.id.phononum, PHONE);
        click(modify, R.id.btncode);
        type(modify, R.id.editcode, code(PHONE));
        type(modify, R.id.editpassword, "654321");
        click(modify, R.id.modify);
        // Waits until the modify screen's texts include the phone. The login screen, still open
        // underneath, is then used with the new password.
        assertShows(modify, PHONE);
        passwordLogin(login, PHONE, "654321");
        waitFor(() -> find(page, "小城") != null);

        // The older code-login screen links back to the password screen through normal_login.
        find(page, "验证码登录").performClick();
        LoginCodeActivity codeLogin = next(home, LoginCodeActivity.class);
        click(codeLogin, R.id.normal_login);
        login = next(codeLogin, NewLoginActivity.class);
        passwordLogin(login, "13800000000", "123456");
        waitFor(() -> find(page, "138****0000") != null);
    }

    @Test
    public void codeLoginOfANewPhoneOpensTheRegisterScreenWhichSignsTheNewUserIn() throws Exception {
        HomeActivity home = mine();
        find(home.findViewById(R.id.rows), "登录").performClick();
        NewLoginActivity login = next(home, NewLoginActivity.class);
        click(login, R.id.wxandcode);
        type(login, R.id.phononum, "13900000005");
        click(login, R.id.btncode);
        String code = code("13900000005");
        type(login, R.id.editcode, code);
        click(login, R.id.login);
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        type(register, R.id.editname, "新人");
        type(register, R.id.phononum, "13900000005");
        type(register, R.id.editpassword, "abcdef");
        type(register, R.id.editcode, code);
        click(register, R.id.register);
        waitFor(register::isFinishing);
        // Hands the login screen the register screen's result code, as the system would on return;
        // that closes the login screen too.
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        waitFor(() -> find(home.findViewById(R.id.rows), "新人") != null);
        assertEquals("13900000005", AppContext.getInstance().get("userName"));
    }

    @Test
    public void userInfoShowsTheUserSavesANewNickNameAndUploadsAHead() throws Exception {
        // With the same token on the user record and in Hawk, starting the home signs 小城 in
        // without a login screen.
        StubServer.find(server.list("users"), "username", PHONE).addProperty("token", "t-1");
        Hawk.put("token", "t-1");
        HomeActivity home = home();
        waitFor(() -> PHONE.equals(AppContext.getInstance().get("userName")));
        Router.build("userinfo").go(home);
        UserInfoActivity info;
        synchronized (server) {
            info = next(home, UserInfoActivity.class);
            click(info, R.id.save);
        }
        // The screen shows the fixture's e-mail, and a new nickname is saved both in AppContext
        // and on the server.
        assertShows(info, "xc@cityapp.example");
        type(info, R.id.nickname, "大城");
        click(info, R.id.save);
        waitFor(() -> "大城".equals(AppContext.getInstance().get("nickName")));
        assertEquals("大城", StubServer.find(server.list("users"), "username", PHONE).get("nickName").getAsString());

        File picture = appFile("head.png");
        // Any bytes do for the picture file; success is seen as the user record gaining a logo.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(info, R.id.head);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> StubServer.find(server.list("users"), "username", PHONE).has("logo"));
    }

    @Test
    public void aRouteThatNeedsLoginOpensTheLoginScreenWhenNobodyIsLoggedIn() throws Exception {
        HomeActivity home = home();
        Router.build("userinfo").go(home);
        // With nobody logged in, userinfo opens the login screen with a toast instead.
        assertTrue(next(home, NewLoginActivity.class) != null);
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginCheckThatCannotReachTheServerOpensTheLoginScreenEvenAfterOneThatPassed() throws Exception {
        StubServer.find(server.list("users"), "username", PHONE).addProperty("token", "t-1");
        Hawk.put("token", "t-1");
        HomeActivity home = home();
        waitFor(() -> PHONE.equals(AppContext.getInstance().get("userName")));
        open(home, "userinfo", UserInfoActivity.class);
        // The push account is set here so the end can check that a failed check leaves it as it
        // was.
        PushService.account = PHONE;
        System.setProperty("https.proxyPort", "1");
        // evictAll closes the idle pooled connections, so the next check must open a new one under
        // the changed proxy port and cannot reach the server.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        Router.build("userinfo").go(home);
        // The failed check opens the login screen, even though the same route passed just before.
        assertTrue(next(home, NewLoginActivity.class) != null);
        assertEquals(PHONE, PushService.account);
    }

    private HomeActivity home() throws Exception {
        // The app starts at MainActivity, which goes on to the home screen.
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeActivity.class);
    }

    /** the home screen on its 我的 tab */
    private HomeActivity mine() throws Exception {
        // The config gets a 我的 menu entry before the home is opened, so that tab exists to switch
        // to.
        server.table("config").getAsJsonObject().getAsJsonArray("menus").add(JsonParser.parseString("{\"name\": \"我的\", \"type\": \"mine\"}"));
        return HomeTest.openTab("我的");
    }

    private static <T extends Activity> T open(Activity from, String route, Class<T> type) throws Exception {
        Router.build(route).go(from);
        return next(from, type);
    }

    private void passwordLogin(NewLoginActivity login, String phone, String password) throws Exception {
        // Works from either tab: the password field exists only on the password form, so a missing
        // field means switching first.
        if (login.findViewById(R.id.edipassword) == null) click(login, R.id.userandcode);
        type(login, R.id.phononum, phone);
        type(login, R.id.edipassword, password);
        click(login, R.id.login);
    }

    private String code(String phone) throws Exception {
        // The code is read from the stub's captchas table once the code request has put it there,
        // so no SMS is involved.
        waitFor(() -> server.table("captchas").getAsJsonObject().has(phone));
        return server.table("captchas").getAsJsonObject().get(phone).getAsString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertShows(Activity activity, String text) throws Exception {
        // Searches every text in the window, not just one view.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }
}
