// Stand-in for the app's backend server (test/run support, not part of the app): products orders, payments, saved cards.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Products orders (ShopOrderResponse JSON) whose totals are computed here: a line's "price" is what
 * one unit is charged, the product price less its percent discount plus its extras (the app reads
 * it as it comes), times the quantity; vouchers take their percent off one unit of a matching
 * product; a delivery fee is added below the free-delivery amount; tips are added.
 * "price" = lines - vouchers + delivery fee + tips (all in cents).
 * Card payment: a payment link opens an HTML card page served here; a valid card redirects to
 * user/confirmpayment/shop/{shop}/order/{oid}?transactionId={id}, the address the app catches.
 */
final class Orders {
    private static final Set<String> PLACES = Set.of("TABLE", "BAR", "TAKE_AWAY", "DELIVERY");
    private static final Set<String> METHODS = Set.of("ONLINE", "BANK_TRANSFER", "CASH", "CARD", "OTHER");
    private static final Set<String> CLOSED = Set.of("CHECKOUT", "CANCELED", "DELIVERED", "DECLINED");
    private final Store store;
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> links = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> transactions = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();

    Orders(Store store) {
        this.store = store;
    }

    void routes(Http http) {
        http.on("POST", "user/createproductsorder", req -> json(create(req.user(), req.json())));
        http.on("POST", "user/changeproductsorder", this::change);
        http.on("POST", "user/getproductsorder", req -> json(order(req.user(), req.need("shop"), req.need("oid"))));
        http.on("POST", "user/getallproductsorders", this::getAll);
        http.on("POST", "user/cancelproductsorder", this::cancel);
        http.on("POST", "user/checkoutproductsorder", this::checkout);
        http.on("POST", "user/changepaymentmethodproductsorder", this::changePaymentMethod);
        http.on("POST", "user/importallproductsorders", this::importOrders);
        http.on("POST", "user/createproductsorderpaymentlink", this::paymentLink);
        http.on("GET", "pay/{link}", req -> cardPage(link(req.path.get("link")), null));
        http.on("POST", "pay/{link}", this::payByCardPage);
        http.on("GET", "user/confirmpayment/shop/{owner_id}/order/{order_id}", this::confirm);
        http.on("POST", "user/savepaymentcard", this::saveCard);
        http.on("POST", "user/getsavedpaymentcard", this::savedCard);
        http.on("POST", "user/payproductsorder", this::payWithSavedCard);
    }

    /** The response JSON: internal "_" fields left out. */
    static Map<String, Object> json(Map<String, Object> order) {
        Map<String, Object> c = Json.copy(order);
        c.keySet().removeIf(k -> k.startsWith("_"));
        return Json.compact(c);
    }

    Map<String, Object> order(String email, String shop, String oid) {
        Map<String, Object> o = orders.get(oid);
        if (o == null || !email.equals(o.get("user")) || (shop != null && !shop.equals(o.get("shop")))) throw ApiError.notFound("no order " + oid);
        return o;
    }

    private static void checkUser(String email, Map<String, Object> body, String key) {
        String u = Json.str(body, key);
        if (u != null && !email.equals(Store.email(u))) throw ApiError.forbidden("body user differs from the signed-in user");
    }

