// Stand-in for the Ayla IoT SDK (not served here): the base of the app's auth providers.
package com.aylanetworks.aylasdk.auth;

public abstract class BaseAuthProvider implements AylaAuthProvider {

    @Override
    public void authenticate(AuthProviderListener listener, String sessionName) {
        authenticate(listener);
    }
}
