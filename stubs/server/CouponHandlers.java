package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The coupon mall's rules: goods filtered by tag, second-level tag, category and keyword, sorted as
 * asked, ten a page; a special's own record by id; coins for taking a coupon.
 */
public class CouponHandlers {
    static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        s.on("/articles", (server, r) -> {
            JsonObject album = new JsonObject();
            album.add("data", goods(server, r, "tag"));
            return StubServer.ok(album);
        });
        for (JsonElement e : s.list("goods")) {
            JsonObject record = e.getAsJsonObject();
            s.on("/articles/" + record.get("id").getAsString(), (server, r) -> StubServer.ok(record));
        }
        s.on("/api#searchCoupon", (server, r) -> StubServer.ok(goods(server, r, "query")));
        s.on("/api#readCoupon", (server, r) -> WalletHandlers.credit(server, r, server.table("couponCoin"), "9", 3, "no such user"));
    }

    /** "all" or an empty tag takes every record; a keyword ("query") matches the title */
    static JsonArray goods(StubServer server, StubServer.Request r, String by) {
        List<JsonObject> found = new ArrayList<>();
        String want = r.param(by);
        for (JsonElement e : server.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean match = want == null || want.isEmpty() || want.equals("all")
                    || (by.equals("tag") ? g.getAsJsonArray("tags").contains(new JsonPrimitive(want))
                    : g.get("title").getAsString().contains(want));
            if (match && same(r, g, "sec_tag") && same(r, g, "cat")) found.add(g);
        }
        Comparator<JsonObject> order = order(r.param("sort"));
        if (order != null) found.sort(order);
        int page = StubServer.toInt(r.param("page"), 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) out.add(found.get(i));
        return out;
    }

    private static boolean same(StubServer.Request r, JsonObject g, String field) {
        String want = r.param(field);
        return want == null || want.isEmpty() || (g.has(field) && want.equals(g.get(field).getAsString()));
    }

    /** new: latest first; hot/sale: most sold; coupon_price: largest saving; discount: lowest share of the price */
    private static Comparator<JsonObject> order(String sort) {
        if ("new".equals(sort)) return Comparator.comparingInt(g -> -g.get("id").getAsInt());
        if ("hot".equals(sort) || "sale".equals(sort)) return Comparator.comparingInt(g -> -g.get("volume").getAsInt());
        if ("coupon_price".equals(sort)) return Comparator.comparingDouble(g -> num(g, "price_behind") - num(g, "price_pre"));
        if ("discount".equals(sort)) return Comparator.comparingDouble(g -> num(g, "price_behind") / num(g, "price_pre"));
        return null;
    }

    private static double num(JsonObject g, String field) {
        return Double.parseDouble(g.get(field).getAsString());
    }
}