    /** Creates an order from a ShopOrderRequest body for the user. */
    Map<String, Object> create(String email, Map<String, Object> b) {
        checkUser(email, b, "user");
        Map<String, Object> owner = store.shops.owner(Json.str(b, "shop"));
        Map<String, Object> mc = Shops.config(owner);
        String place = Json.str(b, "place") == null ? "TABLE" : Json.str(b, "place");
        if (!PLACES.contains(place)) throw ApiError.badRequest("unknown place " + place);
        String flag = Map.of("TABLE", "tableDelivery", "BAR", "barPickup", "TAKE_AWAY", "takeawayPickup", "DELIVERY", "homeDelivery").get(place);
        if (!Json.bool(mc, flag)) throw ApiError.badRequest(place + " orders are not offered by " + owner.get("name"));
        String table = Json.str(b, "table");
        if ("TABLE".equals(place) && (table == null || (owner.containsKey("tables") && !Json.strings(owner, "tables").contains(table)))) {
            throw ApiError.pos("10", "table not found: " + table);
        }
        if ("DELIVERY".equals(place) && (Json.str(b, "address") == null || Json.str(b, "address").isBlank())) throw ApiError.badRequest("missing delivery address");
        if (Json.maps(b, "products").isEmpty()) throw ApiError.badRequest("no products");
        String now = Json.now();
        // An order to be paid online stays OPEN until paid, as the app reads an unpaid online order (Finish payment, Cancel order).
        Map<String, Object> o = Json.obj("shop", owner.get("name"), "oid", store.newId("o"), "user", email, "place", place,
                "table", "TABLE".equals(place) ? table : null, "created", now, "lastMod", now,
                "procStatus", "TABLE".equals(place) || "BAR".equals(place) || "ONLINE".equals(Json.str(b, "paymentMethod")) ? "OPEN" : "PENDING",
                "extOid", Json.str(b, "extOid"), "products", new ArrayList<>(), "_voucherCodes", new ArrayList<>());
        applyFields(owner, o, b);
        addLines(owner, o, Json.maps(b, "products"));
        applyVouchers(email, o, b);
        orders.put((String) o.get("oid"), o);
        recompute(o);
        return o;
    }

    private Object change(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        checkUser(email, b, "user");
        Map<String, Object> o = order(email, req.need("shop"), req.need("oid"));
        if (!"OPEN".equals(o.get("procStatus")) && !"PENDING".equals(o.get("procStatus"))) throw ApiError.conflict("order is " + o.get("procStatus"));
        if (o.get("transactionId") != null && !"TABLE".equals(o.get("place"))) throw ApiError.pos("23", "order already paid");
        Map<String, Object> owner = store.shops.owner((String) o.get("shop"));
        applyFields(owner, o, b);
        addLines(owner, o, Json.maps(b, "products"));
        applyVouchers(email, o, b);
        o.put("lastMod", Json.now());
        recompute(o);
        return json(o);
    }

    private void applyFields(Map<String, Object> owner, Map<String, Object> o, Map<String, Object> b) {
        for (String k : new String[] {"contact", "address", "name", "pickupTime"}) if (Json.str(b, k) != null) o.put(k, Json.str(b, k));
        if (Json.str(b, "pickupDate") != null) o.put("pickupDate", Json.date(Json.date(b, "pickupDate")));
        if (Json.str(b, "paymentMethod") != null && !Json.str(b, "paymentMethod").isBlank()) o.put("paymentMethod", checkMethod(owner, (String) o.get("place"), Json.str(b, "paymentMethod")));
        Long tips = Json.lng(b, "tips");
        if (tips != null) {
            if (tips < 0) throw ApiError.badRequest("negative tips");
            if (tips > 0 && !Json.bool(Shops.config(owner), "hasTips")) throw ApiError.badRequest("tips are not enabled");
            o.put("tips", tips);
        }
    }

    private static String checkMethod(Map<String, Object> owner, String place, String method) {
        if (!METHODS.contains(method)) throw ApiError.badRequest("unknown payment method " + method);
        Map<String, Object> mc = Shops.config(owner);
        String key = Map.of("TABLE", "pmtMethodsForTable", "BAR", "pmtMethodsForBarPickup", "TAKE_AWAY", "pmtMethodsForPickup",
                "DELIVERY", "pmtMethodsForDelivery").get(place);
        // A shop taking several orders a table keeps the table's orders open with OTHER, paid when the table finishes.
        boolean openTab = "OTHER".equals(method) && "TABLE".equals(place) && Json.bool(mc, "multiOrders");
        if (!openTab && mc.get(key) != null && !Json.strings(mc, key).contains(method)) throw ApiError.badRequest(method + " is not accepted for " + place);
        if ("ONLINE".equals(method) && (Json.str(mc, "pmtMerchantId") == null || Json.str(mc, "pmtMerchantId").isBlank())) {
            throw ApiError.badRequest("online payment is not set up for this shop");
        }
        return method;
    }

