// Stand-in for the reading servers' own rules: articles and pictures marked as the user's collection or
// not, read and like counts, comments that the app adds, coins for reading, recommended news comments
// (newest first, paged), the small-video lists by section and the next videos after the one shown.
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
        s.on("/App_Config/news/commonNews", (server, r) -> detail(server, "news", r));
        s.on("/App_Config/news/imageNews", (server, r) -> detail(server, "pictureNews", r));
        s.on("/App_Config/interface#getGoodViewCount", (server, r) -> like(server, r.param("ID"), 1));
        s.on("/App_Config/interface#getCancelGoodViewCount", (server, r) -> like(server, r.param("ID"), -1));
        s.on("/App_Config/interface#addComment", (server, r) -> {
            JsonObject news = StubServer.find(server.list("news"), "newsId", r.param("articleId"));
            if (news == null) return StubServer.fail(404, "not found");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentUser", r.param("commentUser"));
            comment.addProperty("content", r.param("content"));
            comment.addProperty("addTime", "刚刚");
            if (!news.has("articleComment")) news.add("articleComment", new JsonArray());
            news.getAsJsonArray("articleComment").add(comment);
            add(news, "commentCount", 1);
            return WalletHandlers.done();
        });
        s.on("/App_Config/news/NewsCount", (server, r) -> {
            JsonObject found = article(server, r.param("newsId"));
            if (found != null) return StubServer.ok(new JsonPrimitive(add(found, "hitCount", 1)));
            JsonObject other = server.table("newsCount") == null ? null : StubServer.find(server.list("newsCount"), "newsId", r.param("newsId"));
            return other == null ? StubServer.fail(404, "not found") : StubServer.ok(new JsonPrimitive(add(other, "count", 1)));
        });
        s.on("/api#readNews", (server, r) -> WalletHandlers.credit(server, r, server.table("readCoin"), "2", 3, "no such user"));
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
            add(news, "commentCount", 1);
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

    private static int add(JsonObject record, String field, int by) {
        int value = (record.has(field) ? record.get(field).getAsInt() : 0) + by;
        record.addProperty(field, value);
        return value;
    }

    /** the article (or picture set) of that id */
    static JsonObject article(StubServer server, String id) {
        JsonObject found = StubServer.find(server.list("news"), "newsId", id);
        return found != null ? found : StubServer.find(server.list("pictureNews"), "newsId", id);
    }

    /** the record with isCollect 1 when the request's user has collected it */
    private static JsonObject detail(StubServer server, String table, StubServer.Request r) {
        JsonObject found = StubServer.find(server.list(table), "newsId", r.param("newsId"));
        if (found == null) return StubServer.fail(404, "not found");
        JsonObject data = found.deepCopy();
        data.addProperty("isCollect", WalletHandlers.pair(server.list("collects"), "userName", r.param("userName"), "ID", r.param("newsId")) == null ? 0 : 1);
        return StubServer.ok(data);
    }

    private static JsonObject like(StubServer server, String id, int by) {
        JsonObject news = StubServer.find(server.list("news"), "newsId", id);
        return news == null ? StubServer.fail(404, "not found") : StubServer.ok(new JsonPrimitive(add(news, "goodViewCount", by)));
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
