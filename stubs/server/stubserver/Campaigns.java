// Stand-in for the app's backend server (test/run support, not part of the app): campaigns, feeds, promotions, polls.
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Campaigns of each type (the type comes from the name, as in the app's Campaign.typeFromName:
 * "static/poll/..." poll, "static/loyalty/..." loyalty, anything else event or promotion).
 * A seed campaign is the CampaignData JSON (the feed item) plus "details" (the Data JSON of
 * feed/{owner}/{name}) plus "server" (what only the server knows: voucher template, valid codes,
 * loyalty stamp codes, NFC tags, prize products).
 */
final class Campaigns {
    private final Store store;
    final Map<String, Map<String, Object>> campaigns = new LinkedHashMap<>();
    private final Map<String, long[]> votes = new HashMap<>();
    private final Set<String> entered = new HashSet<>();
    final List<Map<String, Object>> stats = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Every seed image ({base}img/...) is this 1x1 PNG. */
    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    Campaigns(Store store) {
        this.store = store;
    }

    void load(Map<String, Object> seed) {
        for (Map<String, Object> c : Json.maps(seed, "campaigns")) {
            Map<String, Object> copy = Json.copy(c);
            String key = Json.str(c, "shop") + "/" + Json.str(c, "name");
            campaigns.put(key, copy);
            Map<String, Object> poll = Json.map(Json.map(copy, "details"), "poll");
            List<Object> candidates = Json.list(Json.map(copy, "details"), "candidates");
            long[] v = new long[candidates.size()];
            List<Object> seeded = Json.list(poll, "votes");
            for (int i = 0; i < v.length && i < seeded.size(); i++) v[i] = ((Number) seeded.get(i)).longValue();
            votes.put(key, v);
        }
    }

    void routes(Http http) {
        http.on("GET", "feed/{owner}/{name*}", req -> details(campaign(req.path.get("owner"), req.path.get("name"))));
        http.on("POST", "beacons/shopsandfeeds", this::byBeacons);
        http.on("POST", "geobeacons/shopsandfeeds", this::byLocation);
        http.on("POST", "user/promotion/zoniz", req -> enter(req, false));
        http.on("POST", "user/promotion/facebook", req -> enter(req, true));
        http.on("POST", "user/promotion/poll/zoniz", req -> vote(req, false));
        http.on("POST", "user/promotion/poll/facebook", req -> vote(req, true));
        http.on("POST", "user/promotion/stats", req -> {
            Map<String, Object> row = Json.copy(req.json());
            if (req.header("X-Zoniz-Token") != null) row.put("user", req.user());
            row.put("received", Json.now());
            stats.add(row);
            return Json.obj();
        });
        http.on("POST", "user/files", this::upload);
        http.on("GET", "img/{name}", req -> new Http.Raw(200, "image/png", PIXEL, null));
        http.on("GET", "files/{id}/{name}", req -> {
            byte[] data = files.get(req.path.get("id"));
            if (data == null) throw ApiError.notFound("no file");
            String n = req.path.get("name").toLowerCase(Locale.ROOT);
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            return new Http.Raw(200, type, data, null);
        });
    }

    Map<String, Object> campaign(String shop, String name) {
        Map<String, Object> c = campaigns.get(shop + "/" + name);
        if (c == null) throw ApiError.notFound("no campaign " + shop + "/" + name);
        return c;
    }

    static boolean isPoll(Map<String, Object> c) { return Json.str(c, "name").toLowerCase(Locale.ROOT).contains("static/poll/"); }

    static boolean isLoyalty(Map<String, Object> c) { return Json.str(c, "name").toLowerCase(Locale.ROOT).contains("static/loyalty/"); }

    static boolean expired(Map<String, Object> c) {
        Instant end = Json.date(c, "expireDate");
        return end != null && end.isBefore(Instant.now());
    }

    static Map<String, Object> server(Map<String, Object> c) {
        Map<String, Object> s = Json.map(c, "server");
        return s == null ? Json.obj() : s;
    }

