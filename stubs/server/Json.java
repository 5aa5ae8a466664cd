// Stand-in for the app's HTTP services (not served here): JSON reading and writing for the stand-in server, on Moshi.
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JSON values as plain maps, lists, strings, numbers (whole ones as Long), booleans and null. */
final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    /** RFC 3339 with an offset, as the app's events and sleep windows are read (ISO zoned date-time). */
    static final DateTimeFormatter RFC3339 = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
    /** The clip list's timestamps, read by the app with SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"). */
    static final DateTimeFormatter CLIP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private Json() {}

    static Object parse(String text) throws BadRequest {
        if (text == null || text.isBlank()) return null;
        try {
            return normalize(ADAPTER.fromJson(text));
        } catch (IOException | RuntimeException e) {
            throw new BadRequest("The body is not JSON: " + e.getMessage());
        }
    }

    /** The body as an object; an empty body is an empty object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(String text) throws BadRequest {
        Object value = parse(text);
        if (value == null) return new LinkedHashMap<>();
        if (!(value instanceof Map)) throw new BadRequest("The body must be a JSON object");
        return (Map<String, Object>) value;
    }

    static String write(Object value) {
        return ADAPTER.toJson(value);
    }

    /** Moshi reads every number as a Double: whole numbers become Long so they are written back whole. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15) return (long) d;
            return d;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), normalize(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(normalize(o));
            return out;
        }
        return value;
    }

    /** A deep copy (normalize builds new maps and lists), so stored resources are never shared with callers. */
    static Object copy(Object value) {
        return normalize(value);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyObject(Map<String, Object> value) {
        return (Map<String, Object>) copy(value);
    }

    /** RFC 7396 JSON merge patch: null removes a member, objects merge, anything else replaces. */
    @SuppressWarnings("unchecked")
    static Object mergePatch(Object target, Object patch) {
        if (!(patch instanceof Map)) return copy(patch);
        Map<String, Object> result = target instanceof Map ? copyObject((Map<String, Object>) target) : new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) patch).entrySet()) {
            if (e.getValue() == null) result.remove(e.getKey());
            else result.put(e.getKey(), mergePatch(result.get(e.getKey()), e.getValue()));
        }
        return result;
    }

    /** A timestamp with an offset (or Z), as RFC 3339 or in the clip form (+0000); null when it is not one. */
    static Instant instant(Object value) {
        if (!(value instanceof String)) return null;
        String s = ((String) value).trim();
        try {
            return OffsetDateTime.parse(s, DateTimeFormatter.ISO_ZONED_DATE_TIME).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s, CLIP_TIME).toInstant();
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    static String rfc3339(Instant instant) {
        return RFC3339.format(instant.atOffset(ZoneOffset.UTC).withNano(0));
    }

    static String clipTime(Instant instant) {
        return CLIP_TIME.format(instant.atOffset(ZoneOffset.UTC));
    }

    /** A calendar date, yyyy-MM-dd; null when it is not one. */
    static LocalDate date(Object value) {
        if (!(value instanceof String)) return null;
        try {
            return LocalDate.parse(((String) value).trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String string(Map<String, Object> object, String key) {
        Object v = object.get(key);
        return v instanceof String ? (String) v : null;
    }

    /** A request the server refuses as malformed (400). */
    static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }
}