    /** Appends ProductRequest lines (pid, quantity, msg, extras, option) as ShopProductResponse lines. */
    private void addLines(Map<String, Object> owner, Map<String, Object> o, List<Map<String, Object>> requested) {
        List<Object> lines = Json.list(o, "products");
        long ts = System.currentTimeMillis();
        for (Map<String, Object> r : requested) checkLine(owner, r);
        for (Map<String, Object> r : requested) {
            Map<String, Object> p = checkLine(owner, r);
            long qty = Json.lng(r, "quantity", 0);
            String option = Json.str(r, "option");
            List<Object> extras = new ArrayList<>();
            for (String eid : Json.strings(r, "extras")) {
                Map<String, Object> e = Shops.find(owner, "extras", eid);
                extras.add(Json.compact(Json.obj("pid", eid, "sku", e.get("sku"), "name", e.get("name"), "name_int", e.get("name_int"),
                        "price", Json.lng(e, "price", 0), "currency", e.get("currency"))));
            }
            if (Json.bool(p, "hasStock")) p.put("stock", Json.lng(p, "stock", 0) - qty);
            Map<String, Object> line = Json.copy(p);
            line.remove("extras");
            line.remove("recommendations");
            line.remove("discount");
            long unit = (long) Math.floor(Json.lng(p, "price", 0) * (100.0 - Json.lng(p, "discount", 0)) / 100.0);
            for (Object e : extras) unit += Json.lng(Json.asMap(e), "price", 0);
            line.put("price", unit);
            line.put("shop", owner.get("name"));
            line.put("quantity", qty);
            line.put("msg", Json.str(r, "msg"));
            line.put("option", option);
            line.put("extras", extras);
            line.put("status", "OPEN");
            line.put("ts", ts);
            lines.add(Json.compact(line));
            o.putIfAbsent("currency", p.get("currency"));
        }
    }

    /** Checks a ProductRequest against the shop's products and extras; POS codes 17 (not found) and 28 (out of stock). */
    static Map<String, Object> checkLine(Map<String, Object> owner, Map<String, Object> r) {
        String pid = Json.str(r, "pid");
        long qty = Json.lng(r, "quantity", 0);
        Map<String, Object> p = Shops.find(owner, "products", pid);
        if (p == null) throw ApiError.pos("17", pid);
        String sku = Json.str(p, "sku") == null ? pid : Json.str(p, "sku");
        if (qty < 1) throw ApiError.badRequest("quantity must be at least 1 for " + pid);
        if (Boolean.FALSE.equals(p.get("available")) || (Json.bool(p, "hasStock") && Json.lng(p, "stock", 0) < qty)) throw ApiError.pos("28", sku);
        String option = Json.str(r, "option");
        if (option != null && !Json.strings(p, "options").contains(option)) throw ApiError.badRequest("unknown option " + option + " for " + pid);
        for (String eid : Json.strings(r, "extras")) {
            Map<String, Object> e = Shops.find(owner, "extras", eid);
            if (e == null) throw ApiError.pos("17", eid);
            if (Boolean.FALSE.equals(e.get("available"))) throw ApiError.pos("28", Json.str(e, "sku") == null ? eid : Json.str(e, "sku"));
        }
        return p;
    }

