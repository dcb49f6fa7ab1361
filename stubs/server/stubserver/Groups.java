// Stand-in for the app's backend server (test/run support, not part of the app): group (table) orders.
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group orders (GroupOrderResponse JSON): the creator opens a group, members upsert their own
 * suborder (GroupUserSuborder) and confirm it; sending needs every member with products confirmed
 * (else POS code 27) and turns each suborder into a products order.
 */
final class Groups {
    private final Store store;
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();

    Groups(Store store) {
        this.store = store;
    }

    void routes(Http http) {
        http.on("POST", "user/creategroupedorders", this::create);
        http.on("POST", "user/getgroupedorders", req -> group(req.user(), req));
        http.on("POST", "user/getallgroupedorders", this::getAll);
        http.on("POST", "user/upsertgroupproductsorder", this::upsert);
        http.on("POST", "user/confirmgroupproductsorder", this::confirm);
        http.on("POST", "user/removegroupproductsorder", this::remove);
        http.on("POST", "user/deletegroupedorders", this::delete);
        http.on("POST", "user/sendgroupedorders", this::send);
    }

    private Map<String, Object> group(String email, Http.Req req) {
        Map<String, Object> g = groups.get(req.need("goid"));
        if (g == null || !req.need("shop").equals(g.get("shop"))) throw ApiError.notFound("no group " + req.need("goid"));
        return g;
    }

    private static Map<String, Object> member(Map<String, Object> g, String email) {
        for (Map<String, Object> m : Json.maps(g, "orders")) if (email.equals(m.get("user"))) return m;
        return null;
    }

    private static void requireOpen(Map<String, Object> g) {
        if (!"OPEN".equals(g.get("procStatus"))) throw ApiError.conflict("group is " + g.get("procStatus"));
    }

    /** CreateGroupOrderRequest; an open group of the same creator, shop and extGoid is returned again. */
    private Object create(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        Map<String, Object> owner = store.shops.owner(req.need("shop"));
        if (!Json.bool(Shops.config(owner), "groupOrders")) throw ApiError.badRequest("group orders are not offered by " + owner.get("name"));
        String place = req.need("place"), clientId = req.need("extGoid");
        String flag = Map.of("TABLE", "tableDelivery", "BAR", "barPickup", "TAKE_AWAY", "takeawayPickup", "DELIVERY", "homeDelivery").get(place);
        if (flag == null || !Json.bool(Shops.config(owner), flag)) throw ApiError.badRequest(place + " orders are not offered");
        String table = Json.str(b, "table");
        if ("TABLE".equals(place) && (table == null || (owner.containsKey("tables") && !Json.strings(owner, "tables").contains(table)))) {
            throw ApiError.pos("10", "table not found: " + table);
        }
        for (Map<String, Object> g : groups.values()) {
            if (email.equals(g.get("user")) && owner.get("name").equals(g.get("shop")) && clientId.equals(g.get("extGoid")) && "OPEN".equals(g.get("procStatus"))) return g;
        }
        String now = Json.now();
        Map<String, Object> g = Json.obj("shop", owner.get("name"), "user", email, "goid", store.newId("g"), "place", place,
                "table", table, "created", now, "lastMod", now, "procStatus", "OPEN", "extGoid", clientId,
                "pickupTime", Json.str(b, "pickupTime"), "pickupDate", Json.str(b, "pickupDate") == null ? null : Json.date(Json.date(b, "pickupDate")),
                "contact", Json.str(b, "contact"), "address", Json.str(b, "address"), "name", Json.str(b, "name"));
        List<Object> members = new ArrayList<>();
        members.add(Json.obj("user", email, "name", Json.str(b, "name"), "confirmed", false, "products", new ArrayList<>()));
        g.put("orders", members);
        groups.put((String) g.get("goid"), Json.compact(g));
        return g;
    }

