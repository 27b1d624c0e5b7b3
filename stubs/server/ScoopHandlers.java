// Stand-in for the app's scoop (reader report) servers: scoops newest first, by plate, per author
// (private ones only there) and per follower, paged after the last id the app shows, and one by id,
// with each reader's follow mark; follows that change the counts; new scoops from their submitted form (a
// plate and a title needed); and the picture/video/audio store the upload SDK uses: its zone query
// and its form upload (the circle's).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

public class ScoopHandlers {
    private static final int PAGE = 5;

    public static void register(StubServer s) {
        s.on("/broke/list", (v, r) -> page(v, r, r.param("brokeId"), r.param("userName"),
                b -> b.get("isPrivate").getAsInt() == 0 && (empty(r.param("plateId"))
                        || b.getAsJsonObject("brokePlate").get("id").getAsString().equals(r.param("plateId")))));
        s.on("/broke/userList", (v, r) -> page(v, r, r.param("brokeId"), r.param("username"),
                b -> b.get("creator").getAsString().equals(r.param("username"))
                        && (empty(r.param("isPrivate")) || b.get("isPrivate").getAsString().equals(r.param("isPrivate")))));
        s.on("/broke/attentionList", (v, r) -> page(v, r, r.param("brokeId"), r.param("username"),
                b -> follows(v, r.param("username"), b.get("id").getAsString()) != null));
        s.on("/broke/detail", (v, r) -> {
            JsonObject b = StubServer.find(v.list("brokes"), "id", r.param("brokeId"));
            return b == null ? StubServer.fail(404, "not found") : StubServer.ok(marked(v, r.param("userName"), b));
        });
        s.on("/attention/add", (v, r) -> follow(v, r, true));
        s.on("/attention/unSubscribe", (v, r) -> follow(v, r, false));
        s.on("/broke/addEncrypt", ScoopHandlers::add);
        s.on("/v2/query", (v, r) -> v.table("qiniu_zone"));
        s.on("/", CircleHandlers::upload);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** the matching scoops after the cursor (none or "0" for the first page), each with the reader's follow mark */
    static JsonObject page(StubServer v, StubServer.Request r, String cursor, String reader, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        boolean started = empty(cursor) || "0".equals(cursor);
        for (JsonElement e : v.list("brokes")) {
            JsonObject b = e.getAsJsonObject();
            if (!started) {
                started = b.get("id").getAsString().equals(cursor);
                continue;
            }
            if (!keep.test(b) || out.size() == PAGE) continue;
            out.add(marked(v, reader, b));
        }
        return out.size() == 0 ? StubServer.fail(202, "no more") : StubServer.ok(out);
    }

    /** a copy of the scoop with the reader's follow mark */
    static JsonObject marked(StubServer v, String reader, JsonObject b) {
        JsonObject item = b.deepCopy();
        item.addProperty("isAttention", follows(v, reader, b.get("id").getAsString()) != null ? 1 : 0);
        return item;
    }

    static JsonObject follows(StubServer v, String user, String id) {
        for (JsonElement e : v.list("scoop_follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userName").getAsString().equals(user) && f.get("brokeId").getAsString().equals(id)) return f;
        }
        return null;
    }

    static JsonObject follow(StubServer v, StubServer.Request r, boolean on) {
        JsonObject b = StubServer.find(v.list("brokes"), "id", r.param("borkeId"));
        JsonObject f = follows(v, r.param("userName"), r.param("borkeId"));
        if (b == null || empty(r.param("userName")) || (f != null) == on) return StubServer.fail(1, "not changed");
        if (on) {
            f = new JsonObject();
            f.addProperty("userName", r.param("userName"));
            f.addProperty("brokeId", r.param("borkeId"));
            v.list("scoop_follows").add(f);
        } else {
            v.list("scoop_follows").remove(f);
        }
        b.addProperty("attention", b.get("attention").getAsInt() + (on ? 1 : -1));
        return StubServer.ok(null);
    }

    /** a new scoop, first in the lists: pictures from imagesStr, a video from videoUrl/videoCover, audio from imagesStr */
    static JsonObject add(StubServer v, StubServer.Request r) {
        JsonObject plate = StubServer.find(v.list("scoop_plates"), "id", r.param("plateId"));
        if (plate == null || empty(r.param("title")) || empty(r.param("creator"))) return StubServer.fail(1, "no plate or title");
        int id = 1;
        for (JsonElement e : v.list("brokes")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        String type = r.param("type");
        JsonObject news = new JsonObject();
        news.addProperty("id", id);
        news.addProperty("type", Integer.parseInt(type));
        for (String f : new String[]{"title", "content", "author", "address", "creatorAvatar", "audioDuration"}) news.addProperty(f, r.param(f));
        news.addProperty("url", "2".equals(type) ? r.param("imagesStr") : r.param("videoUrl"));
        news.addProperty("coverImgUrl", r.param("videoCover"));
        news.addProperty("isAnonymous", StubServer.toInt(r.param("anonymous"), 1));
        news.addProperty("status", 21);
        news.addProperty("publishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray images = new JsonArray();
        if ("0".equals(type) && !empty(r.param("imagesStr"))) {
            for (String url : r.param("imagesStr").split(",")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                image.addProperty("thumbnailUrl", url);
                images.add(image);
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("creator", r.param("creator"));
        b.addProperty("isPrivate", StubServer.toInt(r.param("isPrivate"), 0));
        b.addProperty("attention", 0);
        b.add("brokeNews", news);
        b.add("brokePlate", plate.deepCopy());
        b.add("images", images);
        JsonArray all = v.list("brokes");
        JsonArray rest = all.deepCopy();
        while (all.size() > 0) all.remove(0);
        all.add(b);
        all.addAll(rest);
        return StubServer.ok(null);
    }
}