    /** The "vouchers" codes of the request replace the order's vouchers; each must be spendable in this shop. */
    private void applyVouchers(String email, Map<String, Object> o, Map<String, Object> b) {
        if (b.get("vouchers") == null) return;
        List<String> codes = Json.strings(b, "vouchers");
        List<Object> current = Json.list(o, "_voucherCodes");
        for (Object c : current) {
            if (!codes.contains(c)) {
                Map<String, Object> v = store.rewards.voucher(email, (String) c);
                v.remove("productsOrder");
                v.remove("colDate");
            }
        }
        for (String c : codes) {
            if (current.contains(c)) continue;
            Map<String, Object> v = store.rewards.spendable(email, (String) o.get("shop"), c);
            if (voucherLine(o, v) == null) throw ApiError.badRequest("voucher " + c + " matches no product of the order");
            v.put("productsOrder", o.get("oid"));
            v.put("colDate", Json.now());
        }
        o.put("_voucherCodes", new ArrayList<Object>(codes));
    }

    /** A line's unit price with its extras (its "price"), or without them. */
    private static long unitPrice(Map<String, Object> line, boolean withExtras) {
        long unit = Json.lng(line, "price", 0);
        if (!withExtras) for (Map<String, Object> e : Json.maps(line, "extras")) unit -= Json.lng(e, "price", 0);
        return unit;
    }

    /** The product line a voucher applies to: listed product ids, else the product tag, else the dearest line. */
    private static Map<String, Object> voucherLine(Map<String, Object> o, Map<String, Object> v) {
        Map<String, Object> d = Json.map(v, "prodPoints") != null ? Json.map(v, "prodPoints") : Json.map(v, "prodDiscount");
        List<String> ids = Json.strings(d, "prodIds");
        String tag = Json.str(d, "prodTag");
        Map<String, Object> best = null;
        for (Map<String, Object> line : Json.maps(o, "products")) {
            if ("CANCELED".equals(line.get("status"))) continue;
            boolean match = !ids.isEmpty() ? ids.contains(Json.str(line, "pid")) : tag == null || Json.strings(line, "tags").contains(tag);
            if (match && (best == null || unitPrice(line, false) > unitPrice(best, false))) best = line;
        }
        return best;
    }

    private static long voucherPercent(Map<String, Object> v) {
        if (Json.map(v, "prodPoints") != null) return Json.lng(Json.map(v, "prodPoints"), "prodDiscount", 100);
        return Json.lng(Json.map(v, "prodDiscount"), "discount", 0);
    }

    /** Computes "price", "deliveryFee" and "vouchers" (OrderVouchers) from the lines. */
    private void recompute(Map<String, Object> o) {
        long subtotal = 0;
        for (Map<String, Object> line : Json.maps(o, "products")) {
            if (!"CANCELED".equals(line.get("status"))) subtotal += unitPrice(line, true) * Json.lng(line, "quantity", 0);
        }
        long off = 0;
        List<Object> used = new ArrayList<>();
        for (Object code : Json.list(o, "_voucherCodes")) {
            Map<String, Object> v = store.rewards.voucher((String) o.get("user"), (String) code);
            Map<String, Object> line = voucherLine(o, v);
            long amount = line == null ? 0 : (long) Math.floor(unitPrice(line, false) * voucherPercent(v) / 100.0);
            off += amount;
            used.add(Json.compact(Json.obj("vcrName", v.get("promName"), "vcrCode", code, "pid", line == null ? null : line.get("pid"),
                    "vcrInfo", v.get("vTitle"), "amount", amount)));
        }
        Map<String, Object> mc = Shops.config(store.shops.owner((String) o.get("shop")));
        long fee = 0;
        Long freeFrom = Json.lng(mc, "minAmountForFreeDelivery");
        if ("DELIVERY".equals(o.get("place")) && Json.bool(mc, "hasDeliveryFee") && subtotal > 0 && (freeFrom == null || subtotal < freeFrom)) fee = Json.lng(mc, "deliveryFee", 0);
        o.put("vouchers", used.isEmpty() ? null : used);
        o.put("deliveryFee", fee);
        o.put("price", Math.max(0, subtotal - off) + fee + Json.lng(o, "tips", 0));
    }

