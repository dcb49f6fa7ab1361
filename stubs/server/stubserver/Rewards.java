// Stand-in for the app's backend server (test/run support, not part of the app): vouchers and loyalty points.
package stubserver;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Vouchers (VoucherData JSON with the owner's email under "user") and loyalty balances (the
 * app's Loyalty JSON: promName, shop, balance, statement of {date, points}, promData).
 */
final class Rewards {
    private final Store store;
    final List<Map<String, Object>> vouchers = new ArrayList<>();
    private final Map<String, Map<String, Object>> loyalty = new LinkedHashMap<>();
    private final Set<String> usedStamps = new HashSet<>();
    private final Map<String, Instant> lastNfc = new LinkedHashMap<>();

    Rewards(Store store) {
        this.store = store;
    }

    void load(Map<String, Object> seed) {
        for (Map<String, Object> v : Json.maps(seed, "vouchers")) {
            Map<String, Object> c = Json.copy(v);
            c.put("user", Store.email(Json.str(v, "user")));
            c.putIfAbsent("genDate", Json.now());
            vouchers.add(c);
        }
        for (Map<String, Object> l : Json.maps(seed, "loyalty")) {
            Map<String, Object> row = Json.obj("balance", Json.lng(l, "balance", 0), "statement", Json.copy(Json.list(l, "statement")));
            loyalty.put(Store.key(Store.email(Json.str(l, "user")), Json.str(l, "shop"), Json.str(l, "promName")), row);
        }
    }

    void routes(Http http) {
        http.on("GET", "user/vouchers", req -> {
            String email = req.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : vouchers) if (email.equals(v.get("user"))) out.add(voucherJson(v));
            return out;
        });
        http.on("GET", "user/voucher/{code}", req -> voucherJson(voucher(req.user(), req.path.get("code"))));
        http.on("POST", "shop/{owner}/usercollectvoucher", this::collect);
        http.on("GET", "user/promotionpoints", req -> {
            String email = req.user();
            List<Object> out = new ArrayList<>();
            for (String k : loyalty.keySet()) {
                String[] p = k.split("\u0000");
                if (p[0].equals(email) && store.campaigns.campaigns.containsKey(p[1] + "/" + p[2])) {
                    out.add(loyaltyJson(email, store.campaigns.campaign(p[1], p[2])));
                }
            }
            return out;
        });
        http.on("POST", "user/promotionpoints", this::stampByCode);
        http.on("POST", "user/promotionpointsbynfctag", this::stampByNfc);
        http.on("POST", "user/promotionpointsbyproductstamplist", this::stampByProducts);
    }

    static Map<String, Object> voucherJson(Map<String, Object> v) {
        Map<String, Object> c = Json.copy(v);
        c.remove("user");
        return c;
    }

    Map<String, Object> voucher(String email, String code) {
        for (Map<String, Object> v : vouchers) {
            if (email.equals(v.get("user")) && code != null && code.equalsIgnoreCase(Json.str(v, "code"))) return v;
        }
        throw ApiError.notFound("no voucher " + code);
    }

    /** Issues the campaign's voucher (server.voucher template) to the user; null when the campaign gives none. */
    Map<String, Object> issueVoucher(String email, Map<String, Object> c, Map<String, Object> prize) {
        Map<String, Object> template = Json.map(Campaigns.server(c), "voucher");
        if (template == null && prize == null) return null;
        if (template == null) template = Json.obj();
        Long max = Json.lng(template, "count");
        if (max != null && prize == null) {
            long issued = vouchers.stream().filter(v -> c.get("name").equals(v.get("promName")) && c.get("shop").equals(v.get("shop"))).count();
            if (issued >= max) throw new ApiError(422, "No More Vouchers", null, "no vouchers left");
        }
        Map<String, Object> v = Json.copy(template);
        v.remove("count");
        v.remove("validDays");
        Instant now = Instant.now();
        Instant to = Json.date(c, "expireDate");
        Long days = Json.lng(template, "validDays");
        if (days != null) to = now.plus(Duration.ofDays(days));
        v.put("user", email);
        v.put("shop", c.get("shop"));
        v.put("promName", c.get("name"));
        v.putIfAbsent("title", c.get("title"));
        v.putIfAbsent("imageUrl", c.getOrDefault("imageLink", ""));
        v.put("code", store.newId("V").toUpperCase(Locale.ROOT));
        v.put("no", String.valueOf(vouchers.size() + 1));
        v.put("genDate", Json.date(now));
        v.put("fromDate", Json.date(now));
        if (to != null) v.put("toDate", Json.date(to));
        if (prize != null) v.put("prodPoints", prize);
        vouchers.add(v);
        return voucherJson(v);
    }

    /** Body: {"promName", "code", optional "pin", "retailCode"} -> {"state": "COLLECTED"}. */
    private Object collect(Http.Req req) {
        String email = req.user();
        String shop = req.path.get("owner");
        String code = Json.firstStr(req.json(), "code", "vcrCode", "voucherCode");
        if (code == null) throw ApiError.badRequest("missing code");
        Map<String, Object> v = voucher(email, code);
        String prom = Json.str(req.json(), "promName");
        if (!shop.equals(v.get("shop")) || (prom != null && !prom.equals(v.get("promName")))) throw ApiError.notFound("no such voucher in " + shop);
        Instant to = Json.date(v, "toDate");
        if (to != null && to.isBefore(Instant.now())) throw new ApiError(420, "Voucher Expired", null, "voucher expired");
        if (v.get("colDate") != null) throw new ApiError(302, "Already Collected", null, "voucher already collected");
        String pin = Json.str(v, "pin");
        if (pin != null && Json.str(req.json(), "pin") != null && !pin.equals(Json.str(req.json(), "pin"))) {
            throw new ApiError(427, "Invalid Code", null, "wrong pin");
        }
        if (Json.bool(v, "retailCodeReq") && Json.str(req.json(), "retailCode") == null) throw new ApiError(427, "Invalid Code", null, "retail code required");
        if (Json.str(req.json(), "retailCode") != null) v.put("retailCode", Json.str(req.json(), "retailCode"));
        v.put("colDate", Json.now());
        return Json.obj("state", "COLLECTED");
    }

    /** A voucher the user can spend on an order of this shop, or a 400. */
    Map<String, Object> spendable(String email, String shop, String code) {
        Map<String, Object> v;
        try {
            v = voucher(email, code);
        } catch (ApiError e) {
            throw ApiError.badRequest("unknown voucher " + code);
        }
        Instant to = Json.date(v, "toDate");
        if (!shop.equals(v.get("shop"))) throw ApiError.badRequest("voucher " + code + " is for another shop");
        if (to != null && to.isBefore(Instant.now())) throw ApiError.badRequest("voucher " + code + " expired");
        if (v.get("colDate") != null || v.get("productsOrder") != null) throw ApiError.badRequest("voucher " + code + " already used");
        return v;
    }

    private Map<String, Object> record(String email, Map<String, Object> c) {
        return loyalty.computeIfAbsent(Store.key(email, Json.str(c, "shop"), Json.str(c, "name")),
                k -> Json.obj("balance", 0L, "statement", new ArrayList<>()));
    }

    Map<String, Object> addPoints(String email, Map<String, Object> c, long points) {
        Map<String, Object> r = record(email, c);
        r.put("balance", Json.lng(r, "balance", 0) + points);
        Json.list(r, "statement").add(Json.obj("date", Json.now(), "points", points));
        return loyaltyJson(email, c);
    }

    Map<String, Object> loyaltyJson(String email, Map<String, Object> c) {
        Map<String, Object> r = record(email, c);
        Map<String, Object> d = Json.map(c, "details");
        return Json.obj("promName", c.get("name"), "shop", c.get("shop"), "balance", r.get("balance"),
                "statement", Json.copy(r.get("statement")),
                "promData", Json.compact(Json.obj("lastModDate", c.getOrDefault("lastModDate", Json.now()),
                        "imageLink", c.getOrDefault("imageLink", ""), "imgHeight", c.getOrDefault("imgHeight", 1),
                        "imgWidth", c.getOrDefault("imgWidth", 1), "title", c.get("title"), "vTitle", c.get("vTitle"),
                        "vSubtitle", c.get("vSubtitle"), "vInfo", d == null ? null : d.get("vInfo"))));
    }

    private Map<String, Object> loyaltyCampaign(Http.Req req) {
        Map<String, Object> c = store.campaigns.campaign(req.need("shop"), req.need("promName"));
        if (!Campaigns.isLoyalty(c)) throw ApiError.badRequest("not a loyalty campaign");
        if (Campaigns.expired(c)) throw new ApiError(420, "Campaign Expired", null, "campaign expired");
        return c;
    }

    /** Body: {"shop", "promName", "stamp"} (or "code"): a QR stamp code of server.stamps, once per user. */
    private Object stampByCode(Http.Req req) {
        String email = req.user();
        Map<String, Object> c = loyaltyCampaign(req);
        String code = Json.firstStr(req.json(), "stamp", "code", "qr");
        if (code == null) throw ApiError.badRequest("missing stamp");
        for (Map<String, Object> s : Json.maps(Campaigns.server(c), "stamps")) {
            if (code.equals(Json.str(s, "stamp"))) {
                if (!usedStamps.add(Store.key(email, Json.str(c, "shop"), code))) throw new ApiError(302, "Already Used", null, "stamp already used");
                return addPoints(email, c, Json.lng(s, "points", 1));
            }
        }
        throw new ApiError(427, "Invalid Code", null, "unknown stamp code");
    }

    /**
     * Body: {"tag"} (or "nfcTag"), optional "shop" and "promName": an NFC tag of a loyalty
     * campaign's server.nfcTags, once per user per 12 hours. Without names the tag finds its campaign.
     */
    private Object stampByNfc(Http.Req req) {
        String email = req.user();
        String tag = Json.firstStr(req.json(), "tag", "nfcTag", "nfc", "code");
        if (tag == null) throw ApiError.badRequest("missing tag");
        String shop = Json.str(req.json(), "shop"), prom = Json.str(req.json(), "promName");
        for (Map<String, Object> c : store.campaigns.campaigns.values()) {
            if (!Campaigns.isLoyalty(c) || (shop != null && !shop.equals(c.get("shop"))) || (prom != null && !prom.equals(c.get("name")))) continue;
            for (Map<String, Object> s : Json.maps(Campaigns.server(c), "nfcTags")) {
                if (!tag.equalsIgnoreCase(Json.str(s, "tag"))) continue;
                if (Campaigns.expired(c)) throw new ApiError(420, "Campaign Expired", null, "campaign expired");
                String k = Store.key(email, Json.str(c, "shop"), tag.toLowerCase(Locale.ROOT));
                Instant last = lastNfc.get(k);
                if (last != null && last.plus(Duration.ofHours(12)).isAfter(Instant.now())) throw new ApiError(302, "Already Used", null, "tag already used today");
                lastNfc.put(k, Instant.now());
                return addPoints(email, c, Json.lng(s, "points", 1));
            }
        }
        throw new ApiError(427, "Invalid Code", null, "unknown NFC tag");
    }

    /** AddLoyaltyPointsByProductsListRequest: stamps for loyalty products of an order, once per order and product. */
    private Object stampByProducts(Http.Req req) {
        String email = req.user();
        String shop = req.need("shop");
        Map<String, Object> order = store.orders.order(email, shop, req.need("oid"));
        List<Object> results = new ArrayList<>();
        List<Object> points = new ArrayList<>();
        if (!(order.get("stamps") instanceof List)) order.put("stamps", new ArrayList<>());
        for (Map<String, Object> p : Json.maps(req.json(), "promProducts")) {
            String prom = Json.str(p, "promName"), pid = Json.str(p, "pid");
            long wanted = Json.lng(p, "maxStampsNr", 1);
            Map<String, Object> c = store.campaigns.campaigns.get(shop + "/" + prom);
            long perUnit = 0;
            for (Map<String, Object> ps : Json.maps(c, "productStamps")) if (pid != null && pid.equals(Json.str(ps, "pid"))) perUnit = Json.lng(ps, "points", 0);
            long units = 0;
            for (Map<String, Object> line : Json.maps(order, "products")) {
                if (pid != null && pid.equals(line.get("pid")) && !"CANCELED".equals(line.get("status"))) units += Json.lng(line, "quantity", 0);
            }
            boolean already = Json.maps(order, "stamps").stream().anyMatch(s -> pid != null && pid.equals(s.get("pid")) && prom != null && prom.equals(s.get("promName")));
            long granted = Math.min(wanted, units * perUnit);
            if (c == null || !Campaigns.isLoyalty(c) || perUnit == 0) {
                results.add(Json.obj("type", "ERROR", "stampsNr", 0, "error", "no loyalty stamps for " + pid));
            } else if (already) {
                results.add(Json.obj("type", "ALREADY_ADDED", "stampsNr", 0, "error", "stamps already added for this order"));
            } else if (granted <= 0) {
                results.add(Json.obj("type", "ERROR", "stampsNr", 0, "error", "product not in order"));
            } else {
                addPoints(email, c, granted);
                Json.list(order, "stamps").add(Json.obj("promName", prom, "pid", pid, "nr", granted));
                results.add(Json.obj("type", "SUCCESS", "stampsNr", granted));
                Map<String, Object> l = loyaltyJson(email, c);
                l.put("promEnd", c.get("expireDate"));
                l.remove("promData");
                points.add(Json.compact(l));
            }
        }
        return Json.obj("shop", shop, "results", results, "points", points);
    }

    /** Spends a prize's points and issues its voucher (prodPoints = the app's Voucher.LoyaltyPrize). */
    Map<String, Object> redeemPrize(String email, Map<String, Object> c, String prizeId) {
        Map<String, Object> conf = Json.map(Json.map(Json.map(c, "details"), "voucher"), "prodPointsConf");
        Map<String, Object> prize = Json.map(conf, prizeId);
        if (prize == null) throw ApiError.notFound("no prize " + prizeId);
        long cost = Json.lng(prize, "points", 0);
        Map<String, Object> r = record(email, c);
        if (Json.lng(r, "balance", 0) < cost) throw ApiError.badRequest("not enough points: " + r.get("balance") + " < " + cost);
        Map<String, Object> extra = Json.map(Json.map(Campaigns.server(c), "prizes"), prizeId);
        Map<String, Object> lp = Json.compact(Json.obj("id", prizeId, "name", prize.get("name"), "name_int", prize.get("name_int"),
                "info", prize.get("info"), "points", cost,
                "prodDiscount", extra == null ? 100 : extra.getOrDefault("prodDiscount", 100),
                "prodIds", extra == null ? null : extra.get("prodIds"), "prodTag", extra == null ? null : extra.get("prodTag")));
        r.put("balance", Json.lng(r, "balance", 0) - cost);
        Json.list(r, "statement").add(Json.obj("date", Json.now(), "points", -cost));
        return issueVoucher(email, c, lp);
    }
}
