// Stand-in for the app's activity servers: activities by site, by the user's sign-ups and collections,
// details with player and vote sums, collections per phone, sign-up forms and sign-ups checked against the
// activity's sign-up state and required fields, players by number, by votes, after a cursor and by name,
// votes refused unless the activity's vote is ongoing and within the day's votes, comments newest first,
// and the vote campaign gateway (details, catalog, players, votes that raise a count) answered bare, as the app reads it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityHandlers {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        s.on("/act/listBySite", (server, r) -> StubServer.ok(select(server.list("activities"), "siteId", r.param("siteId"))));
        s.on("/act/userList", (server, r) -> StubServer.ok(activitiesOf(server, "actPlayers", "userName", r.param("phone"))));
        s.on("/act/collectionList", (server, r) -> StubServer.ok(activitiesOf(server, "actCollections", "phone", r.param("phone"))));
        s.on("/act/actDetails", ActivityHandlers::details);
        s.on("/act/collection", ActivityHandlers::collect);
        s.on("/act/playerView", (server, r) -> {
            JsonObject form = StubServer.find(server.list("actViews"), "actId", r.param("actId"));
            return StubServer.ok(form == null ? new JsonArray() : form.get("views"));
        });
        s.on("/player/isSign", (server, r) -> {
            JsonObject refused = signRefusal(server, r.param("actId"), r.param("userName"));
            return refused != null ? refused : StubServer.ok(null);
        });
        s.on("/player/list", (server, r) -> {
            List<JsonObject> players = players(server, r.param("actId"));
            boolean desc = "2".equals(r.param("type"));
            players.sort((a, b) -> desc ? id(b) - id(a) : id(a) - id(b));
            int cursor = StubServer.toInt(r.param("playerId"), 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : players) {
                if (out.size() < PAGE && (cursor == 0 || (desc ? id(p) < cursor : id(p) > cursor))) out.add(p);
            }
            return StubServer.ok(out);
        });
        s.on("/player/listByVote", (server, r) -> {
            List<JsonObject> players = players(server, r.param("actId"));
            if ("2".equals(r.param("type"))) players.sort((a, b) -> votes(b) - votes(a));
            else players.sort((a, b) -> id(a) - id(b));
            int page = StubServer.toInt(r.param("page"), 1);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(players.size(), page * PAGE); i++) out.add(players.get(i));
            return StubServer.ok(out);
        });
        s.on("/player/search", (server, r) -> {
            JsonArray out = new JsonArray();
            String text = r.param("text") == null ? "" : r.param("text");
            for (JsonObject p : players(server, r.param("actId"))) {
                if (String.valueOf(id(p)).equals(text) || p.getAsJsonObject("player").get("playerName").getAsString().contains(text)) out.add(p);
            }
            return StubServer.ok(out);
        });
        s.on("/player/details", (server, r) -> {
            JsonObject player = player(server, r.param("playerId"));
            if (player == null) return StubServer.fail(404, "选手不存在");
            JsonObject answer = player.deepCopy();
            int ranking = 1;
            for (JsonObject other : players(server, player.get("actId").getAsString())) {
                if (votes(other) > votes(player)) ranking++;
            }
            answer.addProperty("ranking", ranking);
            return StubServer.ok(answer);
        });
        s.on("/player/joinActEncrypt", ActivityHandlers::join);
        s.on("/vote/addVoteEncrypt", ActivityHandlers::vote);
        s.on("/comment/listByAct", (server, r) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : select(server.list("actComments"), "actId", r.param("actId"))) comments.add(e.getAsJsonObject());
            comments.sort((a, b) -> id(b) - id(a));
            int cursor = StubServer.toInt(r.param("commentId"), 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : comments) {
                if (out.size() < PAGE && (cursor == 0 || id(c) < cursor)) out.add(c);
            }
            return StubServer.ok(out);
        });
        s.on("/comment/add", (server, r) -> {
            if (empty(r.param("phone"))) return StubServer.fail(201, "请先登录");
            if (empty(r.param("content")) || r.param("content").trim().isEmpty()) return StubServer.fail(202, "评论内容不能为空");
            JsonObject act = activity(server, r.param("actId"));
            if (act == null || act.getAsJsonObject("activity").get("isComment").getAsInt() != 1) return StubServer.fail(203, "该活动不能评论");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.list("actComments").size() + 1);
            for (String k : new String[]{"actId", "phone", "nickName", "avatar", "content"}) comment.addProperty(k, r.param(k));
            comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            server.list("actComments").add(comment);
            return StubServer.ok(null);
        });
        s.on("/App_Config/interface#getActivityPlayerList", (server, r) -> select(server.list("votePlayers"), "activityId", r.param("activityId")));
        s.on("/App_Config/interface#getActivityDetails", (server, r) -> StubServer.find(server.list("voteCampaigns"), "id", r.param("ActivityID")));
        s.on("/App_Config/interface#getActivityCatalog", (server, r) -> select(server.list("voteCatalogs"), "activityId", r.param("ActivityID")));
        s.on("/App_Config/interface#voteActivityPlayer", (server, r) -> {
            JsonObject player = StubServer.find(select(server.list("votePlayers"), "activityId", r.param("ActivityID")), "id", r.param("PlayerID"));
            if (player != null) player.addProperty("votes", player.get("votes").getAsInt() + 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("message", player != null ? "投票成功" : "选手不存在");
            return answer;
        });
        s.on("/App_Config/interface#getActivityPlayerArticleList", (server, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : select(server.list("voteArticles"), "playerId", r.param("playerId"))) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                article.remove("detail");
                out.add(article);
            }
            return out;
        });
        s.on("/App_Config/interface#getActivityPlayerArticleDetail", (server, r) -> {
            for (JsonElement e : select(server.list("voteArticles"), "playerId", r.param("playerId"))) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("articleId"))) return e.getAsJsonObject().get("detail");
            }
            return null;
        });
        s.on("/App_Config/interface#addLineActivityPlayerForApp", (server, r) -> {
            JsonObject record = new JsonObject();
            for (String k : r.params.keySet()) record.addProperty(k, r.param(k));
            server.list("lineSignups").add(record);
            return StubServer.ok(null);
        });
        s.on("/upload/appGetToken.c", (server, r) -> server.table("actUpToken"));
    }

    private static JsonElement details(StubServer server, StubServer.Request r) {
        JsonObject act = activity(server, r.param("actId"));
        if (act == null) return StubServer.fail(404, "活动不存在");
        JsonObject info = act.getAsJsonObject("activity");
        info.addProperty("pageViews", info.get("pageViews").getAsLong() + 1);
        int sumVote = 0;
        List<JsonObject> players = players(server, r.param("actId"));
        for (JsonObject p : players) sumVote += votes(p);
        JsonObject data = new JsonObject();
        data.add("activity", act);
        data.add("images", act.get("images"));
        data.add("vote", act.get("vote"));
        data.addProperty("sumPlayer", players.size());
        data.addProperty("sumVote", sumVote);
        data.addProperty("isCollect", collection(server, r.param("phone"), r.param("actId")) != null ? 1 : 0);
        return StubServer.ok(data);
    }

    private static JsonElement collect(StubServer server, StubServer.Request r) {
        if (empty(r.param("phone"))) return StubServer.fail(201, "请先登录");
        if (activity(server, r.param("actId")) == null) return StubServer.fail(404, "活动不存在");
        JsonObject found = collection(server, r.param("phone"), r.param("actId"));
        if ("1".equals(r.param("flag")) && found == null) {
            JsonObject record = new JsonObject();
            record.addProperty("phone", r.param("phone"));
            record.addProperty("actId", r.param("actId"));
            server.list("actCollections").add(record);
        } else if (!"1".equals(r.param("flag")) && found != null) {
            server.list("actCollections").remove(found);
        }
        return StubServer.ok(null);
    }

    /** the code the app shows when the user may not sign up: signed up already, sign-up closed, places gone */
    private static JsonObject signRefusal(StubServer server, String actId, String userName) {
        JsonObject act = activity(server, actId);
        if (act == null) return StubServer.fail(404, "活动不存在");
        if (empty(userName)) return StubServer.fail(201, "请先登录");
        for (JsonObject p : players(server, actId)) {
            if (userName.equals(p.get("userName").getAsString())) return StubServer.fail(213, "您已报名该活动");
        }
        if (act.get("applyStatus").getAsInt() != 1) return StubServer.fail(212, "报名已结束");
        if (act.has("maxPlayers") && players(server, actId).size() >= act.get("maxPlayers").getAsInt()) return StubServer.fail(222, "名额已满");
        return null;
    }

    private static JsonElement join(StubServer server, StubServer.Request r) {
        JsonObject refused = signRefusal(server, r.param("actId"), r.param("userName"));
        if (refused != null) return refused;
        JsonArray answers = JsonParser.parseString(r.param("playerViewString")).getAsJsonArray();
        JsonObject form = StubServer.find(server.list("actViews"), "actId", r.param("actId"));
        for (JsonElement v : form == null ? new JsonArray() : form.getAsJsonArray("views")) {
            JsonObject view = v.getAsJsonObject();
            String type = view.get("viewType").getAsString();
            if (view.get("isRequired").getAsInt() != 1 || type.endsWith("works")) continue;
            boolean answered = false;
            for (JsonElement a : answers) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.get("viewId").getAsInt() == view.get("id").getAsInt() && !empty(answer.has("resultText") ? answer.get("resultText").getAsString() : null)) answered = true;
            }
            if (!answered) return StubServer.fail(209, "请完善报名信息：" + view.get("viewText").getAsString());
        }
        int id = 0;
        for (JsonElement e : server.list("actPlayers")) id = Math.max(id, id(e.getAsJsonObject()));
        JsonObject info = new JsonObject();
        info.addProperty("id", id + 1);
        info.addProperty("playerName", empty(r.param("workName")) ? r.param("userName") : r.param("workName"));
        info.addProperty("applyUrl", r.param("applyUrl"));
        JsonObject player = new JsonObject();
        player.addProperty("actId", StubServer.toInt(r.param("actId"), 0));
        player.addProperty("userName", r.param("userName"));
        player.add("player", info);
        player.addProperty("voteNumber", 0);
        player.add("results", answers);
        JsonArray works = new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonElement w : JsonParser.parseString(r.param("playerWorkString")).getAsJsonArray()) {
            JsonObject work = w.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", images.size() + 1);
            item.add("url", work.get("url"));
            if ("0".equals(work.get("type").getAsString())) images.add(item);
        }
        if (images.size() > 0) {
            JsonObject works0 = new JsonObject();
            works0.addProperty("type", 0);
            works0.addProperty("name", r.param("workName"));
            works0.addProperty("description", r.param("workDescription"));
            JsonObject vo = new JsonObject();
            vo.add("playerWorks", works0);
            vo.add("images", images);
            works.add(vo);
        }
        player.add("playerWorksList", works);
        server.list("actPlayers").add(player);
        return StubServer.ok(null);
    }

    private static JsonElement vote(StubServer server, StubServer.Request r) {
        if (empty(r.param("userName")) || "null".equals(r.param("userName"))) return StubServer.fail(201, "请先登录");
        JsonObject act = activity(server, r.param("actId"));
        if (act == null) return StubServer.fail(404, "活动不存在");
        if (act.get("actStatus").getAsInt() == 2 || act.get("voteStatus").getAsInt() == 2) return StubServer.fail(208, "投票已结束");
        if (act.get("voteStatus").getAsInt() != 1) return StubServer.fail(208, "投票未开始");
        JsonObject player = player(server, r.param("playerId"));
        if (player == null || !player.get("actId").getAsString().equals(r.param("actId"))) return StubServer.fail(404, "选手不存在");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int used = 0;
        for (JsonElement e : server.list("actVotes")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userName").getAsString().equals(r.param("userName")) && v.get("actId").getAsString().equals(r.param("actId")) && v.get("date").getAsString().equals(today)) used++;
        }
        int perDay = act.getAsJsonObject("vote").get("voteNum").getAsInt();
        if (perDay > 0 && used >= perDay) return StubServer.fail(206, "您已用完今日票数");
        JsonObject record = new JsonObject();
        record.addProperty("userName", r.param("userName"));
        record.addProperty("actId", r.param("actId"));
        record.addProperty("playerId", r.param("playerId"));
        record.addProperty("date", today);
        server.list("actVotes").add(record);
        player.addProperty("voteNumber", votes(player) + 1);
        return StubServer.ok(null);
    }

    private static JsonObject activity(StubServer server, String actId) {
        for (JsonElement e : server.list("activities")) {
            JsonObject act = e.getAsJsonObject();
            if (act.getAsJsonObject("activity").get("id").getAsString().equals(actId)) return act;
        }
        return null;
    }

    private static JsonArray activitiesOf(StubServer server, String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : select(server.list(table), field, value)) {
            JsonObject act = activity(server, e.getAsJsonObject().get("actId").getAsString());
            if (act != null) out.add(act);
        }
        return out;
    }

    private static JsonObject collection(StubServer server, String phone, String actId) {
        for (JsonElement e : select(server.list("actCollections"), "phone", phone)) {
            if (e.getAsJsonObject().get("actId").getAsString().equals(actId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> players(StubServer server, String actId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : select(server.list("actPlayers"), "actId", actId)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject player(StubServer server, String playerId) {
        for (JsonElement e : server.list("actPlayers")) {
            if (String.valueOf(id(e.getAsJsonObject())).equals(playerId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int id(JsonObject record) {
        return (record.has("player") ? record.getAsJsonObject("player") : record).get("id").getAsInt();
    }

    private static int votes(JsonObject player) {
        return player.get("voteNumber").getAsInt();
    }

    private static JsonArray select(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