    /** CampaignDetailsData: the campaign's Data with the live poll counts. */
    private Map<String, Object> details(Map<String, Object> c) {
        Map<String, Object> data = Json.copy(Json.map(c, "details"));
        if (data == null) data = Json.obj();
        data.putIfAbsent("title", c.get("title"));
        data.putIfAbsent("description", c.get("description"));
        data.putIfAbsent("image", c.get("imageLink"));
        data.putIfAbsent("tags", c.get("tags"));
        data.putIfAbsent("startDate", c.get("startDate"));
        data.putIfAbsent("endDate", c.get("expireDate"));
        // The app stores the campaign from these details: its titles, guided-tour fields, place and event stay.
        for (String k : new String[] {"vTitle", "vTitle_int", "vSubtitle", "vSubtitle_int", "thName", "thType", "thStart", "thNext", "location", "event"}) {
            if (c.get(k) != null) data.putIfAbsent(k, c.get(k));
        }
        if (isPoll(c)) {
            Map<String, Object> poll = Json.map(data, "poll");
            if (poll == null) data.put("poll", poll = Json.obj());
            long[] v = votes.get(Json.str(c, "shop") + "/" + Json.str(c, "name"));
            List<Object> counts = new ArrayList<>();
            long total = 0;
            for (long n : v) { counts.add(n); total += n; }
            poll.put("votes", counts);
            poll.put("totalVotes", total);
        }
        return Json.compact(Json.obj(
                "shop", c.get("shop"), "name", c.get("name"), "data", data,
                "lastMod", c.getOrDefault("lastModDate", Json.now()),
                "lang", c.get("lang"), "intLang", c.get("intLang"),
                "priority", c.get("priority"), "productStamps", c.get("productStamps")));
    }

    /** The CampaignData feed item, shop title and logo filled from the owner. */
    Map<String, Object> feedItem(Map<String, Object> c) {
        Map<String, Object> f = Json.copy(c);
        f.remove("details");
        f.remove("server");
        Map<String, Object> owner = store.shops.owners.get(Json.str(c, "shop"));
        if (owner != null) {
            f.putIfAbsent("shopTitle", owner.get("title"));
            Map<String, Object> data = Json.map(owner, "data");
            if (data != null) f.putIfAbsent("shopLogo", data.get("companyLogo"));
        }
        return f;
    }

