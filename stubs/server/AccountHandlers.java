// Stand-in for the app's account server: users and their passwords (MD5 as the app sends them), SMS codes
// made per phone (printed to the log and kept in the "captchas" table, each checked once), tokens issued
// at login and decoded later, WeChat openids bound to phones; a user added here gets an empty wallet and
// is known to the circle under their nickname.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

public class AccountHandlers {
    private static final String USER = "/App_Config/user/";
    private static final Random random = new Random();

    public static void register(StubServer s) {
        s.on(USER + "userExist", (server, r) -> {
            JsonObject data = new JsonObject();
            data.addProperty("exist", user(server, r.param("username")) != null);
            return StubServer.ok(data);
        });
        s.on(USER + "newGetCaptcha", (server, r) -> {
            String phone = r.param("telphone");
            if (phone == null || phone.isEmpty()) return StubServer.fail(201, "参数异常");
            String code = String.format("%06d", random.nextInt(1000000));
            server.table("captchas").getAsJsonObject().addProperty(phone, code);
            // In this stub the code is only printed to standard output and kept in the captchas
            // table, so no SMS reaches the phone. The app's account server sends it to the phone
            // as an SMS.
            System.out.println("captcha for " + phone + ": " + code);
            return StubServer.ok(null);
        });
        s.on(USER + "newCaptchaLogin", (server, r) -> {
            JsonObject refused = captcha(server, r.param("telphone"), r.param("captcha"));
            if (refused != null) return refused;
            JsonObject user = user(server, r.param("telphone"));
            if (user == null) {
                if (empty(r.param("nickname"))) return StubServer.fail(211, "该账号未注册");
                user = add(server, r.param("telphone"), r.param("password"), r.param("nickname"));
            }
            return login(user);
        });
        s.on(USER + "newLogin", (server, r) -> {
            JsonObject user = user(server, r.param("username"));
            if (user == null) return StubServer.fail(211, "该账号未注册");
            if (!user.get("password").getAsString().equals(r.param("password"))) return StubServer.fail(212, "密码错误");
            return login(user);
        });
        s.on(USER + "newMobileRegister", (server, r) -> {
            if (user(server, r.param("username")) != null) return StubServer.fail(210, "该手机号已经被注册");
            JsonObject refused = captcha(server, r.param("username"), r.param("captcha"));
            if (refused != null) return refused;
            return login(add(server, r.param("username"), r.param("password"), r.param("nickname")));
        });
        s.on(USER + "newChangePassword", (server, r) -> {
            JsonObject user = user(server, r.param("username"));
            if (user == null) return StubServer.fail(211, "该账号未注册");
            JsonObject refused = captcha(server, r.param("username"), r.param("captcha"));
            if (refused != null) return refused;
            user.addProperty("password", r.param("password"));
            return login(user);
        });
        s.on(USER + "getUserInfo", (server, r) -> {
            JsonObject user = user(server, r.param("username"));
            return user == null ? StubServer.fail(211, "该账号未注册") : StubServer.ok(info(user));
        });
        s.on(USER + "editUserInfo", (server, r) -> {
            JsonObject user = user(server, r.param("username"));
            if (user == null) return StubServer.fail(211, "该账号未注册");
            if (r.param("nickname") != null) user.addProperty("nickName", r.param("nickname"));
            if (r.param("email") != null) user.addProperty("email", r.param("email"));
            return StubServer.ok(null);
        });
        s.on(USER + "uploadHead", (server, r) -> {
            JsonObject user = user(server, r.param("username"));
            if (user == null || empty(r.param("logo"))) return StubServer.fail(201, "参数异常");
            user.addProperty("logo", "http://img.cityapp.example/head/" + r.param("logo").hashCode() + ".png");
            return StubServer.ok(null);
        });
        s.on(USER + "decodeUserInfo", (server, r) -> {
            JsonObject user = StubServer.find(server.list("users"), "token", r.param("token"));
            return user == null || empty(r.param("token")) ? StubServer.fail(213, "登录已失效") : StubServer.ok(info(user));
        });
        s.on(USER + "weChatInfo", (server, r) -> {
            if (StubServer.find(server.list("users"), "openid", r.param("openid")) == null) return StubServer.fail(211, "未绑定");
            JsonObject data = new JsonObject();
            data.addProperty("openid", r.param("openid"));
            return StubServer.ok(data);
        });
        s.on(USER + "wechatAuthorize", (server, r) -> {
            if (empty(r.param("telphone"))) {
                JsonObject user = StubServer.find(server.list("users"), "openid", r.param("openid"));
                return user == null ? StubServer.fail(211, "未绑定") : login(user);
            }
            JsonObject refused = captcha(server, r.param("telphone"), r.param("captcha"));
            if (refused != null) return refused;
            JsonObject user = user(server, r.param("telphone"));
            if (user == null) user = add(server, r.param("telphone"), "", r.param("nickname"));
            user.addProperty("openid", r.param("openid"));
            if (!empty(r.param("logo"))) user.addProperty("logo", r.param("logo"));
            return login(user);
        });
        s.on("/attention/remind", (server, r) -> {
            JsonObject remind = new JsonObject();
            remind.addProperty("userName", r.param("userName"));
            remind.addProperty("sceneId", r.param("sceneId"));
            server.list("reminds").add(remind);
            return StubServer.ok(remind);
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject user(StubServer server, String phone) {
        return empty(phone) ? null : StubServer.find(server.list("users"), "username", phone);
    }

    /** null when the phone's code is the one given; the code is used up either way */
    private static JsonObject captcha(StubServer server, String phone, String code) {
        JsonObject codes = server.table("captchas").getAsJsonObject();
        if (empty(phone) || !codes.has(phone)) return StubServer.fail(208, "验证码已经失效,请重新获取验证码");
        boolean right = codes.remove(phone).getAsString().equals(code);
        return right ? null : StubServer.fail(202, "验证码错误");
    }

    private static JsonObject add(StubServer server, String phone, String password, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("username", phone);
        user.addProperty("telphone", phone);
        user.addProperty("password", password == null ? "" : password);
        user.addProperty("nickName", nickName);
        server.list("users").add(user);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("username", phone);
        for (String coins : new String[]{"yesterdayCoin", "todayCoin", "currCoin", "currMoney"}) wallet.addProperty(coins, 0);
        wallet.add("coinList", new JsonArray());
        JsonObject member = new JsonObject();
        member.addProperty("username", phone);
        member.addProperty("nickName", nickName);
        if (server.list("wallets") != null) server.list("wallets").add(wallet);
        if (server.list("circle_users") != null) server.list("circle_users").add(member);
        return user;
    }

    private static JsonObject login(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        data.addProperty("username", user.get("username").getAsString());
        data.addProperty("token", user.get("token").getAsString());
        return StubServer.ok(data);
    }

    private static JsonObject info(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("token");
        data.remove("openid");
        return data;
    }
}
