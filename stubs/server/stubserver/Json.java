// Stand-in for the app's backend server (test/run support, not part of the app): JSON helpers.
package stubserver;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;

/** JSON values are plain Maps, Lists, Strings, Numbers, Booleans and null, read and written with Moshi. */
final class Json {
    private Json() {}

    /** The app's date format (JodaDateTimeAdapter): UTC with millis and a literal Z. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static Object parse(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            JsonReader reader = JsonReader.of(new Buffer().writeUtf8(text));
            reader.setLenient(true);
            return reader.readJsonValue();
        } catch (IOException | RuntimeException e) {
            throw new ApiError(400, "Bad Request", null, "invalid JSON: " + e.getMessage());
        }
    }

    static String write(Object value) {
        Buffer buffer = new Buffer();
        try (JsonWriter writer = JsonWriter.of(buffer)) {
            writer.setSerializeNulls(false);
            writeValue(writer, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.readUtf8();
    }

    private static void writeValue(JsonWriter w, Object v) throws IOException {
        if (v == null) {
            w.nullValue();
        } else if (v instanceof Map<?, ?> m) {
            w.beginObject();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                w.name(String.valueOf(e.getKey()));
                writeValue(w, e.getValue());
            }
            w.endObject();
        } else if (v instanceof Iterable<?> list) {
            w.beginArray();
            for (Object o : list) writeValue(w, o);
            w.endArray();
        } else if (v instanceof Boolean b) {
            w.value(b);
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) w.value((long) d); else w.value(d);
        } else if (v instanceof Number n) {
            w.value(n.longValue());
        } else if (v instanceof Instant i) {
            w.value(date(i));
        } else {
            w.value(v.toString());
        }
    }

    /** Deep copy, so stored state is never shared with a response or a request. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put(String.valueOf(k), copy(v)));
            return (T) out;
        }
        if (value instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object o : l) out.add(copy(o));
            return (T) out;
        }
        return value;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Removes null values, so optional fields are left out of responses. */
    static Map<String, Object> compact(Map<String, Object> m) {
        m.values().removeIf(v -> v == null);
        return m;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) return null;
        if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return v.toString();
    }

    /** First non-blank string among the keys (aliases for bodies the app builds as free maps). */
    static String firstStr(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            String s = str(m, k);
            if (s != null && !s.isBlank()) return s;
        }
        return null;
    }

    static Long lng(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s && !s.isBlank()) {
            try { return (long) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
        }
        return null;
    }

    static long lng(Map<String, Object> m, String key, long dflt) {
        Long v = lng(m, key);
        return v == null ? dflt : v;
    }

    static Double dbl(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number n) return n.doubleValue();
        if (v instanceof String s) {
            try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
        }
        return null;
    }

    static boolean bool(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Boolean b ? b : v != null && "true".equalsIgnoreCase(v.toString());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object m, String key) {
        Object v = m instanceof Map<?, ?> mm ? mm.get(key) : null;
        return v instanceof Map<?, ?> ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object v) {
        return v instanceof Map<?, ?> ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof List<?> ? (List<Object>) v : new ArrayList<>();
    }

    /** A list of objects; other entries are skipped. */
    static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(m, key)) {
            Map<String, Object> mm = asMap(o);
            if (mm != null) out.add(mm);
        }
        return out;
    }

    static List<String> strings(Map<String, Object> m, String key) {
        List<String> out = new ArrayList<>();
        for (Object o : list(m, key)) if (o != null) out.add(o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : o.toString());
        return out;
    }

    static String date(Instant i) {
        return i == null ? null : DATE.format(i);
    }

    static String now() {
        return date(Instant.now());
    }

    /** Reads the app's format, and any ISO-8601 instant or offset date-time. Null for null or blank. */
    static Instant parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return Instant.parse(s.trim());
        } catch (RuntimeException e) {
            try {
                return OffsetDateTime.parse(s.trim()).toInstant();
            } catch (RuntimeException e2) {
                throw new ApiError(400, "Bad Request", null, "invalid date: " + s);
            }
        }
    }

    static Instant date(Map<String, Object> m, String key) {
        return parseDate(str(m, key));
    }
}