    /** AllOrdersRequest: the user's orders, newest first, by shop, created date range and status. */
    private Object getAll(Http.Req req) {
        String email = req.user();
        Map<String, Object> b = req.json();
        checkUser(email, b, "user");
        String shop = Json.str(b, "shop"), status = Json.str(b, "procStatus");
        Instant from = Json.date(b, "fromDate"), to = Json.date(b, "toDate");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            Instant created = Json.date(o, "created");
            if (!email.equals(o.get("user")) || (shop != null && !shop.equals(o.get("shop")))) continue;
            if ((from != null && created.isBefore(from)) || (to != null && created.isAfter(to))) continue;
            if (status != null && !List.of(status.split(",")).contains(o.get("procStatus"))) continue;
            found.add(o);
        }
        found.sort(Comparator.comparing((Map<String, Object> o) -> Json.str(o, "created")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : found) out.add(json(o));
        return Json.obj("count", out.size(), "orders", out);
    }

    private Object cancel(Http.Req req) {
        String email = req.user();
        Map<String, Object> o = order(email, req.need("shop"), req.need("oid"));
        if (o.get("transactionId") != null) throw ApiError.pos("24", "cannot cancel a paid order");
        if (CLOSED.contains(o.get("procStatus"))) throw ApiError.conflict("order is " + o.get("procStatus"));
        o.put("procStatus", "CANCELED");
        o.put("lastMod", Json.now());
        for (Map<String, Object> line : Json.maps(o, "products")) line.put("status", "CANCELED");
        for (Object c : Json.list(o, "_voucherCodes")) {
            Map<String, Object> v = store.rewards.voucher(email, (String) c);
            v.remove("productsOrder");
            v.remove("colDate");
        }
        o.put("_voucherCodes", new ArrayList<>());
        recompute(o);
        return Json.obj("canceled", true);
    }

    private Object checkout(Http.Req req) {
        Map<String, Object> o = order(req.user(), req.need("shop"), req.need("oid"));
        if (CLOSED.contains(o.get("procStatus"))) throw ApiError.conflict("order is " + o.get("procStatus"));
        String method = Json.str(req.json(), "paymentMethod");
        if (method != null && !method.isBlank()) o.put("paymentMethod", checkMethod(store.shops.owner((String) o.get("shop")), (String) o.get("place"), method));
        o.put("procStatus", "CHECKOUT");
        o.put("lastMod", Json.now());
        return Json.obj("checkout", true);
    }

    private Object changePaymentMethod(Http.Req req) {
        String email = req.user();
        checkUser(email, req.json(), "user");
        Map<String, Object> o = order(email, req.need("shop"), req.need("oid"));
        if (o.get("transactionId") != null) throw ApiError.pos("23", "order already paid");
        if (CLOSED.contains(o.get("procStatus"))) throw ApiError.conflict("order is " + o.get("procStatus"));
        o.put("paymentMethod", checkMethod(store.shops.owner((String) o.get("shop")), (String) o.get("place"), req.need("paymentMethod")));
        o.put("lastMod", Json.now());
        return Json.obj("changed", true);
    }

    /** ImportOrdersRequest: moves an anonymous account's orders to the signed-in account. */
    private Object importOrders(Http.Req req) {
        String email = req.user();
        checkUser(email, req.json(), "user");
        String prev = Store.email(req.need("prevUser"));
        if (store.accounts.user(prev) == null || !store.accounts.isAnonymous(prev)) throw ApiError.forbidden(prev + " is not an anonymous account");
        long n = 0;
        for (Map<String, Object> o : orders.values()) {
            if (prev.equals(o.get("user"))) { o.put("user", email); n++; }
        }
        for (Map<String, Object> v : store.rewards.vouchers) if (prev.equals(v.get("user"))) v.put("user", email);
        return Json.obj("imported", n);
    }

