// Stand-in for the civilisation-practice servers' own rules: volunteer sign-up and look-up, ranks,
// search, orders, the home counts and the welcome coins, over the tables of data/practice.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class PracticeHandlers {

    public static void register(StubServer s) {
        s.on("/vol/join", PracticeHandlers::join);
        s.on("/vol/isVol", (server, r) -> {
            JsonObject vol = StubServer.find(server.list("volunteers"), "phone", r.param("phone"));
            JsonObject data = new JsonObject();
            data.addProperty("volId", vol == null ? 0 : vol.get("id").getAsInt());
            data.addProperty("status", vol == null ? "" : vol.get("status").getAsString());
            return StubServer.ok(data);
        });
        s.on("/vol/search", (server, r) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("volunteers")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(r.param("key"))) found.add(e);
            }
            return StubServer.ok(page(found, r));
        });
        s.on("/vol/listByScore", (server, r) -> StubServer.ok(page(sorted(server.list("volunteers"), "totalScore"), r)));
        s.on("/vol/listByActNum", (server, r) -> StubServer.ok(page(sorted(server.list("volunteers"), "serviceNums"), r)));
        s.on("/vol/listByActTime", (server, r) -> StubServer.ok(page(sorted(server.list("volunteers"), "serviceTimes"), r)));
        s.on("/vol/details", PracticeHandlers::details);
        s.on("/vol/briefInfo", PracticeHandlers::details);
        s.on("/street/listByScore", (server, r) -> StubServer.ok(page(sorted(streets(server, r), "score"), r)));
        s.on("/street/listByActNums", (server, r) -> StubServer.ok(page(sorted(streets(server, r), "actNums"), r)));
        s.on("/street/listByActTime", (server, r) -> StubServer.ok(page(sorted(streets(server, r), "actTimes"), r)));
        s.on("/ins/homeHL", (server, r) -> {
            JsonObject home = new JsonObject();
            home.addProperty("volCount", server.list("volunteers").size());
            home.addProperty("actCount", server.list("acts").size());
            home.addProperty("catalogId", server.table("practiceHome").getAsJsonObject().get("catalogId").getAsString());
            home.add("recAct", server.list("acts"));
            return StubServer.ok(home);
        });
        s.on("/ins/TSsendCoin", PracticeHandlers::coin);
        s.on("/order/add", (server, r) -> {
            JsonObject order = new JsonObject();
            for (String f : new String[]{"address", "detail", "name", "creator", "phone"}) order.addProperty(f, r.param(f));
            order.add("", new Gson().toJsonTree(r.values.get("")));
            JsonObject type = StubServer.find(server.table("orderOption").getAsJsonObject().getAsJsonArray("types"), "id", r.param("type"));
            order.addProperty("typeName", type == null ? "" : type.get("name").getAsString());
            order.addProperty("status", 0);
            order.add("images", JsonParser.parseString(r.param("imgs")));
            server.list("orders").add(order);
            return StubServer.ok(null);
        });
    }

    /** the welcome coins of an approved volunteer: flag 0 asks whether they are still to be had, 1 takes them */
    private static JsonObject coin(StubServer server, StubServer.Request r) {
        JsonObject vol = StubServer.find(server.list("volunteers"), "phone", r.param("phone"));
        if (vol == null || !"PASS".equals(vol.get("status").getAsString())) return StubServer.fail(201, "请先成为小美！");
        if (vol.has("coins")) return StubServer.fail(202, "小美币已领取！");
        if ("1".equals(r.param("flag"))) vol.addProperty("coins", 100);
        return StubServer.ok(null);
    }

    /** a volunteer's sign-up: name and phone are required, one volunteer per phone */
    private static JsonObject join(StubServer server, StubServer.Request r) {
        String name = r.param("name"), phone = r.param("phone");
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) return StubServer.fail(201, "姓名和手机号不能为空");
        JsonArray volunteers = server.list("volunteers");
        JsonObject same = StubServer.find(volunteers, "phone", phone);
        if (same != null) {
            JsonArray contracts = new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("name", same.get("name").getAsString());
            contracts.add(c);
            JsonObject o = StubServer.fail(305, "该手机号已是小美：");
            o.addProperty("data", contracts.toString());
            return o;
        }
        JsonObject vol = new JsonObject();
        vol.addProperty("id", volunteers.size() + 1);
        vol.addProperty("name", name);
        vol.addProperty("phone", phone);
        vol.addProperty("status", "NOT_VERIFY");
        for (String f : new String[]{"serviceNums", "serviceTimes", "totalScore", "annualScore"}) vol.addProperty(f, 0);
        for (String f : new String[]{"tagIds", "orgIds", "permanentAddress", "politicalFace", "workAddress", "logo", "orgName", "orgDes", "orgType"}) vol.addProperty(f, r.param(f));
        vol.add("", new Gson().toJsonTree(r.values.get("")));
        vol.add("orgs", new JsonArray());
        volunteers.add(vol);
        return StubServer.ok(new JsonPrimitive("0"));
    }

    /** a volunteer with the places in the three ranks */
    private static JsonObject details(StubServer server, StubServer.Request r) {
        JsonArray all = server.list("volunteers");
        JsonObject vol = StubServer.find(all, "id", r.param("volId"));
        if (vol == null) return StubServer.fail(202, "暂无任何内容！");
        JsonObject out = vol.deepCopy();
        out.addProperty("ranking", rank(all, vol, "totalScore"));
        out.addProperty("rankingByTime", rank(all, vol, "serviceTimes"));
        out.addProperty("rankingByActNum", rank(all, vol, "serviceNums"));
        return StubServer.ok(out);
    }

    private static String rank(JsonArray all, JsonObject vol, String field) {
        return String.valueOf(indexOf(sorted(all, field), vol) + 1);
    }

    private static int indexOf(JsonArray all, JsonObject o) {
        for (int i = 0; i < all.size(); i++) if (all.get(i) == o) return i;
        return -1;
    }

    private static JsonArray streets(StubServer server, StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("streets")) {
            if (e.getAsJsonObject().get("instId").getAsString().equals(r.param("instId"))) out.add(e);
        }
        return out;
    }

    /** highest first */
    private static JsonArray sorted(JsonArray all, String field) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : all) list.add(e);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get(field).getAsLong(), a.getAsJsonObject().get(field).getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(e);
        return out;
    }

    /** pages of ten, 1-based */
    private static JsonArray page(JsonArray all, StubServer.Request r) {
        int page = StubServer.toInt(r.param("page"), 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) out.add(all.get(i));
        return out;
    }
}
