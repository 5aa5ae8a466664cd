// Stand-in for the app's HTTP services (not served here): one answer of the stand-in server, or a refusal as RFC 7807 problem details.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** An answer: HTTP status and JSON body (null for none), or raw bytes of another content type. */
final class Reply {
    final int status;
    final Object body;
    final String contentType;

    private Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    static Reply ok(Object body) {
        return new Reply(200, body, "application/json");
    }

    static Reply bytes(byte[] body, String contentType) {
        return new Reply(200, body, contentType);
    }

    static Reply problem(int status, String detail, String instance) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("type", "about:blank");
        p.put("title", title(status));
        p.put("status", status);
        p.put("detail", detail);
        p.put("instance", instance);
        return new Reply(status, p, "application/problem+json");
    }

    static String title(int status) {
        switch (status) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    /** A refusal thrown by the handlers and answered as a problem. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }
}
