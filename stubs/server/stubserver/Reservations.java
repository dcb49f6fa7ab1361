// Stand-in for the app's backend server (test/run support, not part of the app): table reservations.
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reservations (ReservationResponse JSON). A new or changed reservation is "NEW" until the
 * restaurant acts; the user can cancel it ("CANCELED"). Creating again with the same extRid
 * returns the existing reservation, so a retried create makes no duplicate.
 */
final class Reservations {
    private static final Set<String> FINAL = Set.of("CANCELED", "DECLINED", "ARRIVED");
    private final Store store;
    private final Map<String, Map<String, Object>> reservations = new LinkedHashMap<>();

    Reservations(Store store) {
        this.store = store;
    }

    void routes(Http http) {
        http.on("POST", "user/createreservation", this::create);
        http.on("POST", "user/changereservation", this::change);
        http.on("POST", "user/getreservation", req -> reservation(req.user(), req.need("shop"), req.need("rid")));
        http.on("POST", "user/cancelreservation", this::cancel);
        http.on("POST", "user/getallreservations", this::getAll);
    }

    private Map<String, Object> reservation(String email, String shop, String rid) {
        Map<String, Object> r = reservations.get(rid);
        if (r == null || !email.equals(r.get("user")) || !shop.equals(r.get("shop"))) throw ApiError.notFound("no reservation " + rid);
        return r;
    }

    /** Checks and copies the ReservationRequest fields: date in the future, 1..reservationGuestsMax guests. */
    private void apply(Map<String, Object> owner, Map<String, Object> r, Map<String, Object> b) {
        Map<String, Object> mc = Shops.config(owner);
        if (!Json.bool(mc, "reservation")) throw ApiError.badRequest(owner.get("name") + " takes no reservations");
        Instant date = Json.date(b, "date");
        if (date == null || date.isBefore(Instant.now())) throw ApiError.badRequest("the reservation date must be in the future");
        long guests = Json.lng(b, "guestsNr", 0);
        long max = Json.lng(mc, "reservationGuestsMax", 20);
        if (guests < 1 || guests > max) throw ApiError.badRequest("guests must be between 1 and " + max);
        String name = Json.str(b, "name");
        if (name == null || name.isBlank()) throw ApiError.badRequest("missing name");
        r.put("date", Json.date(date));
        r.put("guestsNr", guests);
        r.put("name", name);
        r.put("request", Json.str(b, "request"));
        r.put("contact", Json.str(b, "contact"));
        r.put("procStatus", "NEW");
        r.put("lastMod", Json.now());
    }

    private Object create(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        String user = Json.str(b, "user");
        if (user != null && !email.equals(Store.email(user))) throw ApiError.forbidden("body user differs from the signed-in user");
        Map<String, Object> owner = store.shops.owner(req.need("shop"));
        String clientId = req.need("extRid");
        for (Map<String, Object> r : reservations.values()) {
            if (email.equals(r.get("user")) && owner.get("name").equals(r.get("shop")) && clientId.equals(r.get("extRid"))) return r;
        }
        Map<String, Object> account = store.accounts.user(email);
        Map<String, Object> r = Json.obj("extRid", clientId, "shop", owner.get("name"), "rid", store.newId("r"), "user", email,
                "created", Json.now(), "firstName", account.get("firstName"), "lastName", account.get("lastName"), "tables", new ArrayList<>());
        apply(owner, r, b);
        reservations.put((String) r.get("rid"), Json.compact(r));
        return r;
    }

    private Object change(Http.Req req) {
        String email = req.user();
        Map<String, Object> r = reservation(email, req.need("shop"), req.need("rid"));
        if (FINAL.contains(r.get("procStatus"))) throw ApiError.conflict("reservation is " + r.get("procStatus"));
        apply(store.shops.owner((String) r.get("shop")), r, req.json());
        Json.compact(r);
        return r;
    }

    private Object cancel(Http.Req req) {
        Map<String, Object> r = reservation(req.user(), req.need("shop"), req.need("rid"));
        if (FINAL.contains(r.get("procStatus"))) throw ApiError.conflict("reservation is " + r.get("procStatus"));
        r.put("procStatus", "CANCELED");
        r.put("lastMod", Json.now());
        return Json.obj("canceled", true);
    }

    /** AllReservationsRequest: by shop, reservation date range, created date range and statuses. */
    private Object getAll(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        String shop = Json.str(b, "shop");
        Instant from = Json.date(b, "fromDate"), to = Json.date(b, "toDate");
        Instant cFrom = Json.date(b, "createdFromDate"), cTo = Json.date(b, "createdToDate");
        List<String> statuses = Json.strings(b, "procStatuses");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : reservations.values()) {
            Instant date = Json.date(r, "date"), created = Json.date(r, "created");
            if (!email.equals(r.get("user")) || (shop != null && !shop.equals(r.get("shop")))) continue;
            if ((from != null && date.isBefore(from)) || (to != null && date.isAfter(to))) continue;
            if ((cFrom != null && created.isBefore(cFrom)) || (cTo != null && created.isAfter(cTo))) continue;
            if (!statuses.isEmpty() && !statuses.contains(r.get("procStatus"))) continue;
            out.add(r);
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> Json.str(r, "date")));
        return Json.obj("count", out.size(), "reservations", out);
    }
}
