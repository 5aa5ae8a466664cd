// Stand-in for the app's HTTP services (not served here): the list filters of the accounts API (the AIP-160 subset the app writes).
package server;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Parses a filter such as
 * {@code (eventType = EVENT_TYPE_PROFILE_SLEEP AND (startTime >= 2026-01-02T00:00:00+01:00) AND (endTime = NULL))}
 * into a predicate on resources. Grammar (AIP-160): an expression is terms joined by AND (or by
 * juxtaposition); a term is factors joined by OR, which binds tighter; a factor is an optional NOT or
 * '-', then a parenthesised expression or a comparison {@code field op value} with op one of
 * {@code = != < <= > >= :}. Values are NULL, true, false, quoted strings or bare words (timestamps
 * with colons and offsets included). Fields may be dotted paths. Two timestamps compare as instants,
 * two numbers as numbers, anything else as text; {@code field = NULL} matches a missing or null field,
 * {@code :} tests that a text field contains the value, or that a list holds it.
 */
final class Filter {
    private final String text;
    private int pos;

    private Filter(String text) {
        this.text = text;
    }

    /** The predicate for the filter; an empty or absent filter matches everything. */
    static Predicate<Map<String, Object>> parse(String filter) throws Json.BadRequest {
        if (filter == null || filter.isBlank()) return r -> true;
        Filter f = new Filter(filter);
        Predicate<Map<String, Object>> p = f.expression();
        f.skipSpace();
        if (f.pos < f.text.length()) throw f.error("unexpected '" + f.text.charAt(f.pos) + "'");
        return p;
    }

    private Predicate<Map<String, Object>> expression() throws Json.BadRequest {
        Predicate<Map<String, Object>> left = term();
        while (true) {
            skipSpace();
            if (atEnd() || peek() == ')') return left;
            if (keyword("AND")) skipSpace();
            Predicate<Map<String, Object>> right = term();
            left = left.and(right);
        }
    }

    private Predicate<Map<String, Object>> term() throws Json.BadRequest {
        Predicate<Map<String, Object>> left = factor();
        while (true) {
            skipSpace();
            if (!keyword("OR")) return left;
            Predicate<Map<String, Object>> right = factor();
            left = left.or(right);
        }
    }

    private Predicate<Map<String, Object>> factor() throws Json.BadRequest {
        skipSpace();
        if (atEnd()) throw error("expression expected");
        if (keyword("NOT")) return factor().negate();
        if (peek() == '-') {
            pos++;
            return factor().negate();
        }
        if (peek() == '(') {
            pos++;
            Predicate<Map<String, Object>> inner = expression();
            skipSpace();
            if (atEnd() || peek() != ')') throw error("')' expected");
            pos++;
            return inner;
        }
        return comparison();
    }

    private Predicate<Map<String, Object>> comparison() throws Json.BadRequest {
        String field = fieldName();
        skipSpace();
        String op = operator();
        skipSpace();
        Object value = value();
        return resource -> compare(lookup(resource, field), op, value);
    }

    private String fieldName() throws Json.BadRequest {
        int start = pos;
        while (!atEnd() && (Character.isLetterOrDigit(peek()) || peek() == '_' || peek() == '.')) pos++;
        if (start == pos) throw error("field name expected");
        return text.substring(start, pos);
    }

    private String operator() throws Json.BadRequest {
        for (String op : new String[] {">=", "<=", "!=", "=", "<", ">", ":"}) {
            if (text.startsWith(op, pos)) {
                pos += op.length();
                return op;
            }
        }
        throw error("comparison operator expected");
    }

    /** NULL (as a marker), a boolean, a quoted string or a bare word. */
    private Object value() throws Json.BadRequest {
        if (atEnd()) throw error("value expected");
        char c = peek();
        if (c == '"' || c == '\'') {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (!atEnd() && peek() != c) {
                if (peek() == '\\' && pos + 1 < text.length()) pos++;
                sb.append(text.charAt(pos++));
            }
            if (atEnd()) throw error("unterminated string");
            pos++;
            return sb.toString();
        }
        int start = pos;
        while (!atEnd() && !Character.isWhitespace(peek()) && peek() != '(' && peek() != ')') pos++;
        if (start == pos) throw error("value expected");
        String word = text.substring(start, pos);
        if (word.equals("NULL") || word.equals("null")) return NULL;
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        return word;
    }

    private static final Object NULL = new Object();

    @SuppressWarnings("unchecked")
    private static Object lookup(Map<String, Object> resource, String path) {
        Object current = resource;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    private static boolean compare(Object actual, String op, Object wanted) {
        if (wanted == NULL) {
            boolean missing = actual == null || (actual instanceof String && ((String) actual).isEmpty());
            switch (op) {
                case "=": return missing;
                case "!=": return !missing;
                default: return false;
            }
        }
        if (actual == null) return op.equals("!=");
        if (op.equals(":")) {
            if (actual instanceof List) {
                for (Object item : (List<?>) actual) if (compare(item, "=", wanted)) return true;
                return false;
            }
            return String.valueOf(actual).contains(String.valueOf(wanted));
        }
        int order;
        Instant a = Json.instant(actual);
        Instant b = Json.instant(wanted);
        if (a != null && b != null) {
            order = a.compareTo(b);
        } else if (actual instanceof Number && number(wanted) != null) {
            order = Double.compare(((Number) actual).doubleValue(), number(wanted));
        } else if (actual instanceof Boolean) {
            order = actual.equals(wanted instanceof Boolean ? wanted : Boolean.valueOf(String.valueOf(wanted))) ? 0 : 1;
        } else {
            order = String.valueOf(actual).compareTo(String.valueOf(wanted));
        }
        switch (op) {
            case "=": return order == 0;
            case "!=": return order != 0;
            case "<": return order < 0;
            case "<=": return order <= 0;
            case ">": return order > 0;
            default: return order >= 0;
        }
    }

    private static Double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean keyword(String word) {
        if (text.startsWith(word, pos)) {
            int end = pos + word.length();
            if (end == text.length() || Character.isWhitespace(text.charAt(end)) || text.charAt(end) == '(') {
                pos = end;
                return true;
            }
        }
        return false;
    }

    private void skipSpace() {
        while (!atEnd() && Character.isWhitespace(peek())) pos++;
    }

    private boolean atEnd() {
        return pos >= text.length();
    }

    private char peek() {
        return text.charAt(pos);
    }

    private Json.BadRequest error(String what) {
        return new Json.BadRequest("Invalid filter at " + pos + ": " + what);
    }
}