    private Object paymentLink(Http.Req req) {
        String email = req.user();
        checkUser(email, req.json(), "user");
        Map<String, Object> o = order(email, req.need("shop"), req.need("oid"));
        if (o.get("transactionId") != null) throw ApiError.pos("23", "order already paid");
        if (CLOSED.contains(o.get("procStatus")) && !"CHECKOUT".equals(o.get("procStatus"))) throw ApiError.conflict("order is " + o.get("procStatus"));
        String merchant = Json.str(Shops.config(store.shops.owner((String) o.get("shop"))), "pmtMerchantId");
        if (merchant == null || merchant.isBlank()) throw ApiError.badRequest("online payment is not set up for this shop");
        if (Json.lng(o, "price", 0) <= 0) throw ApiError.badRequest("nothing to pay");
        String id = store.randomHex(12);
        links.put(id, Json.obj("id", id, "shop", o.get("shop"), "oid", o.get("oid"), "user", email,
                "amount", o.get("price"), "currency", o.get("currency")));
        return Json.obj("link", store.baseUrl + "pay/" + id);
    }

    private Map<String, Object> link(String id) {
        Map<String, Object> l = links.get(id);
        if (l == null) throw ApiError.notFound("unknown payment link");
        return l;
    }

    private static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The card page: a plain form for card number, expiry (MM/YY) and CVC. */
    private Object cardPage(Map<String, Object> l, String error) {
        Map<String, Object> owner = store.shops.owners.get(Json.str(l, "shop"));
        String amount = String.format("%d.%02d %s", Json.lng(l, "amount", 0) / 100, Json.lng(l, "amount", 0) % 100,
                l.get("currency") == null ? "" : l.get("currency"));
        String body = l.get("transactionId") != null
                ? "<p id=\"done\">This payment link was already used.</p>"
                : (error == null ? "" : "<p id=\"error\" style=\"color:#b00\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"" + esc(store.baseUrl + "pay/" + l.get("id")) + "\">"
                + "<label>Name on card <input name=\"name\" autocomplete=\"cc-name\"></label><br>"
                + "<label>Card number <input id=\"number\" name=\"number\" inputmode=\"numeric\" autocomplete=\"cc-number\" required></label><br>"
                + "<label>Expiry (MM/YY) <input id=\"expiry\" name=\"expiry\" placeholder=\"MM/YY\" autocomplete=\"cc-exp\" required></label><br>"
                + "<label>CVC <input id=\"cvc\" name=\"cvc\" inputmode=\"numeric\" autocomplete=\"cc-csc\" required></label><br>"
                + "<button id=\"pay\" type=\"submit\">Pay " + esc(amount) + "</button></form>";
        return Http.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Card payment</title></head><body><h1>" + esc(owner == null ? l.get("shop") : owner.getOrDefault("title", l.get("shop")))
                + "</h1><p>Order " + esc(l.get("oid")) + ": <b id=\"amount\">" + esc(amount) + "</b></p>" + body + "</body></html>");
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Month/year of "MM/YY" or "MM/YYYY", or null. */
    static YearMonth expiry(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d{1,2})\\s*/\\s*(\\d{2}|\\d{4})\\s*").matcher(s == null ? "" : s);
        if (!m.matches()) return null;
        int month = Integer.parseInt(m.group(1)), year = Integer.parseInt(m.group(2));
        if (month < 1 || month > 12) return null;
        return YearMonth.of(year < 100 ? 2000 + year : year, month);
    }

    private static String scheme(String n) {
        if (n.startsWith("4")) return "VISA";
        if (n.matches("^(5[1-5]|2[2-7]).*")) return "MASTERCARD";
        if (n.matches("^3[47].*")) return "AMEX";
        return "CARD";
    }

