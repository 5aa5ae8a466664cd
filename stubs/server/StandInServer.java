// Stand-in for the app's HTTP services (not served here): one loopback HTTP server for the accounts API, device registration and the sock-cloud token minifier.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The company's HTTP services the app calls, on this machine. The app builds its URLs as
 * {@code https://<service><environment>.<domain>/...}; {@link LoopbackRedirect} sends them here,
 * where the paths tell the services apart:
 * <ul>
 * <li>{@code POST /mini/} (ayla-sso): the Firebase ID token in {@code Authorization} becomes a short
 *     signed token for the sock-cloud sign-in, {@code {"token": "..."}}.</li>
 * <li>{@code PUT /sock/{dsn}}, {@code PUT /camera/{dsn}} (app-device-registration): registers the
 *     device to the signed-in account; body {@code {"environment": "dev"|"field"|"eu"|null,
 *     "deviceType": optional}}.</li>
 * <li>{@code /v1/...} and {@code /v2/...} (accounts): see {@link Accounts}; both version prefixes
 *     reach the same resources.</li>
 * </ul>
 * Every call carries the Firebase ID token, with or without "Bearer ". Its claims name the user
 * (user_id, else sub) and must not have expired; the signature is not checked (its key lives in the
 * signing app process). The user's account id is the user id. Answers are JSON; refusals are
 * RFC 7807 problem details.
 */
public final class StandInServer implements AutoCloseable {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Accounts accounts;
    private final byte[] miniKey = new byte[32];
    private final boolean log;

    private StandInServer(HttpServer http, Accounts accounts, boolean log) {
        this.http = http;
        this.accounts = accounts;
        this.log = log;
        new SecureRandom().nextBytes(miniKey);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /**
     * Starts a server on the loopback address; port 0 takes a free one. Conversions finish at once
     * and clips are kept 30 days.
     */
    public static StandInServer start(int port) throws IOException {
        return start(port, Clock.systemUTC(), Duration.ZERO, Duration.ofDays(30), false);
    }

    /** Starts a server with its own clock, conversion time and clip retention. */
    public static StandInServer start(int port, Clock clock, Duration conversionTime, Duration clipRetention, boolean log)
            throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, new Accounts(clock, conversionTime, clipRetention), log);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's origin, e.g. http://127.0.0.1:43121 */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** Sets the setting ({@link LoopbackRedirect#PROPERTY}) that points the app's service URLs at this server. */
    public StandInServer pointAppHere() {
        System.setProperty(LoopbackRedirect.PROPERTY, url());
        return this;
    }

    @Override
    public void close() {
        if (url().equals(System.getProperty(LoopbackRedirect.PROPERTY))) System.clearProperty(LoopbackRedirect.PROPERTY);
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The start command: {@code StandInServer [--port N] [--conversion-seconds S] [--clip-days D]}.
     * Prints the URL and the setting, logs each call, and runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = 0;
        long conversionSeconds = 0;
        long clipDays = 30;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--conversion-seconds": conversionSeconds = Long.parseLong(args[i + 1]); break;
                case "--clip-days": clipDays = Long.parseLong(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        StandInServer server = start(port, Clock.systemUTC(), Duration.ofSeconds(conversionSeconds), Duration.ofDays(clipDays), true);
        System.out.println("Stand-in server at " + server.url());
        System.out.println("Point the app at it with -D" + LoopbackRedirect.PROPERTY + "=" + server.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------

    /** The signed-in user a call is made for. */
    static final class Caller {
        final String userId;
        final String email;

        Caller(String userId, String email) {
            this.userId = userId;
            this.email = email;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getRawPath();
        Reply reply;
        try {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            reply = route(method, path, query(exchange.getRequestURI().getRawQuery()),
                exchange.getRequestHeaders().getFirst("Authorization"), body);
        } catch (Reply.Refusal r) {
            reply = Reply.problem(r.status, r.getMessage(), path);
        } catch (Json.BadRequest b) {
            reply = Reply.problem(400, b.getMessage(), path);
        } catch (RuntimeException e) {
            reply = Reply.problem(500, String.valueOf(e), path);
        }
        if (log) {
            String forwarded = exchange.getRequestHeaders().getFirst(LoopbackRedirect.FORWARDED_HOST);
            System.out.println(method + " " + (forwarded == null ? "" : forwarded) + exchange.getRequestURI() + " -> " + reply.status);
        }
        boolean raw = reply.body instanceof byte[];
        byte[] bytes = raw ? (byte[]) reply.body
            : reply.body == null ? new byte[0] : Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + (raw ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String rawPath, Map<String, String> query, String authorization, String body)
            throws Reply.Refusal, Json.BadRequest {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) segments.add(decode(s));

        if (segments.equals(List.of("mini"))) {
            if (!method.equals("POST")) throw new Reply.Refusal(405, method + " is not served here");
            return mini(caller(authorization));
        }
        if (segments.size() == 2 && (segments.get(0).equals("sock") || segments.get(0).equals("camera"))) {
            if (!method.equals("PUT")) throw new Reply.Refusal(405, method + " is not served here");
            return accounts.register(segments.get(0), segments.get(1), Json.parseObject(body), caller(authorization));
        }
        if (segments.size() >= 2 && segments.get(0).matches("v[12]")) {
            if (segments.get(1).equals("accounts") && segments.size() >= 3) {
                return accounts.handle(method, segments.get(2), segments.subList(3, segments.size()), query, body,
                    caller(authorization));
            }
            if (segments.get(1).equals("dsns") && segments.size() == 3) {
                if (!method.equals("GET")) throw new Reply.Refusal(405, method + " is not served here");
                Caller caller = caller(authorization);
                String dsn = segments.get(2);
                Map<String, Object> capabilities = caller.userId.equals(accounts.ownerOf(dsn))
                    ? accounts.capabilitiesOf(caller.userId, dsn) : null;
                if (capabilities == null) throw new Reply.Refusal(404, "No device " + dsn + " in accounts/" + caller.userId);
                return Reply.ok(capabilities);
            }
        }
        throw new Reply.Refusal(404, "Nothing is served at " + rawPath);
    }

    /** The caller named by the ID token, which must be a JWT whose claims have not expired. */
    private static Caller caller(String authorization) throws Reply.Refusal {
        if (authorization == null || authorization.isBlank()) throw new Reply.Refusal(401, "No Authorization token");
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        String[] parts = token.split("\\.");
        Map<String, Object> claims;
        try {
            if (parts.length != 3) throw new IllegalArgumentException("not a JWT");
            claims = Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | Json.BadRequest e) {
            throw new Reply.Refusal(401, "The token is not a JWT");
        }
        Object user = claims.get("user_id") != null ? claims.get("user_id") : claims.get("sub");
        if (!(user instanceof String) || ((String) user).isEmpty()) throw new Reply.Refusal(401, "The token names no user");
        Object exp = claims.get("exp");
        if (exp instanceof Number && ((Number) exp).longValue() * 1000 <= System.currentTimeMillis()) {
            throw new Reply.Refusal(401, "The token has expired");
        }
        Object email = claims.get("email");
        return new Caller((String) user, email instanceof String && !((String) email).isEmpty() ? (String) email : null);
    }

    /** A short token for the same user, signed by this server, valid a day. */
    private Reply mini(Caller caller) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "ayla-sso");
        claims.put("sub", caller.userId);
        claims.put("user_id", caller.userId);
        claims.put("iat", now);
        claims.put("exp", now + 24 * 60 * 60);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(miniKey, "HmacSHA256"));
            signature = b64.encodeToString(mac.doFinal((head + "." + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", head + "." + payload + "." + signature);
        return Reply.ok(out);
    }

    /** Query parameters, form-decoded: '+' is a space (OkHttp and curl write a '+' as %2B). */
    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, value);
        }
        return out;
    }

    /** A path segment, percent-decoded ('+' is itself in a path). */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
