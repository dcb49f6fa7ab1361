// Stand-in for the app's backend server (test/run support, not part of the app): accounts and tokens.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts with passwords and tokens: email login, sign-up, recovery, Facebook / Google / anonymous
 * login, profile update, delete, push token registration and FCM tracking.
 */
final class Accounts {
    private final Store store;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> issuedAnonymousEmails = new HashSet<>();
    final List<Map<String, Object>> fcmTracks = new ArrayList<>();

    Accounts(Store store) {
        this.store = store;
    }

    void load(Map<String, Object> seed) {
        for (Map<String, Object> u : Json.maps(seed, "users")) {
            Map<String, Object> user = Json.copy(u);
            user.put("email", Store.email(Json.str(u, "email")));
            user.putIfAbsent("anonymous", false);
            users.put(Json.str(user, "email"), user);
        }
    }

    void routes(Http http) {
        http.on("POST", "user/znlogin", this::login);
        http.on("GET", "user/znanonymousemail", this::anonymousEmail);
        http.on("POST", "user/znanonymouslogin", this::anonymousLogin);
        http.on("POST", "user/znrecover", this::recover);
        http.on("POST", "user/znsignup", this::signUp);
        http.on("POST", "user/znupdate", this::update);
        http.on("DELETE", "user/deleteaccount", this::delete);
        http.on("POST", "user/fblogin", this::facebookLogin);
        http.on("POST", "user/googlelogin", this::googleLogin);
        http.on("POST", "user/registerpush", this::registerPush);
        http.on("POST", "fcmtoken/track", this::trackFcm);
    }

    /** Checks the user headers and returns the account's email; 403 (the app's "token invalid") otherwise. */
    String authenticate(String token, String email) {
        if (token == null || token.isBlank() || email == null || email.isBlank()) {
            throw ApiError.forbidden("missing X-Zoniz-Token or X-Zoniz-User-Email");
        }
        String owner = tokens.get(token);
        if (owner == null || !owner.equals(Store.email(email)) || !users.containsKey(owner)) {
            throw ApiError.forbidden("invalid token for " + email);
        }
        return owner;
    }

    Map<String, Object> user(String email) {
        return users.get(Store.email(email));
    }

    boolean isAnonymous(String email) {
        Map<String, Object> u = user(email);
        return u != null && Json.bool(u, "anonymous");
    }

    static Map<String, Object> userJson(Map<String, Object> u) {
        return Json.compact(Json.obj(
                "email", u.get("email"),
                "firstName", u.get("firstName"),
                "lastName", u.get("lastName"),
                "birthDay", u.get("birthDay"),
                "gender", u.get("gender"),
                "loc", u.get("loc"),
                "pic", u.get("pic"),
                "isAnonymousUser", Json.bool(u, "anonymous")));
    }

    private Map<String, Object> session(Map<String, Object> u) {
        String token = store.randomHex(24);
        tokens.put(token, Json.str(u, "email"));
        return Json.obj("token", token, "user", userJson(u));
    }

    private Object login(Http.Req req) {
        String email = Store.email(req.need("email"));
        String password = Json.str(req.json(), "password");
        Map<String, Object> u = users.get(email);
        if (u == null || Json.bool(u, "anonymous") || password == null || !password.equals(Json.str(u, "password"))) {
            throw new ApiError(401, "Unauthorized", null, "wrong email or password");
        }
        if (Json.str(req.json(), "locale") != null) u.put("locale", Json.str(req.json(), "locale"));
        return session(u);
    }

    private Object anonymousEmail(Http.Req req) {
        req.requireCaptcha();
        String email = "anonymous-" + store.randomHex(6) + "@anonymous.invalid";
        issuedAnonymousEmails.add(email);
        return Json.obj("email", email);
    }

    private Object anonymousLogin(Http.Req req) {
        String email = Store.email(req.need("email"));
        Map<String, Object> u = users.get(email);
        if (u == null) {
            if (!issuedAnonymousEmails.remove(email)) throw ApiError.forbidden("unknown anonymous email " + email);
            u = Json.obj("email", email, "firstName", "Guest", "lastName", "", "anonymous", true);
            users.put(email, u);
        } else if (!Json.bool(u, "anonymous")) {
            throw ApiError.forbidden(email + " is not an anonymous account");
        }
        u.put("locale", Json.str(req.json(), "locale"));
        Map<String, Object> s = session(u);
        return Json.obj("token", s.get("token"), "user", Json.compact(Json.obj(
                "generated", true, "email", email, "firstName", u.get("firstName"),
                "lastName", u.get("lastName"), "locale", u.get("locale"))));
    }

