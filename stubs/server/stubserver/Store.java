// Stand-in for the app's backend server (test/run support, not part of the app): the in-memory state.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

/** Holds every domain area's state, filled from the seed file the run or test hands over. */
final class Store {
    private final SecureRandom random = new SecureRandom();
    private long counter = 1000;
    String baseUrl = "/";

    final Accounts accounts = new Accounts(this);
    final Shops shops = new Shops(this);
    final Campaigns campaigns = new Campaigns(this);
    final Rewards rewards = new Rewards(this);
    final Orders orders = new Orders(this);
    final Groups groups = new Groups(this);
    final Reservations reservations = new Reservations(this);

    /**
     * Loads the seed. In its strings "{base}" becomes the base URL, a whole value "now",
     * "now+3d", "now-2h" or "now+30m" becomes that date in the app's format, and "today" or
     * "today+3d" that day at midnight in this machine's time zone (the one the app shows times in).
     */
    void load(Path seedFile) throws IOException {
        Map<String, Object> seed = seedFile == null ? Json.obj()
                : Json.asMap(expand(Json.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))));
        if (seed == null) throw new IOException("seed is not a JSON object: " + seedFile);
        accounts.load(seed);
        shops.load(seed);
        campaigns.load(seed);
        rewards.load(seed);
    }

    private Object expand(Object v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            m.forEach((k, x) -> out.put(String.valueOf(k), expand(x)));
            return out;
        }
        if (v instanceof java.util.List<?> l) {
            java.util.List<Object> out = new java.util.ArrayList<>();
            for (Object x : l) out.add(expand(x));
            return out;
        }
        if (v instanceof String str) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("now(?:([+-]\\d+)([dhm]))?").matcher(str);
            if (m.matches()) {
                java.time.Instant t = java.time.Instant.now();
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(1));
                    t = t.plus(java.time.Duration.ofMinutes(n * ("d".equals(m.group(2)) ? 1440 : "h".equals(m.group(2)) ? 60 : 1)));
                }
                return Json.date(t);
            }
            m = java.util.regex.Pattern.compile("today(?:([+-]\\d+)d)?").matcher(str);
            if (m.matches()) {
                java.time.LocalDate day = java.time.LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)));
                return Json.date(day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
            }
            return str.replace("{base}", baseUrl);
        }
        return v;
    }

    void routes(Http http) {
        accounts.routes(http);
        shops.routes(http);
        campaigns.routes(http);
        rewards.routes(http);
        orders.routes(http);
        groups.routes(http);
        reservations.routes(http);
    }

    /** A new id: the prefix, a counter and random hex, all lowercase letters and digits. */
    synchronized String newId(String prefix) {
        counter++;
        return prefix + Long.toString(counter, 36) + String.format(Locale.ROOT, "%06x", random.nextInt(0x1000000));
    }

    synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String key(String... parts) {
        return String.join("\u0000", parts);
    }

    static String email(String e) {
        return e == null ? null : e.trim().toLowerCase(Locale.ROOT);
    }
}
