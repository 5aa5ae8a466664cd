// Stand-in for the Ayla IoT SDK (not served here): keeps the last authorization in the app's preferences and signs in with it again.
package com.aylanetworks.aylasdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;

/** The cloud still checks the cached tokens when a session is started with them. */
public class CachedAuthProvider extends BaseAuthProvider {
    private static final String PREFS = "ayla_cached_authorization";
    private static final String KEY = "authorization";

    private final AylaAuthorization authorization;

    private CachedAuthProvider(AylaAuthorization authorization) {
        this.authorization = authorization;
    }

    public static void cacheAuthorization(Context context, AylaAuthorization authorization) {
        prefs(context).edit().putString(KEY, new Gson().toJson(authorization)).apply();
    }

    /** A provider for the cached authorization, or null when none is cached. */
    public static CachedAuthProvider getCachedProvider(Context context) {
        String json = prefs(context).getString(KEY, null);
        if (json == null) return null;
        AylaAuthorization cached = new Gson().fromJson(json, AylaAuthorization.class);
        return cached == null || cached.getAccessToken() == null ? null : new CachedAuthProvider(cached);
    }

    @Override
    public void authenticate(AuthProviderListener listener) {
        listener.didAuthenticate(authorization, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
