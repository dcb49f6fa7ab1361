// Stand-in for the app's backend server (test/run support, not part of the app): owners (shops), products, indoor API.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Owners with products, extras, tables and schedules (CampaignOwner JSON with its merchantConfig,
 * and the "currency" of its prices),
 * the products calls, and the indoor-navigation API's two GETs (served under obtebex/).
 */
final class Shops {
    private final Store store;
    final Map<String, Map<String, Object>> owners = new LinkedHashMap<>();
    private Map<String, Object> obtebex = Json.obj();
    Map<String, Object> icons = Json.obj();

    Shops(Store store) {
        this.store = store;
    }

    void load(Map<String, Object> seed) {
        for (Map<String, Object> o : Json.maps(seed, "shops")) {
            Map<String, Object> c = Json.copy(o);
            // Products and extras are priced in the shop's currency unless they name their own.
            for (String list : new String[] {"products", "extras"}) {
                for (Map<String, Object> p : Json.maps(c, list)) if (c.get("currency") != null) p.putIfAbsent("currency", c.get("currency"));
            }
            owners.put(Json.str(o, "name"), c);
        }
        Map<String, Object> ob = Json.map(seed, "obtebex");
        if (ob != null) obtebex = Json.copy(ob);
        Map<String, Object> ic = Json.map(seed, "icons");
        if (ic != null) icons = Json.copy(ic);
    }

    void routes(Http http) {
        http.on("GET", "shop/{ownerName}", req -> publicOwner(owner(req.path.get("ownerName"))));
        http.on("POST", "user/getavailableproducts", req -> {
            req.user();
            Map<String, Object> o = owner(req.need("shop"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Json.maps(o, "products")) {
                Map<String, Object> c = Json.copy(p);
                c.put("shop", o.get("name"));
                out.add(c);
            }
            return out;
        });
        http.on("POST", "user/getavailableextraproducts", req -> {
            req.user();
            Map<String, Object> o = owner(req.need("shop"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Json.maps(o, "extras")) {
                Map<String, Object> c = Json.copy(p);
                c.put("shop", o.get("name"));
                out.add(c);
            }
            return out;
        });
        http.on("GET", "obtebex/locations/getAll", req -> Json.obj("response", "ok", "locations", Json.copy(locations(req))));
        http.on("GET", "obtebex/mobile/locations", req -> IndoorArchive.locations(locations(req), Json.maps(obtebex, "venues"), req.query));
        http.on("GET", "obtebex/venue/getAll", req -> {
            locations(req);
            String sub = req.query.get("sublocationId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : Json.maps(obtebex, "venues")) {
                if (sub == null || sub.equals(Json.str(v, "mapId"))) out.add(Json.copy(v));
            }
            return out;
        });
    }

    /** The locations of the request's userHash: a location's own "userHash", else the seed's one. */
    private List<Map<String, Object>> locations(Http.Req req) {
        String hash = req.query.get("userHash");
        if (hash == null || hash.isBlank()) throw ApiError.forbidden("unknown userHash");
        String expected = Json.str(obtebex, "userHash");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : Json.maps(obtebex, "locations")) {
            String owner = l.get("userHash") != null ? Json.str(l, "userHash") : expected;
            if (owner == null || owner.equals(hash)) out.add(l);
        }
        if (out.isEmpty() && !hash.equals(expected)) throw ApiError.forbidden("unknown userHash");
        return out;
    }

    Map<String, Object> owner(String name) {
        Map<String, Object> o = name == null ? null : owners.get(name);
        if (o == null) throw ApiError.notFound("no shop " + name);
        return o;
    }

    /** The CampaignOwner JSON: the seed entry without the server-side products, extras and tables. */
    static Map<String, Object> publicOwner(Map<String, Object> o) {
        Map<String, Object> c = Json.copy(o);
        c.remove("products");
        c.remove("extras");
        c.remove("tables");
        return c;
    }

    static Map<String, Object> config(Map<String, Object> owner) {
        Map<String, Object> mc = Json.map(owner, "merchantConfig");
        return mc == null ? Json.obj() : mc;
    }

    static Map<String, Object> find(Map<String, Object> owner, String listKey, String pid) {
        for (Map<String, Object> p : Json.maps(owner, listKey)) if (pid != null && pid.equals(Json.str(p, "pid"))) return p;
        return null;
    }

    /** [latitude, longitude] of an owner from data.loc ([longitude, latitude] pairs), or null. */
    static double[] position(Map<String, Object> owner) {
        Map<String, Object> loc = Json.map(Json.map(owner, "data"), "loc");
        List<Object> coords = Json.list(loc, "coordinates");
        if (coords.isEmpty() || !(coords.get(0) instanceof List<?> first) || first.size() < 2) return null;
        return new double[] {((Number) first.get(1)).doubleValue(), ((Number) first.get(0)).doubleValue()};
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