    private Map<String, Object> shopsAndFeeds(Set<String> ownerNames, Set<String> campaignKeys) {
        List<Object> shops = new ArrayList<>();
        for (String n : ownerNames) shops.add(Shops.publicOwner(store.shops.owners.get(n)));
        List<Object> feeds = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : campaigns.entrySet()) {
            Map<String, Object> c = e.getValue();
            if (expired(c)) continue;
            if (ownerNames.contains(Json.str(c, "shop")) || campaignKeys.contains(e.getKey())) feeds.add(feedItem(c));
        }
        return Json.obj("feeds", feeds, "shops", shops, "icons", Json.copy(store.shops.icons));
    }

    /** Body: {"beacons": ["uuid_major_minor" or "uuid", ...]} (also "ids" or "b"). */
    private Object byBeacons(Http.Req req) {
        List<String> ids = Json.strings(req.json(), "beacons");
        if (ids.isEmpty()) ids = Json.strings(req.json(), "ids");
        if (ids.isEmpty()) ids = Json.strings(req.json(), "b");
        Set<String> owners = new java.util.LinkedHashSet<>();
        Set<String> keys = new HashSet<>();
        for (String id : ids) {
            String uuid = id.split("_")[0];
            for (Map<String, Object> o : store.shops.owners.values()) {
                for (Map<String, Object> b : Json.maps(o, "ibeacons")) {
                    String u = Json.str(b, "uuid");
                    if (u != null && (u.equalsIgnoreCase(id) || u.equalsIgnoreCase(uuid))) owners.add(Json.str(o, "name"));
                }
            }
            for (Map.Entry<String, Map<String, Object>> e : campaigns.entrySet()) {
                for (String b : Json.strings(e.getValue(), "beacons")) if (b.equalsIgnoreCase(id)) keys.add(e.getKey());
            }
        }
        return shopsAndFeeds(owners, keys);
    }

    /** Body: {"lat": .., "lng": ..} (also "latitude"/"longitude"), optional "radius" in meters (default 20 km). */
    private Object byLocation(Http.Req req) {
        Map<String, Object> b = req.json();
        Double lat = Json.dbl(b, "lat") != null ? Json.dbl(b, "lat") : Json.dbl(b, "latitude");
        Double lng = Json.dbl(b, "lng") != null ? Json.dbl(b, "lng") : Json.dbl(b, "longitude");
        if (lat == null || lng == null) throw ApiError.badRequest("missing lat/lng");
        double radius = Json.dbl(b, "radius") != null ? Json.dbl(b, "radius") : 20000;
        Set<String> owners = new java.util.LinkedHashSet<>();
        for (Map<String, Object> o : store.shops.owners.values()) {
            double[] p = Shops.position(o);
            Double r = Json.dbl(Json.map(Json.map(o, "data"), "loc"), "r");
            if (p != null && Shops.distanceMeters(lat, lng, p[0], p[1]) <= Math.max(radius, r == null ? 0 : r)) owners.add(Json.str(o, "name"));
        }
        Set<String> keys = new HashSet<>();
        for (Map.Entry<String, Map<String, Object>> e : campaigns.entrySet()) {
            for (Map<String, Object> loc : Json.maps(e.getValue(), "locs")) {
                List<Object> coords = Json.list(loc, "coordinates");
                if (coords.isEmpty() || !(coords.get(0) instanceof List<?> pt) || pt.size() < 2) continue;
                double d = Shops.distanceMeters(lat, lng, ((Number) pt.get(1)).doubleValue(), ((Number) pt.get(0)).doubleValue());
                Double r = Json.dbl(loc, "r");
                if (d <= Math.max(radius, r == null ? 0 : r)) keys.add(e.getKey());
            }
        }
        return shopsAndFeeds(owners, keys);
    }

    /** EnterPromotionBody -> VoucherData: the promotion's voucher, or a loyalty prize for prodPointsId. */
    private Object enter(Http.Req req, boolean facebook) {
        String email = req.user();
        Map<String, Object> b = req.json();
        Map<String, Object> c = campaign(req.need("shop"), req.need("promName"));
        if (facebook && Json.str(b, "token") == null) throw ApiError.badRequest("missing Facebook token");
        if (expired(c)) throw new ApiError(420, "Campaign Expired", null, "campaign expired");
        if (isPoll(c)) return vote(req, facebook);
        if (isLoyalty(c)) {
            String prize = Json.str(b, "prodPointsId");
            if (prize == null) throw ApiError.badRequest("missing prodPointsId");
            return store.rewards.redeemPrize(email, c, prize);
        }
        checkEntryConditions(c, b);
        String key = Store.key(Json.str(c, "shop"), Json.str(c, "name"), email);
        if (entered.contains(key)) throw new ApiError(302, "Already Entered", null, "already entered");
        Map<String, Object> voucher = store.rewards.issueVoucher(email, c, null);
        entered.add(key);
        return voucher == null ? Json.obj("shop", c.get("shop"), "promName", c.get("name")) : voucher;
    }

    private void checkEntryConditions(Map<String, Object> c, Map<String, Object> b) {
        Map<String, Object> details = Json.map(c, "details");
        Map<String, Object> validCode = Json.map(details, "validCode");
        if (Json.bool(validCode, "req")) {
            String code = Json.str(b, "validCode");
            if (code == null || !Json.strings(server(c), "validCodes").contains(code)) {
                throw new ApiError(427, "Invalid Code", null, "invalid validation code");
            }
        }
        Map<String, Object> postPic = Json.map(details, "postPic");
        if (Json.bool(postPic, "req") && Json.str(b, "pic") == null) throw ApiError.badRequest("a picture is required");
        if (Json.bool(details, "vipReq") && Json.str(b, "vipCode") == null) throw new ApiError(427, "Invalid Code", null, "VIP code required");
    }

    /** A poll vote -> EnterPollData ({"voucher": VoucherData or absent}). */
    private Object vote(Http.Req req, boolean facebook) {
        String email = req.user();
        Map<String, Object> b = req.json();
        Map<String, Object> c = campaign(req.need("shop"), req.need("promName"));
        if (!isPoll(c)) throw ApiError.badRequest("not a poll: " + c.get("name"));
        if (facebook && Json.str(b, "token") == null) throw ApiError.badRequest("missing Facebook token");
        Map<String, Object> poll = Json.map(Json.map(c, "details"), "poll");
        Instant end = Json.date(poll, "voteEndDate");
        if (expired(c) || (end != null && end.isBefore(Instant.now()))) throw new ApiError(420, "Campaign Expired", null, "voting closed");
        String ck = Json.str(c, "shop") + "/" + Json.str(c, "name");
        long[] v = votes.get(ck);
        Long option = Json.lng(b, "pollOption");
        if (option == null || option < 0 || option >= v.length) throw ApiError.badRequest("invalid pollOption " + option);
        if (Json.bool(poll, "motiveRequired") && (Json.str(b, "pollMotive") == null || Json.str(b, "pollMotive").isBlank())) {
            throw ApiError.badRequest("a reason is required");
        }
        String key = Store.key(ck, email);
        if (entered.contains(key)) throw new ApiError(302, "Already Entered", null, "already voted");
        v[option.intValue()]++;
        entered.add(key);
        Map<String, Object> voucher = store.rewards.issueVoucher(email, c, null);
        return voucher == null ? Json.obj() : Json.obj("voucher", voucher);
    }

    /** Multipart upload (any part name); answers {"url": ...} where the file can be read back. */
    private Object upload(Http.Req req) {
        req.user();
        String ct = req.contentType();
        int bi = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || bi < 0) throw ApiError.badRequest("multipart body expected");
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headEnd + 4);
        if (end < 0) throw ApiError.badRequest("malformed multipart body");
        String head = text.substring(start, headEnd);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
        String name = m.find() && !m.group(1).isBlank() ? m.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : "file.bin";
        String id = store.newId("f");
        files.put(id, text.substring(headEnd + 4, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return Json.obj("url", store.baseUrl + "files/" + id + "/" + name);
    }
}
