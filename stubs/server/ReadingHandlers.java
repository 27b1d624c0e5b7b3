// Stand-in for the reading servers' own rules: read counts of articles, pictures and recommended
// news, coins for reading, recommended news comments (newest first, paged) that the app adds, the
// small-video lists by section and the next videos after the one shown.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

public class ReadingHandlers {
    static final int NEXT_VIDEOS = 3;

    public static void register(StubServer s) {
        s.on("/App_Config/news/NewsCount", (server, r) -> {
            for (String table : new String[]{"news", "pictureNews"}) {
                JsonObject found = StubServer.find(server.list(table), "newsId", r.param("newsId"));
                if (found != null) return StubServer.ok(new JsonPrimitive(add(found, "hitCount")));
            }
            JsonObject other = server.table("newsCount") == null ? null : StubServer.find(server.list("newsCount"), "newsId", r.param("newsId"));
            return other == null ? StubServer.fail(404, "not found") : StubServer.ok(new JsonPrimitive(add(other, "count")));
        });
        s.on("/api#readNews", (server, r) -> {
            JsonObject user = StubServer.find(server.list("users"), "username", r.param("username"));
            if (user == null) return StubServer.fail(3, "no such user");
            int coin = server.table("readCoin").getAsInt();
            user.addProperty("coin", (user.has("coin") ? user.get("coin").getAsInt() : 0) + coin);
            JsonObject answer = new JsonObject();
            answer.addProperty("coin", coin);
            return StubServer.ok(answer);
        });
        s.on("/NewsControl/comment/list", (server, r) -> {
            JsonArray mine = new JsonArray();
            JsonArray all = server.list("recComments");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("newId").getAsString().equals(r.param("newsId"))) mine.add(all.get(i));
            }
            return StubServer.ok(page(mine, r, "number"));
        });
        s.on("/NewsControl/comment/addCom", (server, r) -> {
            JsonObject news = StubServer.find(server.list("recNews"), "newsId", r.param("newId"));
            if (news == null) return StubServer.fail(404, "not found");
            JsonObject comment = new JsonObject();
            for (String field : new String[]{"newId", "content", "userName", "nickName", "userAvatar"}) comment.addProperty(field, r.param(field));
            comment.addProperty("addTime", "刚刚");
            server.list("recComments").add(comment);
            add(news, "commentCount");
            return StubServer.ok(null);
        });
        s.on("/NewsControl/recommendNews/newNews", (server, r) -> StubServer.ok(page(videos(server, r.param("sectionId")), r, "number")));
        s.on("/NewsControl/recommendNews/listBySection", (server, r) -> StubServer.ok(page(videos(server, r.param("sectionId")), r, "number")));
        s.on("/NewsControl/recommendNews/randomBySection", (server, r) -> {
            JsonArray all = server.list("recNews");
            JsonArray next = new JsonArray();
            boolean after = false;
            for (JsonElement e : all) {
                JsonObject news = e.getAsJsonObject();
                if (after && news.has("video") && next.size() < NEXT_VIDEOS) next.add(news);
                after |= news.get("newsId").getAsString().equals(r.param("newsId"));
            }
            return next.size() == 0 ? StubServer.fail(202, "no more") : StubServer.ok(next);
        });
    }

    private static int add(JsonObject record, String field) {
        int value = (record.has(field) ? record.get(field).getAsInt() : 0) + 1;
        record.addProperty(field, value);
        return value;
    }

    /** the recommended videos of the given sections (comma separated), each with its ID as the lists read it */
    private static JsonArray videos(StubServer server, String sections) {
        List<String> wanted = Arrays.asList(String.valueOf(sections).split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("recNews")) {
            JsonObject news = e.getAsJsonObject();
            if (news.has("video") && wanted.contains(news.get("catalogID").getAsString())) {
                JsonObject item = news.deepCopy();
                item.addProperty("ID", news.get("newsId").getAsString());
                out.add(item);
            }
        }
        return out;
    }

    /** the 1-based "page" of the given size (ten when the size param is absent) */
    private static JsonArray page(JsonArray all, StubServer.Request r, String size) {
        int page = StubServer.toInt(r.param("page"), 1);
        int n = StubServer.toInt(r.param(size), 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * n; i < Math.min(all.size(), page * n); i++) out.add(all.get(i));
        return out;
    }
}