    private Object recover(Http.Req req) {
        req.requireCaptcha();
        Map<String, Object> u = users.get(Store.email(req.need("email")));
        if (u == null || Json.bool(u, "anonymous")) throw ApiError.notFound("no account for " + req.need("email"));
        // The real server mails a reset link; the stand-in records the request.
        u.put("recoveryCode", store.randomHex(4));
        return Json.obj();
    }

    private Object signUp(Http.Req req) {
        req.requireCaptcha();
        Map<String, Object> b = req.json();
        String email = Store.email(req.need("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.badRequest("invalid email " + email);
        String password = Json.str(b, "password");
        if (password == null || password.length() < 6) throw ApiError.badRequest("password must have at least 6 characters");
        Map<String, Object> existing = users.get(email);
        if (existing != null && !Json.bool(existing, "anonymous")) throw ApiError.conflict("account exists: " + email);
        Map<String, Object> u = Json.obj("email", email, "password", password, "anonymous", false, "provider", "email");
        copyProfile(b, u);
        users.put(email, u);
        return Json.obj();
    }

    private static void copyProfile(Map<String, Object> from, Map<String, Object> to) {
        for (String k : new String[] {"firstName", "lastName", "birthDay", "gender", "loc", "pic"}) {
            if (from.get(k) != null) to.put(k, from.get(k));
        }
        if (from.get("birthDay") != null) to.put("birthDay", Json.date(Json.date(from, "birthDay")));
    }

    private Object update(Http.Req req) {
        String email = req.user();
        Map<String, Object> u = users.get(email);
        Map<String, Object> b = req.json();
        String newPassword = Json.str(b, "newPassword");
        if (newPassword != null && !newPassword.isBlank()) {
            String current = Json.str(u, "password");
            if (current != null && !current.equals(Json.str(b, "password"))) throw ApiError.forbidden("the current password is wrong");
            if (newPassword.length() < 6) throw ApiError.badRequest("password must have at least 6 characters");
            u.put("password", newPassword);
        }
        copyProfile(b, u);
        return Json.obj();
    }

    private Object delete(Http.Req req) {
        String email = req.user();
        users.remove(email);
        tokens.values().removeIf(email::equals);
        store.orders.forgetCards(email);
        return Json.obj();
    }

    private Map<String, Object> socialAccount(String email, String provider, Map<String, Object> profile) {
        Map<String, Object> u = users.get(email);
        if (u == null || Json.bool(u, "anonymous")) {
            u = Json.obj("email", email, "anonymous", false, "provider", provider);
            users.put(email, u);
        }
        for (Map.Entry<String, Object> e : profile.entrySet()) if (e.getValue() != null) u.putIfAbsent(e.getKey(), e.getValue());
        return u;
    }

    private Object facebookLogin(Http.Req req) {
        String email = Store.email(req.need("email"));
        String token = Json.str(req.json(), "token");
        if (token == null || token.isBlank()) throw new ApiError(401, "Unauthorized", null, "missing Facebook token");
        Map<String, Object> u = socialAccount(email, "facebook", Json.obj());
        u.put("facebookToken", token);
        return session(u);
    }

    /** The idToken is a JWT whose payload names the account (email, given_name, family_name, picture). */
    private Object googleLogin(Http.Req req) {
        String idToken = req.need("idToken");
        Map<String, Object> claims = null;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                claims = Json.asMap(Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
            } catch (IllegalArgumentException | ApiError e) {
                claims = null;
            }
        } else if (idToken.contains("@")) {
            claims = Json.obj("email", idToken);
        }
        String email = claims == null ? null : Store.email(Json.str(claims, "email"));
        if (email == null || email.isBlank()) throw new ApiError(401, "Unauthorized", null, "invalid Google id token");
        Map<String, Object> u = socialAccount(email, "google", Json.obj(
                "firstName", claims.get("given_name"), "lastName", claims.get("family_name"), "pic", claims.get("picture")));
        return session(u);
    }

    private Object registerPush(Http.Req req) {
        String email = req.user();
        String token = Json.firstStr(req.json(), "fcmToken", "token");
        if (token == null) throw ApiError.badRequest("missing fcmToken");
        users.get(email).put("fcmToken", token);
        return Json.obj();
    }

    private Object trackFcm(Http.Req req) {
        req.need("t");
        fcmTracks.add(Json.copy(req.json()));
        return Json.obj();
    }
}
