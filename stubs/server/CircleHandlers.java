// Stand-in for the app's circle gateway server (see the class comment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The circle gateway's rules over the circle tables: the feed and its pages, comments, likes,
 * follows, blocks, reports, new posts, messages, and the picture uploads with their zone query;
 * and the members server's profile of a circle user for the chat list (its success code is 0).
 */
public class CircleHandlers {
    static final String API = "/api#";

    public static void register(StubServer s) {
        s.on(API + "homePage", (v, r) -> StubServer.ok(page(v, r, "lastTopicId", topics(v, r, t -> !has(v, "blocks", me(r), t.get("username").getAsString())))));
        s.on(API + "tagPage", (v, r) -> StubServer.ok(page(v, r, "lastTopicId", topics(v, r, t -> hasTag(t, r.param("tagId"))))));
        s.on(API + "moreUserTopic", (v, r) -> StubServer.ok(page(v, r, "lastTopicId", topics(v, r, t -> is(t, "username", r.param("dstUserName"))))));
        s.on(API + "friendTends", (v, r) -> StubServer.ok(page(v, r, "lastTopicId", topics(v, r, t -> has(v, "follows", me(r), t.get("username").getAsString())))));
        s.on(API + "topicInfo", (v, r) -> {
            JsonObject t = StubServer.find(v.list("circle_topics"), "id", r.param("topicId"));
            return t == null ? StubServer.fail(113, "no such topic") : StubServer.ok(topic(v, t, me(r)));
        });
        s.on(API + "getPostInfo", (v, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : sorted(v.list("circle_posts"))) {
                if (is(e.getAsJsonObject(), "topicId", r.param("topicId"))) out.add(post(v, e.getAsJsonObject()));
            }
            return StubServer.ok(page(v, r, "lastPostId", out));
        });
        s.on(API + "createPost", CircleHandlers::createPost);
        s.on(API + "deletePost", (v, r) -> {
            JsonObject p = StubServer.find(v.list("circle_posts"), "id", r.param("postId"));
            JsonObject t = p == null ? null : StubServer.find(v.list("circle_topics"), "id", p.get("topicId").getAsString());
            if (p == null) return StubServer.fail(121, "no such comment");
            if (!is(p, "username", me(r)) && !(t != null && is(t, "username", me(r)))) return StubServer.fail(171, "not yours");
            v.list("circle_posts").remove(p);
            return StubServer.ok(null);
        });
        s.on(API + "deleteTopic", (v, r) -> {
            JsonObject t = StubServer.find(v.list("circle_topics"), "id", r.param("topicId"));
            if (t == null) return StubServer.fail(113, "no such topic");
            if (!is(t, "username", me(r))) return StubServer.fail(171, "not yours");
            v.list("circle_topics").remove(t);
            return StubServer.ok(null);
        });
        s.on(API + "loveTopic", (v, r) -> love(v, r, true));
        s.on(API + "cancleLove", (v, r) -> love(v, r, false));
        s.on(API + "follow", (v, r) -> relation(v, r, "follows", true));
        s.on(API + "unfollow", (v, r) -> relation(v, r, "follows", false));
        s.on(API + "block", (v, r) -> relation(v, r, "blocks", true));
        s.on(API + "unblock", (v, r) -> relation(v, r, "blocks", false));
        s.on(API + "mailPermit", (v, r) -> {
            JsonObject d = new JsonObject();
            d.addProperty("defriend", has(v, "blocks", r.param("dstUsername"), me(r)));
            d.addProperty("gag", gagged(v, me(r)));
            return StubServer.ok(d);
        });
        s.on(API + "ucenter", (v, r) -> {
            String dst = r.param("dstUserName");
            if (!known(v, dst)) return StubServer.fail(1, "no such user");
            JsonObject d = new JsonObject();
            d.add("user", user(v, dst));
            d.addProperty("follow", has(v, "follows", me(r), dst));
            d.addProperty("defriend", has(v, "blocks", me(r), dst));
            d.add("topicList", page(v, r, "lastTopicId", topics(v, r, t -> is(t, "username", dst))));
            return StubServer.ok(d);
        });
        s.on(API + "newFriends", (v, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : v.list("circle_users")) {
                String name = e.getAsJsonObject().get("username").getAsString();
                if (!name.equals(me(r)) && !has(v, "follows", me(r), name)) out.add(user(v, name));
            }
            return StubServer.ok(out);
        });
        s.on(API + "report", (v, r) -> {
            if (!known(v, me(r))) return StubServer.fail(401, "not signed in");
            if (r.param("objectId") == null || r.param("type") == null) return StubServer.fail(161, "no object");
            JsonObject record = new JsonObject();
            for (String k : new String[]{"username", "objectId", "type", "content", "dstUsername"}) record.addProperty(k, r.param(k));
            v.list("circle_reports").add(record);
            return StubServer.ok(null);
        });
        s.on(API + "createTopic", CircleHandlers::createTopic);
        s.on(API + "interactList", (v, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : sorted(v.list("circle_interactions"))) {
                if (is(e.getAsJsonObject(), "username", me(r))) out.add(e);
            }
            return StubServer.ok(page(v, r, "lastMsgId", out));
        });
        s.on(API + "flagInteract", (v, r) -> {
            JsonObject m = StubServer.find(v.list("circle_interactions"), "id", r.param("msgId"));
            if (m == null || !is(m, "username", me(r))) return StubServer.fail(1, "no such message");
            m.addProperty("flag", true);
            return StubServer.ok(null);
        });
        s.on(API + "systemMsgFlag", (v, r) -> {
            JsonObject u = StubServer.find(v.list("circle_users"), "username", me(r));
            if (u == null) return StubServer.fail(401, "not signed in");
            u.addProperty("systemUnread", 0);
            return StubServer.ok(null);
        });
        s.on("/interface#getUserInfo", (v, r) -> {
            if (!known(v, r.param("username"))) return StubServer.fail(1, "no such user");
            JsonObject d = user(v, r.param("username"));
            d.add("telphone", d.get("username"));
            JsonObject answer = StubServer.ok(d);
            answer.addProperty("code", 0);
            return answer;
        });
        // The zone query answers the same stored record whatever the request asks, ignoring its
        // parameters, unlike the storage service's zone query, which answers for the access key
        // and bucket given in the request.
        s.on("/v2/query", (v, r) -> v.table("qiniu_zone").getAsJsonObject());
        s.on("/", CircleHandlers::upload);
    }

    static String me(StubServer.Request r) {
        return r.param("username");
    }

    static boolean is(JsonObject o, String field, String value) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }

    static boolean known(StubServer v, String username) {
        return StubServer.find(v.list("circle_users"), "username", username) != null;
    }

    static boolean gagged(StubServer v, String username) {
        JsonObject u = StubServer.find(v.list("circle_users"), "username", username);
        return u != null && u.has("gag") && u.get("gag").getAsBoolean();
    }

    static boolean has(StubServer v, String table, String username, String dst) {
        for (JsonElement e : v.list(table)) {
            if (is(e.getAsJsonObject(), "username", username) && is(e.getAsJsonObject(), "dstUsername", dst)) return true;
        }
        return false;
    }

    static boolean hasTag(JsonObject t, String tagId) {
        for (JsonElement e : t.getAsJsonArray("tagList")) {
            if (is(e.getAsJsonObject(), "id", tagId)) return true;
        }
        return false;
    }

    static int size(StubServer v) {
        return v.table("circle_page_size").getAsInt();
    }

    /** newest first */
    static JsonArray sorted(JsonArray all) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : all) list.add(e);
        list.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(e);
        return out;
    }

    /** the records after the last id the app has ("0": from the start), one page long */
    static JsonArray page(StubServer v, StubServer.Request r, String lastParam, JsonArray all) {
        int last = StubServer.toInt(r.param(lastParam), 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (out.size() < size(v) && (last == 0 || e.getAsJsonObject().get("id").getAsInt() < last)) out.add(e);
        }
        return out;
    }

    static JsonArray topics(StubServer v, StubServer.Request r, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(v.list("circle_topics"))) {
            if (which.test(e.getAsJsonObject())) out.add(topic(v, e.getAsJsonObject(), me(r)));
        }
        return out;
    }

    static JsonObject user(StubServer v, String username) {
        JsonObject u = StubServer.find(v.list("circle_users"), "username", username);
        JsonObject out = new JsonObject();
        out.addProperty("username", username);
        out.addProperty("nickName", u != null ? u.get("nickName").getAsString() : username);
        out.addProperty("logo", u != null && u.has("logo") ? u.get("logo").getAsString() : "");
        out.addProperty("friend", false);
        return out;
    }

    /** a topic as the app reads it: its author, whether the reader likes it, its comments */
    static JsonObject topic(StubServer v, JsonObject t, String reader) {
        JsonObject out = t.deepCopy();
        out.add("user", user(v, t.get("username").getAsString()));
        boolean love = false;
        for (JsonElement e : v.list("circle_loves")) {
            love |= is(e.getAsJsonObject(), "username", reader) && is(e.getAsJsonObject(), "topicId", t.get("id").getAsString());
        }
        out.addProperty("love", love);
        JsonArray posts = new JsonArray();
        int count = 0;
        for (JsonElement e : sorted(v.list("circle_posts"))) {
            if (!is(e.getAsJsonObject(), "topicId", t.get("id").getAsString())) continue;
            if (count++ < 3) posts.add(post(v, e.getAsJsonObject()));
        }
        out.add("postList", posts);
        out.addProperty("postCount", count);
        return out;
    }

    static JsonObject post(StubServer v, JsonObject p) {
        JsonObject out = p.deepCopy();
        out.add("user", user(v, p.get("username").getAsString()));
        if (p.has("reply") && !p.get("reply").getAsString().isEmpty()) out.add("reply", user(v, p.get("reply").getAsString()));
        else out.remove("reply");
        return out;
    }

    static int nextId(JsonArray all) {
        int max = 0;
        for (JsonElement e : all) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject createPost(StubServer v, StubServer.Request r) {
        if (!known(v, me(r))) return StubServer.fail(401, "not signed in");
        if (gagged(v, me(r))) return StubServer.fail(155, "gagged");
        JsonObject t = StubServer.find(v.list("circle_topics"), "id", r.param("topicId"));
        String content = r.param("content");
        if (t == null) return StubServer.fail(113, "no such topic");
        if (content == null || content.trim().isEmpty()) return StubServer.fail(141, "too little");
        String reply = r.param("reply") == null ? "" : r.param("reply");
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId(v.list("circle_posts")));
        p.addProperty("topicId", t.get("id").getAsInt());
        p.addProperty("type", reply.isEmpty() ? 1 : 2);
        p.addProperty("content", content);
        p.addProperty("username", me(r));
        p.addProperty("reply", reply);
        p.addProperty("postDate", now());
        v.list("circle_posts").add(p);
        String to = reply.isEmpty() ? t.get("username").getAsString() : reply;
        if (!to.equals(me(r))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId(v.list("circle_interactions")));
            m.addProperty("username", to);
            m.addProperty("type", reply.isEmpty() ? 2 : 3);
            m.addProperty("topicId", t.get("id").getAsInt());
            m.addProperty("content", content);
            m.add("user", user(v, me(r)));
            m.addProperty("msgDate", now());
            m.addProperty("flag", false);
            v.list("circle_interactions").add(m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("postId", p.get("id").getAsInt());
        return StubServer.ok(d);
    }

    static JsonObject love(StubServer v, StubServer.Request r, boolean on) {
        JsonObject t = StubServer.find(v.list("circle_topics"), "id", r.param("topicId"));
        if (!known(v, me(r))) return StubServer.fail(401, "not signed in");
        if (t == null) return StubServer.fail(113, "no such topic");
        JsonObject found = null;
        for (JsonElement e : v.list("circle_loves")) {
            if (is(e.getAsJsonObject(), "username", me(r)) && is(e.getAsJsonObject(), "topicId", r.param("topicId"))) found = e.getAsJsonObject();
        }
        if (on == (found != null)) return StubServer.fail(on ? 111 : 112, on ? "loved already" : "not loved");
        if (on) {
            JsonObject l = new JsonObject();
            l.addProperty("username", me(r));
            l.addProperty("topicId", r.param("topicId"));
            v.list("circle_loves").add(l);
        } else {
            v.list("circle_loves").remove(found);
        }
        t.addProperty("loveCount", t.get("loveCount").getAsInt() + (on ? 1 : -1));
        return StubServer.ok(null);
    }

    static JsonObject relation(StubServer v, StubServer.Request r, String table, boolean on) {
        String dst = r.param("dstUsername");
        if (!known(v, me(r)) || dst == null || dst.isEmpty() || dst.equals(me(r))) return StubServer.fail(1, "bad user");
        boolean follows = table.equals("follows");
        if (on && follows && has(v, "blocks", dst, me(r))) return StubServer.fail(151, "blocked by the user");
        if (on == has(v, table, me(r), dst)) return StubServer.fail((follows ? 101 : 103) + (on ? 0 : 1), "already so");
        if (on) {
            JsonObject o = new JsonObject();
            o.addProperty("username", me(r));
            o.addProperty("dstUsername", dst);
            v.list(table).add(o);
        } else {
            for (JsonElement e : v.list(table)) {
                if (is(e.getAsJsonObject(), "username", me(r)) && is(e.getAsJsonObject(), "dstUsername", dst)) {
                    v.list(table).remove(e);
                    break;
                }
            }
        }
        return StubServer.ok(null);
    }

    static JsonObject createTopic(StubServer v, StubServer.Request r) {
        if (!known(v, me(r))) return StubServer.fail(401, "not signed in");
        if (gagged(v, me(r))) return StubServer.fail(155, "gagged");
        int type = StubServer.toInt(r.param("type"), 0);
        if (type < 1 || type > 3) return StubServer.fail(131, "bad type");
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId(v.list("circle_topics")));
        t.addProperty("username", me(r));
        t.addProperty("content", r.param("content") == null ? "" : r.param("content"));
        t.addProperty("position", r.param("position"));
        t.addProperty("type", type);
        t.addProperty("priority", 1);
        t.addProperty("loveCount", 0);
        t.addProperty("topicDate", now());
        JsonArray pics = new JsonArray();
        String urls = r.param("urls") == null ? "" : r.param("urls");
        for (String url : urls.split(",")) {
            if (url.isEmpty()) continue;
            if (type == 3) {
                t.addProperty("video", url);
                t.addProperty("videoThumb", r.param("videoThumb"));
                continue;
            }
            JsonObject pic = new JsonObject();
            pic.addProperty("thumb", url);
            pic.addProperty("image", url);
            pics.add(pic);
        }
        t.add("picList", pics);
        JsonArray tags = new JsonArray();
        for (String id : (r.param("tags") == null ? "" : r.param("tags")).split(",")) {
            JsonObject tag = StubServer.find(v.list("circle_tags"), "id", id);
            if (tag == null && !id.isEmpty()) return StubServer.fail(132, "no such tag");
            if (tag != null) tags.add(tag);
        }
        t.add("tagList", tags);
        v.list("circle_topics").add(t);
        JsonObject d = new JsonObject();
        d.addProperty("topicId", t.get("id").getAsInt());
        return StubServer.ok(d);
    }

    /** a form upload: the file is kept (where the data has circle_uploads), the answer names its key and gives back the x: variables; none without a file */
    static JsonObject upload(StubServer v, StubServer.Request r) {
        JsonObject answer = new JsonObject();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
        int size = 0;
        while (m.find()) {
            if (m.group(1).equals("file")) size = m.group(2).length();
            else if (!m.group(1).equals("token")) answer.addProperty(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        if (!answer.has("key") || size == 0) return null;
        // The hash here is the hex hashCode of the whole multipart body, boundary and other fields
        // included, so the same file sent twice gets different hashes; the storage service
        // computes its hash from the file's content alone.
        answer.addProperty("hash", Integer.toHexString(body.hashCode()));
        JsonObject kept = new JsonObject();
        kept.add("key", answer.get("key"));
        kept.add("size", new JsonPrimitive(size));
        if (v.list("circle_uploads") != null) v.list("circle_uploads").add(kept);
        return answer;
    }
}
