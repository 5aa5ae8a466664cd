// Stand-in for the Ayla IoT SDK (not served here): a way to obtain an authorization for a cloud session.
package com.aylanetworks.aylasdk.auth;

import com.aylanetworks.aylasdk.error.AylaError;

public interface AylaAuthProvider {

    /** Told the outcome of authenticate; fromCache is true when no sign-in call was made. */
    interface AuthProviderListener {
        void didAuthenticate(AylaAuthorization authorization, boolean fromCache);

        void didFailAuthentication(AylaError error);
    }

    void authenticate(AuthProviderListener listener);

    /** Authenticates for the named session; by default the same as authenticate(listener). */
    default void authenticate(AuthProviderListener listener, String sessionName) {
        authenticate(listener);
    }
}