    /** The test cards that the bank declines: ...0002 is declined, ...9995 lacks funds. */
    private static String decline(String number) {
        if (number.equals("4000000000000002")) return "card declined";
        if (number.equals("4000000000009995")) return "insufficient funds";
        return null;
    }

    private Object payByCardPage(Http.Req req) {
        Map<String, Object> l = link(req.path.get("link"));
        if (l.get("transactionId") != null) return cardPage(l, null);
        Map<String, String> f = req.form();
        String number = f.getOrDefault("number", "").replaceAll("[\\s-]", "");
        YearMonth exp = expiry(f.get("expiry"));
        String cvc = f.getOrDefault("cvc", "").trim();
        String error = null;
        if (!number.matches("\\d{12,19}") || !luhn(number)) error = "The card number is not valid.";
        else if (exp == null) error = "The expiry date must be MM/YY.";
        else if (exp.isBefore(YearMonth.now(ZoneOffset.UTC))) error = "The card has expired.";
        else if (!cvc.matches("\\d{3,4}")) error = "The CVC must have 3 or 4 digits.";
        if (error != null) return cardPage(l, error);
        Map<String, Object> tx = charge(Json.str(l, "user"), Json.str(l, "shop"), Json.str(l, "oid"), Json.lng(l, "amount", 0),
                Json.obj("last4", number.substring(number.length() - 4), "scheme", scheme(number), "number", number, "expiry", exp.toString()));
        l.put("transactionId", tx.get("id"));
        return Http.Raw.redirect(store.baseUrl + "user/confirmpayment/shop/" + enc(l.get("shop")) + "/order/" + enc(l.get("oid"))
                + "?transactionId=" + tx.get("id"));
    }

