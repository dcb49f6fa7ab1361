// Stand-in for the app's backend server (test/run support, not part of the app): routing and requests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes requests by method and path pattern ("{name}" takes one segment, "{name*}" the rest). */
final class Http implements HttpHandler {

    interface Handler {
        Object handle(Req req);
    }

    /** A non-JSON answer: an HTML page, a redirect, a file. */
    record Raw(int status, String contentType, byte[] body, String location) {
        static Raw html(String html) { return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null); }
        static Raw redirect(String location) { return new Raw(302, "text/html; charset=utf-8", new byte[0], location); }
    }

    private record Route(String method, String[] parts, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    String baseUrl = "/";

    Http(Store store) {
        this.store = store;
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Object result;
            int status = 200;
            try {
                result = dispatch(ex);
            } catch (ApiError e) {
                status = e.status;
                result = e.body();
            } catch (RuntimeException e) {
                status = 500;
                result = new ApiError(500, "Internal Server Error", null, String.valueOf(e)).body();
            }
            if (result instanceof Raw raw) {
                if (raw.location() != null) ex.getResponseHeaders().set("Location", raw.location());
                ex.getResponseHeaders().set("Content-Type", raw.contentType());
                send(ex, raw.status(), raw.body());
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, status, Json.write(result == null ? Map.of() : result).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String[] segs = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        boolean pathMatched = false;
        for (Route r : routes) {
            Map<String, String> vars = match(r.parts, segs);
            if (vars == null) continue;
            pathMatched = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (store) {
                return r.handler.handle(new Req(ex, vars, body, store, baseUrl));
            }
        }
        if (pathMatched) throw new ApiError(405, "Method Not Allowed", null, ex.getRequestMethod() + " not allowed");
        throw ApiError.notFound("no endpoint " + ex.getRequestURI().getPath());
    }

    private static Map<String, String> match(String[] parts, String[] segs) {
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.startsWith("{") && p.endsWith("*}")) {
                if (i >= segs.length) return null;
                List<String> rest = new ArrayList<>();
                for (int j = i; j < segs.length; j++) rest.add(decode(segs[j]));
                vars.put(p.substring(1, p.length() - 2), String.join("/", rest));
                return vars;
            }
            if (i >= segs.length) return null;
            if (p.startsWith("{")) {
                vars.put(p.substring(1, p.length() - 1), decode(segs[i]));
            } else if (!p.equals(segs[i])) {
                return null;
            }
        }
        return parts.length == segs.length ? vars : null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** One request: path variables, query, headers, body. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final Store store;
        final String baseUrl;
        private Map<String, Object> json;

        Req(HttpExchange ex, Map<String, String> path, byte[] body, Store store, String baseUrl) {
            this.ex = ex;
            this.path = path;
            this.body = body;
            this.store = store;
            this.baseUrl = baseUrl;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) parseForm(raw, query);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String contentType() {
            String ct = header("Content-Type");
            return ct == null ? "" : ct;
        }

        /** The JSON object body; an empty map when there is none. */
        Map<String, Object> json() {
            if (json == null) {
                Object v = Json.parse(new String(body, StandardCharsets.UTF_8));
                if (v != null && !(v instanceof Map)) throw ApiError.badRequest("a JSON object is expected");
                json = v == null ? new LinkedHashMap<>() : Json.asMap(v);
            }
            return json;
        }

        /** The form fields of a url-encoded body. */
        Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            parseForm(new String(body, StandardCharsets.UTF_8), out);
            return out;
        }

        /** A required, non-blank body string. */
        String need(String key) {
            String v = Json.str(json(), key);
            if (v == null || v.isBlank()) throw ApiError.badRequest("missing " + key);
            return v;
        }

        /** The signed-in user's email: X-Zoniz-Token must be a live token of X-Zoniz-User-Email. */
        String user() {
            return store.accounts.authenticate(header("X-Zoniz-Token"), header("X-Zoniz-User-Email"));
        }

        /** The captcha header that login-free account calls carry. */
        void requireCaptcha() {
            String c = header("X-Zoniz-Captcha");
            if (c == null || c.isBlank()) throw ApiError.forbidden("missing captcha");
        }

        private static void parseForm(String raw, Map<String, String> out) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }
}
