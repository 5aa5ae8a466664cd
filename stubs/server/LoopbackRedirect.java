// Stand-in for the app's HTTP services (not served here): the setting that points the app's service URLs at the stand-in server on this machine.
package server;

import java.io.IOException;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app writes its service URLs with fixed service host names (ClipApiClient, FirebaseTokenMinifier,
 * and the base URL the API repository is built with), so no environment value can name another
 * machine. When the system property {@value #PROPERTY} holds a loopback origin (e.g.
 * {@code http://127.0.0.1:43121}, as {@link StandInServer#pointAppHere()} sets it), this interceptor
 * sends every request for a host that is not on this machine there instead, with the
 * same path and query, and names the original host in {@value #FORWARDED_HOST}. Without the
 * property, requests go out unchanged. Add it to the OkHttpClient the app's HTTP helpers use and
 * pass it in the interceptor list of {@code EnvironmentAwareApiRepository}; a client on another
 * library can call {@link #rewrite(String)} on each URL.
 */
public final class LoopbackRedirect implements Interceptor {
    public static final String PROPERTY = "galbelia.api.server";
    public static final String FORWARDED_HOST = "X-Forwarded-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target(request.url());
        if (target == null) return chain.proceed(request);
        return chain.proceed(request.newBuilder()
            .url(target)
            .header(FORWARDED_HOST, request.url().host())
            .build());
    }

    /** The URL to use instead of {@code url}: on the stand-in server when the setting is on and the host is a service host. */
    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl target = parsed == null ? null : target(parsed);
        return target == null ? url : target.toString();
    }

    private static HttpUrl target(HttpUrl url) {
        String origin = System.getProperty(PROPERTY);
        if (origin == null || origin.isBlank()) return null;
        String host = url.host();
        HttpUrl server = HttpUrl.parse(origin.trim());
        if (server == null || !isLoopback(server.host())) {
            throw new IllegalStateException(PROPERTY + " must be a loopback origin such as http://127.0.0.1:PORT, not " + origin);
        }
        if (isLoopback(host)) return null;
        return url.newBuilder()
            .scheme(server.scheme())
            .host(server.host())
            .port(server.port())
            .build();
    }

    private static boolean isLoopback(String host) {
        return host.equals("localhost") || host.equals("::1") || host.matches("127(\\.\\d{1,3}){3}");
    }
}
