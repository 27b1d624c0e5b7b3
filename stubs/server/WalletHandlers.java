// Stand-in for the app's wallet, message, collection, share-link and circle-relation servers: each user's
// records from the data's tables, paged after the last date (or id) the app already shows, the posts that
// change them (a collected article or picture set goes first in the user's collection), and the coins a kind
// of action earns (coinRewards by type), credited to the user's wallet, as are those for reading an article or a
// coupon page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class WalletHandlers {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        s.on("/api#myCoin", (server, r) -> {
            JsonObject wallet = StubServer.find(server.list("wallets"), "username", r.param("username"));
            if (wallet == null) return StubServer.fail(15, "用户不存在！");
            JsonObject data = wallet.deepCopy();
            data.add("exchangeList", after(server.list("coinHistory"), "username", r.param("username"), "date", ""));
            return StubServer.ok(data);
        });
        s.on("/api#gainCoin", (server, r) -> {
            JsonElement coin = server.table("coinRewards").getAsJsonObject().get(r.param("type"));
            if (coin == null) return StubServer.fail(14, "行为不存在！");
            return credit(server, r, coin, r.param("type"), 15, "用户不存在！");
        });
        s.on("/api#coinHistory", (server, r) -> StubServer.ok(after(server.list("coinHistory"), "username", r.param("username"), "date", r.param("lastDate"))));
        s.on("/api#myWallet", (server, r) -> StubServer.ok(after(server.list("moneyHistory"), "username", r.param("username"), "date", r.param("lastDate"))));
        s.on("/api#cashHistory", (server, r) -> StubServer.ok(after(server.list("cashHistory"), "username", r.param("username"), "gmtCreate", r.param("lastDate"))));
        s.on("/api#msgHistory", (server, r) -> StubServer.ok(after(server.list("messages"), "username", r.param("username"), "date", r.param("lastDate"))));
        s.on("/api#flagMsg", (server, r) -> {
            for (JsonElement e : server.list("messages")) {
                if (is(e, "username", r.param("username"))) e.getAsJsonObject().addProperty("flag", 1);
            }
            return StubServer.ok(null);
        });
        s.on("/App_Config/app/CollectNews", (server, r) -> {
            JsonArray out = new JsonArray();
            boolean started = "0".equals(r.param("ID"));
            for (JsonElement e : server.list("collects")) {
                if (!is(e, "userName", r.param("userName"))) continue;
                if (started && out.size() < PAGE) out.add(e);
                if (is(e, "ID", r.param("ID"))) started = true;
            }
            return StubServer.ok(out);
        });
        s.on("/App_Config/interface#collectArticle", (server, r) -> {
            JsonObject article = ReadingHandlers.article(server, r.param("articleID"));
            JsonArray all = server.list("collects");
            if (article == null || pair(all, "userName", r.param("userName"), "ID", r.param("articleID")) != null) return StubServer.fail(1, "cannot collect");
            JsonObject collect = new JsonObject();
            collect.addProperty("userName", r.param("userName"));
            collect.addProperty("ID", r.param("articleID"));
            collect.add("title", article.get("title"));
            collect.addProperty("publishDate", article.has("publishDate") ? article.get("publishDate").getAsString() : "");
            collect.addProperty("type", server.list("pictureNews").contains(article) ? "2" : article.has("video") ? "5" : "1");
            first(all, collect);
            return done();
        });
        s.on("/App_Config/interface#deleteCollectArticle", (server, r) -> {
            JsonObject found = pair(server.list("collects"), "userName", r.param("userName"), "ID", r.param("articleID"));
            if (found == null) return StubServer.fail(404, "not found");
            server.list("collects").remove(found);
            return done();
        });
        s.on("/App_Config/share/shareUrlNew", (server, r) -> StubServer.ok(new JsonPrimitive("http://www.cityapp.example/share/" + r.param("type") + "/" + r.param("newsId"))));
        s.on("/api#defriendList", (server, r) -> StubServer.ok(users(server, "blocks", "username", r.param("username"), "dstUsername")));
        s.on("/api#block", (server, r) -> link(server, "blocks", r, true, 103));
        s.on("/api#unblock", (server, r) -> link(server, "blocks", r, false, 104));
        s.on("/api#fansList", (server, r) -> StubServer.ok(users(server, "follows", "dstUsername", r.param("username"), "username")));
        s.on("/api#followList", (server, r) -> StubServer.ok(users(server, "follows", "username", r.param("username"), "dstUsername")));
        s.on("/api#follow", (server, r) -> link(server, "follows", r, true, 101));
        s.on("/api#unfollow", (server, r) -> link(server, "follows", r, false, 102));
    }

    /** adds the coins to the request's user's wallet (current and today's) and first in their coin history under the type, and answers them; code and message if it has none */
    static JsonObject credit(StubServer server, StubServer.Request r, JsonElement coin, String type, int code, String message) {
        JsonObject wallet = StubServer.find(server.list("wallets"), "username", r.param("username"));
        if (wallet == null) return StubServer.fail(code, message);
        for (String field : new String[]{"currCoin", "todayCoin"}) wallet.addProperty(field, wallet.get(field).getAsInt() + coin.getAsInt());
        JsonObject record = new JsonObject();
        record.addProperty("username", r.param("username"));
        record.add("coin", coin);
        record.addProperty("date", CircleHandlers.now());
        record.addProperty("type", Integer.parseInt(type));
        first(server.list("coinHistory"), record);
        JsonObject data = new JsonObject();
        data.add("coin", coin);
        return StubServer.ok(data);
    }

    /** puts the record first, as the newest */
    private static void first(JsonArray all, JsonElement record) {
        all.add(record);
        for (int i = all.size() - 1; i > 0; i--) all.set(i, all.get(i - 1));
        all.set(0, record);
    }

    /** the user's records whose date field comes before lastDate (all when it is empty), one page */
    private static JsonArray after(JsonArray all, String owner, String user, String field, String lastDate) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (out.size() == PAGE) break;
            if (!is(e, owner, user)) continue;
            if (lastDate == null || lastDate.isEmpty() || e.getAsJsonObject().get(field).getAsString().compareTo(lastDate) < 0) out.add(e);
        }
        return out;
    }

    /** the users at the other end of the user's links, each marked friend when the user follows them */
    private static JsonArray users(StubServer server, String table, String from, String user, String to) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list(table)) {
            if (!is(e, from, user)) continue;
            String name = e.getAsJsonObject().get(to).getAsString();
            JsonObject account = StubServer.find(server.list("users"), "username", name);
            JsonObject u = new JsonObject();
            u.addProperty("username", name);
            u.addProperty("nickName", account == null ? name : account.get("nickName").getAsString());
            u.addProperty("logo", account == null || !account.has("logo") ? "" : account.get("logo").getAsString());
            u.addProperty("friend", pair(server.list("follows"), "username", user, "dstUsername", name) != null);
            out.add(u);
        }
        return out;
    }

    /** adds (or removes) the link from username to dstUsername; code when it already is (or is not) there */
    private static JsonObject link(StubServer server, String table, StubServer.Request r, boolean add, int code) {
        String user = r.param("username"), dst = r.param("dstUsername");
        if (user == null || user.isEmpty() || dst == null || dst.isEmpty()) return StubServer.fail(1, "参数异常");
        JsonObject found = pair(server.list(table), "username", user, "dstUsername", dst);
        if ((found != null) == add) return StubServer.fail(code, "");
        if (add) {
            JsonObject link = new JsonObject();
            link.addProperty("username", user);
            link.addProperty("dstUsername", dst);
            server.list(table).add(link);
        } else {
            server.list(table).remove(found);
        }
        return StubServer.ok(null);
    }

    /** the answer whose text the app checks for SUCCESS */
    static JsonObject done() {
        JsonObject done = StubServer.ok(null);
        done.addProperty("message", "SUCCESS");
        return done;
    }

    static JsonObject pair(JsonArray all, String k1, String v1, String k2, String v2) {
        for (JsonElement e : all) {
            if (is(e, k1, v1) && is(e, k2, v2)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean is(JsonElement e, String field, String value) {
        JsonElement v = e.getAsJsonObject().get(field);
        return value != null && v != null && value.equals(v.getAsString());
    }
}