    private static String enc(Object s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8).replace("+", "%20");
    }

    private Map<String, Object> charge(String email, String shop, String oid, long amount, Map<String, Object> card) {
        YearMonth exp = YearMonth.parse((String) card.get("expiry"));
        // Approval comes only from this method and decline(): a card is refused only when its
        // expiry month has passed or its number is one of the two fixed test numbers, and any
        // other number that passed the page's format and Luhn checks is charged with status
        // SUCCESS; no card issuer is consulted, unlike a real card payment, where the issuer
        // decides.
        String declined = exp.isBefore(YearMonth.now(ZoneOffset.UTC)) ? "card expired" : decline((String) card.get("number"));
        // Transaction ids come in capitals, as a card processor may issue them.
        Map<String, Object> tx = Json.obj("id", store.newId("t").toUpperCase(Locale.ROOT), "user", email, "shop", shop, "oid", oid, "amount", amount,
                "card", card, "status", declined == null ? "SUCCESS" : "FAILED", "error", declined, "created", Json.now());
        transactions.put((String) tx.get("id"), tx);
        return tx;
    }

    /** Marks the order paid when the transaction succeeded for the order's current total; a paid take-away or delivery order moves on to PENDING. */
    private Map<String, Object> settle(Map<String, Object> tx) {
        Map<String, Object> o = orders.get(Json.str(tx, "oid"));
        String status = Json.str(tx, "status"), error = Json.str(tx, "error");
        if (o == null) {
            status = "FAILED";
            error = "order not found";
        } else if ("SUCCESS".equals(status) && o.get("transactionId") != null && !tx.get("id").equals(o.get("transactionId"))) {
            status = "FAILED";
            error = "order already paid";
        } else if ("SUCCESS".equals(status) && Json.lng(o, "price", 0) != Json.lng(tx, "amount", 0)) {
            status = "REJECTED";
            error = "amount " + tx.get("amount") + " != " + o.get("price");
        } else if ("SUCCESS".equals(status)) {
            o.put("transactionId", tx.get("id"));
            o.put("paymentMethod", "ONLINE");
            if ("OPEN".equals(o.get("procStatus")) && !"TABLE".equals(o.get("place")) && !"BAR".equals(o.get("place"))) o.put("procStatus", "PENDING");
            o.put("lastMod", Json.now());
        }
        return Json.compact(Json.obj("shop", tx.get("shop"), "user", tx.get("user"), "oid", tx.get("oid"),
                "transactionId", tx.get("id"), "status", status, "error", error));
    }

    /** No user headers: the owner and order ids of the path must be those of the transaction. */
    private Object confirm(Http.Req req) {
        Map<String, Object> tx = transactions.get(req.query.get("transactionId"));
        if (tx == null) throw ApiError.notFound("unknown transaction");
        if (!req.path.get("owner_id").equals(tx.get("shop")) || !req.path.get("order_id").equals(tx.get("oid"))) {
            throw ApiError.badRequest("the transaction is for another order");
        }
        return settle(tx);
    }

    private static Map<String, Object> cardJson(Map<String, Object> c) {
        return Json.obj("id", c.get("id"), "last4", c.get("last4"), "scheme", c.get("scheme"));
    }

    /** TransactionDTO: saves the card of a successful transaction for the user. */
    private Object saveCard(Http.Req req) {
        String email = req.user();
        Map<String, Object> tx = transactions.get(req.need("transactionId"));
        if (tx == null || !email.equals(tx.get("user"))) throw ApiError.notFound("unknown transaction");
        if (!"SUCCESS".equals(tx.get("status"))) throw ApiError.badRequest("the transaction did not succeed");
        Map<String, Object> card = Json.map(tx, "card");
        for (Map<String, Object> c : cards.values()) {
            if (email.equals(c.get("user")) && card.get("number").equals(c.get("number"))) {
                c.put("expiry", card.get("expiry"));
                return cardJson(c);
            }
        }
        Map<String, Object> c = Json.copy(card);
        c.put("id", store.newId("c"));
        c.put("user", email);
        c.put("shop", tx.get("shop"));
        c.put("notes", Json.str(req.json(), "notes"));
        cards.put((String) c.get("id"), c);
        return cardJson(c);
    }

    /** CardDTO: the card with cardId, or the user's latest saved card. */
    private Object savedCard(Http.Req req) {
        String email = req.user();
        String id = Json.str(req.json(), "cardId");
        Map<String, Object> found = null;
        for (Map<String, Object> c : cards.values()) {
            if (email.equals(c.get("user")) && (id == null || id.equals(c.get("id")))) found = c;
        }
        if (found == null) throw ApiError.notFound("no saved card");
        return cardJson(found);
    }

    /** CardPaymentDTO: charges the saved card of an earlier transaction (its transactionId) for the order. */
    private Object payWithSavedCard(Http.Req req) {
        String email = req.user();
        Map<String, Object> o = order(email, req.need("shop"), req.need("oid"));
        Map<String, Object> earlier = transactions.get(req.need("transactionId"));
        if (earlier == null || !email.equals(earlier.get("user"))) throw ApiError.notFound("unknown transaction");
        Object number = Json.map(earlier, "card").get("number");
        Map<String, Object> card = null;
        for (Map<String, Object> c : cards.values()) if (email.equals(c.get("user")) && number.equals(c.get("number"))) card = c;
        if (card == null) throw ApiError.badRequest("the card of this transaction is not saved");
        if (o.get("transactionId") != null) throw ApiError.pos("23", "order already paid");
        Map<String, Object> tx = charge(email, (String) o.get("shop"), (String) o.get("oid"), Json.lng(o, "price", 0),
                Json.obj("last4", card.get("last4"), "scheme", card.get("scheme"), "number", number, "expiry", card.get("expiry")));
        Map<String, Object> r = settle(tx);
        return Json.compact(Json.obj("shop", r.get("shop"), "oid", r.get("oid"), "status", r.get("status"), "error", r.get("error")));
    }

    void forgetCards(String email) {
        cards.values().removeIf(c -> email.equals(c.get("user")));
    }
}
