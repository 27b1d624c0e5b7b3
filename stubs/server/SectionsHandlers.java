// Stand-in for the news section servers' own rules: a section's (or several sections') news paged after
// the last ID the app holds, and the topic news of several sections at once.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class SectionsHandlers {
    static final int PAGE = 10;

    public static void register(StubServer s) {
        s.on("/App_Config/app/homeNews", (server, r) -> {
            JsonArray news = news(server, r.param("InnerCode"));
            int from = 0;
            for (int i = 0; i < news.size(); i++) {
                if (news.get(i).getAsJsonObject().get("ID").getAsString().equals(r.param("ID"))) from = i + 1;
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(news.size(), from + PAGE); i++) page.add(news.get(i));
            return StubServer.ok(page);
        });
        s.on("/App_Config/app/topicNews", (server, r) -> {
            JsonArray out = new JsonArray();
            for (String section : String.valueOf(r.param("sections")).split(",")) {
                JsonObject topic = new JsonObject();
                topic.addProperty("section", section);
                topic.add("topicNews", news(server, section));
                out.add(topic);
            }
            return StubServer.ok(out);
        });
    }

    /** the records of the "sectionNews" table whose catalogID is the section (or one of a comma list of them) */
    static JsonArray news(StubServer server, String section) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("sectionNews")) {
            if (Arrays.asList(String.valueOf(section).split(",")).contains(e.getAsJsonObject().get("catalogID").getAsString())) out.add(e);
        }
        return out;
    }
}
