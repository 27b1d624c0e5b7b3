// Stand-in for the app's live servers: lists paged after the last item the app shows (rooms by id and
// kind, channels, teletext scenes, their live content, lottery tickets by phone), channel details asked
// by a bare id, playbacks by stream and start, reminders per user and scene, votes once per voter and
// activity with the counts they change, and articles answered as the bare array the app reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LiveHandlers {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        s.on("/App_Config/live/liveList", (server, r) -> {
            JsonArray all = server.list("lives");
            int from = 0;
            for (int i = 0; i < all.size() && !"0".equals(r.param("liveId")); i++) {
                JsonObject live = all.get(i).getAsJsonObject();
                if (live.get("roomId").getAsString().equals(r.param("liveId"))
                        && live.get("livetype").getAsString().equals(r.param("liveType"))) from = i + 1;
            }
            return StubServer.ok(page(all, from));
        });
        s.on("/media/list", (server, r) -> StubServer.ok(after(select(server.list("channels"), "type", r.param("type")), "id", r.param("proId"))));
        s.on("/scene/liveList", (server, r) -> StubServer.ok(after(server.list("scenes"), "id", r.param("sceneId"))));
        s.on("/content/list", (server, r) -> {
            JsonArray found = after(select(server.list("contents"), "sceneId", r.param("sceneId")), "id", r.param("contentId"));
            return found.size() == 0 ? StubServer.fail(202, "no more") : StubServer.ok(found);
        });
        s.on("/app/getReceiptByPhone", (server, r) -> {
            JsonArray found = after(select(server.list("receipts"), "phoneNum", r.param("phoneNum")), "id", r.param("lastId"));
            return found.size() == 0 ? StubServer.fail(202, "no receipts") : StubServer.ok(found);
        });
        s.on("/media/detailsEncrypt", (server, r) -> {
            for (String id : r.params.keySet()) {
                JsonObject channel = StubServer.find(server.list("programs"), "id", id);
                if (channel != null) return StubServer.ok(channel);
            }
            return StubServer.fail(202, "not ready");
        });
        s.on("/media/playback", (server, r) -> {
            for (JsonElement e : select(server.list("playbacks"), "streamName", r.param("streamName"))) {
                JsonObject playback = e.getAsJsonObject();
                if (playback.get("startTime").getAsString().equals(r.param("startTime"))) return StubServer.ok(playback.get("url"));
            }
            return StubServer.fail(202, "no playback");
        });
        s.on("/scene/detailEncrypt", (server, r) -> {
            JsonObject scene = StubServer.find(server.list("scenes"), "id", r.param("sceneId"));
            if (scene == null) return StubServer.fail(202, "not found");
            JsonObject answer = scene.deepCopy();
            answer.addProperty("remind", reminder(server, r) != null ? 1 : 0);
            return StubServer.ok(answer);
        });
        s.on("/attention/remind", (server, r) -> {
            if (empty(r.param("userName"))) return StubServer.fail(201, "请先登录");
            if (reminder(server, r) == null) {
                JsonObject reminder = new JsonObject();
                reminder.addProperty("userName", r.param("userName"));
                reminder.addProperty("sceneId", r.param("sceneId"));
                server.list("reminders").add(reminder);
            }
            return StubServer.ok(null);
        });
        s.on("/attention/cancelRemind", (server, r) -> {
            JsonObject reminder = reminder(server, r);
            if (reminder == null) return StubServer.fail(201, "未开启提醒");
            server.list("reminders").remove(reminder);
            return StubServer.ok(null);
        });
        s.on("/sAct/detail", (server, r) -> {
            String actId = r.param("");
            JsonObject act = StubServer.find(server.list("voteActs"), "id", actId);
            if (act == null) return StubServer.fail(202, "no vote");
            JsonArray entities = new JsonArray();
            for (JsonElement e : select(server.list("voteEntities"), "actId", actId)) {
                JsonObject entity = e.getAsJsonObject().deepCopy();
                JsonObject vote = vote(server, r.param("voter"), actId, entity.get("id").getAsString());
                int support = entity.get("support").getAsInt(), oppose = entity.get("oppose").getAsInt();
                entity.addProperty("supportPer", support + oppose == 0 ? 0 : (double) support / (support + oppose));
                entity.addProperty("opposePer", support + oppose == 0 ? 0 : (double) oppose / (support + oppose));
                entity.addProperty("userSupport", vote != null && vote.get("isSupport").getAsInt() == 1 ? 1 : 0);
                entity.addProperty("userOppose", vote != null && vote.get("isSupport").getAsInt() == 0 ? 1 : 0);
                entity.addProperty("canVote", vote == null);
                entities.add(entity);
            }
            JsonObject detail = new JsonObject();
            detail.add("surveyAct", act);
            detail.add("entityList", entities);
            return StubServer.ok(detail);
        });
        s.on("/sAct/vote/addEncrypt", (server, r) -> {
            JsonObject entity = StubServer.find(server.list("voteEntities"), "id", r.param("sActEntId"));
            if (entity == null) return StubServer.fail(201, "投票对象不存在");
            String actId = entity.get("actId").getAsString();
            if (vote(server, r.param("voter"), actId, null) != null) return StubServer.fail(203, "您已经投过票了");
            JsonObject vote = new JsonObject();
            vote.addProperty("voter", r.param("voter"));
            vote.addProperty("actId", actId);
            vote.addProperty("entityId", r.param("sActEntId"));
            vote.addProperty("isSupport", StubServer.toInt(r.param("isSupport"), 0));
            server.list("votes").add(vote);
            String count = "1".equals(r.param("isSupport")) ? "support" : "oppose";
            entity.addProperty(count, entity.get(count).getAsInt() + 1);
            return StubServer.ok(null);
        });
        s.on("/App_Config/interface#getArticleById", (server, r) -> {
            JsonArray articles = new JsonArray();
            JsonObject article = StubServer.find(server.list("articles"), "id", r.param("articleId"));
            if (article != null) articles.add(article);
            return articles;
        });
    }

    private static JsonArray select(JsonArray all, String field, String value) {
        if (empty(value)) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) out.add(e);
        }
        return out;
    }

    /** the page after the record whose key field equals the cursor; "0" (or none) is the first page */
    private static JsonArray after(JsonArray all, String key, String cursor) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get(key).getAsString().equals(cursor)) from = i + 1;
        }
        return page(all, from);
    }

    private static JsonArray page(JsonArray all, int from) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject reminder(StubServer server, StubServer.Request r) {
        for (JsonElement e : select(server.list("reminders"), "sceneId", r.param("sceneId"))) {
            if (e.getAsJsonObject().get("userName").getAsString().equals(r.param("userName"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject vote(StubServer server, String voter, String actId, String entityId) {
        for (JsonElement e : select(server.list("votes"), "actId", actId)) {
            JsonObject vote = e.getAsJsonObject();
            if (vote.get("voter").getAsString().equals(voter)
                    && (entityId == null || vote.get("entityId").getAsString().equals(entityId))) return vote;
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
