// Stand-in for the Ayla IoT SDK (not served here): the in-process device cloud behind one service host (users, tokens, registered devices, property values).
package com.aylanetworks.aylasdk;

import android.util.Base64;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.aylanetworks.aylasdk.auth.AylaAuthorization;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.AylaError.ErrorType;
import com.google.gson.Gson;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user is the sign-in provider plus the subject of the token it presented (the user_id, sub or
 * uid claim when the token is a JWT, else the token text). Access tokens last a day. Devices belong
 * to the user that registered them; their property values are what was last written.
 */
final class AylaCloud {
    static final int TOKEN_SECONDS = 24 * 60 * 60;

    private static final Map<String, AylaCloud> clouds = new HashMap<>();

    static final class Device {
        final String dsn;
        final String owner;
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, Date> updatedAt = new HashMap<>();

        Device(String dsn, String owner) {
            this.dsn = dsn;
            this.owner = owner;
        }
    }

    private static final class Grant {
        final String user;
        final long expiresAt;

        Grant(String user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<AylaDeviceManager> managers = new ArrayList<>();

    /** A refusal by the cloud with an HTTP status, carried as the cause like a network reply. */
    static AylaError httpError(ErrorType type, int statusCode, String message) {
        NetworkResponse response = new NetworkResponse(statusCode, message.getBytes(StandardCharsets.UTF_8),
                false, 0, Collections.emptyList());
        return new AylaError(type, message, new VolleyError(response));
    }

    /** The cloud serving the URL's host. */
    static synchronized AylaCloud at(String url) {
        String host;
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            host = null;
        }
        String key = host == null ? "" : host.toLowerCase(Locale.US);
        AylaCloud cloud = clouds.get(key);
        if (cloud == null) clouds.put(key, cloud = new AylaCloud());
        return cloud;
    }

    /** Serves POST api/v1/token_sign_in with {token, provider, ...}; other calls are not found. */
    void handleUserService(AylaAPIRequest<?> request) {
        String path = URI.create(request.getUrl()).getPath();
        if (request.getMethod() != Request.Method.POST || path == null || !path.endsWith("/api/v1/token_sign_in")) {
            request.deliverError(httpError(ErrorType.NotFound, 404, "No user-service call " + path));
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(String.valueOf(request.getBody()));
        } catch (JSONException e) {
            request.deliverError(httpError(ErrorType.InvalidArgument, 400, "The body is not JSON"));
            return;
        }
        String token = body.optString("token", "");
        if (token.isEmpty()) {
            request.deliverError(httpError(ErrorType.AuthError, 401, "No token given"));
            return;
        }
        String user = body.optString("provider", "") + ":" + subjectOf(token);
        request.deliverJson(new Gson().toJson(grant(user)));
    }

    private static String subjectOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                        StandardCharsets.UTF_8));
                for (String claim : new String[]{"user_id", "sub", "uid"}) {
                    String value = claims.optString(claim, "");
                    if (!value.isEmpty()) return value;
                }
            } catch (JSONException | IllegalArgumentException ignored) {
                // not a readable JWT: the token itself names the user
            }
        }
        return token;
    }

    synchronized AylaAuthorization grant(String user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        grants.put(access, new Grant(user, System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
        // The refresh token is random and never stored, so this cloud cannot redeem it; the Ayla
        // user service issues a new access token for a valid refresh token.
        return new AylaAuthorization(access, UUID.randomUUID().toString().replace("-", ""), TOKEN_SECONDS, "EndUser");
    }

    /** The user of a valid access token, or null. */
    synchronized String userOf(String accessToken) {
        Grant g = accessToken == null ? null : grants.get(accessToken);
        return g == null || g.expiresAt < System.currentTimeMillis() ? null : g.user;
    }

    synchronized List<String> dsnsOf(String user) {
        List<String> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.owner.equals(user)) out.add(d.dsn);
        return out;
    }

    synchronized void register(String user, String dsn) throws AylaError {
        if (dsn == null || dsn.isEmpty()) throw httpError(ErrorType.InvalidArgument, 400, "No DSN given");
        Device d = devices.get(dsn);
        if (d != null && !d.owner.equals(user)) {
            throw httpError(ErrorType.Precondition, 409, "Device " + dsn + " is registered to another user");
        }
        if (d == null) devices.put(dsn, new Device(dsn, user));
        for (AylaDeviceManager m : managers) if (m.user.equals(user)) m.postRefreshList();
    }

    synchronized void unregister(String user, String dsn) throws AylaError {
        owned(user, dsn);
        devices.remove(dsn);
        for (AylaDeviceManager m : managers) if (m.user.equals(user)) m.postRefreshList();
    }

    synchronized Date write(String user, String dsn, String property, Object value) throws AylaError {
        Device d = owned(user, dsn);
        Date now = new Date();
        d.values.put(property, value);
        d.updatedAt.put(property, now);
        for (AylaDeviceManager m : managers) if (m.user.equals(user)) m.postRefreshDevice(dsn);
        return now;
    }

    synchronized Object value(String dsn, String property) {
        Device d = devices.get(dsn);
        return d == null ? null : d.values.get(property);
    }

    synchronized Date updatedAt(String dsn, String property) {
        Device d = devices.get(dsn);
        return d == null ? null : d.updatedAt.get(property);
    }

    synchronized List<String> propertyNames(String dsn) {
        Device d = devices.get(dsn);
        return d == null ? new ArrayList<>() : new ArrayList<>(d.values.keySet());
    }

    synchronized void attach(AylaDeviceManager manager) {
        managers.add(manager);
    }

    synchronized void detach(AylaDeviceManager manager) {
        managers.remove(manager);
    }

    private Device owned(String user, String dsn) throws AylaError {
        Device d = devices.get(dsn);
        if (d == null || !d.owner.equals(user)) {
            throw httpError(ErrorType.NotFound, 404, "Device " + dsn + " is not registered to this user");
        }
        return d;
    }
}