    /** AllGroupOrdersRequest: groups the user belongs to, or every group of a table when "table" is given. */
    private Object getAll(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        String shop = Json.str(b, "shop"), goid = Json.str(b, "goid"), table = Json.str(b, "table");
        List<String> statuses = Json.strings(b, "procStatus");
        Instant from = Json.date(b, "fromDate"), to = Json.date(b, "toDate");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : groups.values()) {
            Instant created = Json.date(g, "created");
            if (shop != null && !shop.equals(g.get("shop"))) continue;
            if (goid != null && !goid.equals(g.get("goid"))) continue;
            if (table != null ? !table.equals(g.get("table")) : member(g, email) == null) continue;
            if (!statuses.isEmpty() && !statuses.contains(g.get("procStatus"))) continue;
            if ((from != null && created.isBefore(from)) || (to != null && created.isAfter(to))) continue;
            out.add(g);
        }
        return out;
    }

    /** UpdateGroupOrderRequest: the user's suborder (joining the group when new) takes the sent products. */
    private Object upsert(Http.Req req) {
        String email = req.user();
        Map<String, Object> g = group(email, req);
        requireOpen(g);
        Map<String, Object> b = req.json();
        Map<String, Object> owner = store.shops.owner((String) g.get("shop"));
        Map<String, Object> m = member(g, email);
        if (m == null) {
            m = Json.obj("user", email, "confirmed", false, "products", new ArrayList<>());
            Json.list(g, "orders").add(m);
        }
        if (b.get("products") != null) {
            for (Map<String, Object> p : Json.maps(b, "products")) Orders.checkLine(owner, p);
            m.put("products", Json.copy(b.get("products")));
            m.put("confirmed", false);
        }
        if (Json.str(b, "name") != null) m.put("name", Json.str(b, "name"));
        if (Json.str(b, "paymentMethod") != null) m.put("paymentMethod", Json.str(b, "paymentMethod"));
        if (b.get("confirmed") != null) m.put("confirmed", Json.bool(b, "confirmed"));
        g.put("lastMod", Json.now());
        return g;
    }

    private Object confirm(Http.Req req) {
        String email = req.user();
        Map<String, Object> g = group(email, req);
        requireOpen(g);
        Map<String, Object> m = member(g, email);
        if (m == null) throw ApiError.notFound(email + " is not in the group");
        if (Json.maps(m, "products").isEmpty()) throw ApiError.badRequest("no products to confirm");
        m.put("confirmed", true);
        g.put("lastMod", Json.now());
        return g;
    }

    /** Removes the body user's suborder (the creator's too); the user or the group's creator may do so. A creator leaving hands the group to a member left. */
    private Object remove(Http.Req req) {
        String email = req.user();
        Map<String, Object> g = group(email, req);
        requireOpen(g);
        String who = Store.email(Json.str(req.json(), "user"));
        if (who == null) who = email;
        if (!who.equals(email) && !email.equals(g.get("user"))) throw ApiError.forbidden("only the group creator can remove others");
        Map<String, Object> m = member(g, who);
        if (m != null) Json.list(g, "orders").remove(m);
        List<Map<String, Object>> left = Json.maps(g, "orders");
        if (who.equals(g.get("user")) && !left.isEmpty()) { g.put("user", left.get(0).get("user")); g.put("name", left.get(0).get("name")); }
        g.put("lastMod", Json.now());
        return Json.obj("removed", m != null);
    }

    private Object delete(Http.Req req) {
        String email = req.user();
        Map<String, Object> g = group(email, req);
        if (!email.equals(g.get("user"))) throw ApiError.forbidden("only the group creator can delete it");
        requireOpen(g);
        groups.remove((String) g.get("goid"));
        return Json.obj("deleted", true);
    }

    /** Sends the group (any of its members may): one products order per member with products. */
    private Object send(Http.Req req) {
        String email = req.user();
        Map<String, Object> g = group(email, req);
        if (member(g, email) == null) throw ApiError.forbidden(email + " is not in the group");
        if (Set.of("SENT", "PENDING").contains(g.get("procStatus"))) return Json.obj("status", g.get("procStatus"));
        List<Map<String, Object>> filled = new ArrayList<>();
        for (Map<String, Object> m : Json.maps(g, "orders")) {
            if (Json.maps(m, "products").isEmpty()) continue;
            if (!Json.bool(m, "confirmed")) throw ApiError.pos("27", "not every member confirmed: " + m.get("user"));
            filled.add(m);
        }
        if (filled.isEmpty()) throw ApiError.badRequest("the group has no products");
        List<Object> errors = new ArrayList<>();
        ApiError first = null;
        for (Map<String, Object> m : filled) {
            Map<String, Object> request = Json.obj("shop", g.get("shop"), "user", m.get("user"), "place", g.get("place"), "table", g.get("table"),
                    "extOid", g.get("goid") + "-" + m.get("user"), "products", m.get("products"), "name", m.get("name"),
                    "paymentMethod", m.get("paymentMethod"), "contact", g.get("contact"), "address", g.get("address"),
                    "pickupTime", g.get("pickupTime"), "pickupDate", g.get("pickupDate"));
            try {
                m.put("oid", store.orders.create((String) m.get("user"), request).get("oid"));
            } catch (ApiError e) {
                if (first == null) first = e;
                errors.add(Json.compact(Json.obj("code", String.valueOf(e.status), "intCode", e.internalCode, "msg", e.error,
                        "intMsg", e.getMessage(), "cause", m.get("user"))));
            }
        }
        g.put("sentErrors", errors.isEmpty() ? null : errors);
        if (errors.size() == filled.size()) throw first;
        g.put("procStatus", "SENT");
        g.put("lastMod", Json.now());
        return Json.obj("status", "SENT");
    }
}
