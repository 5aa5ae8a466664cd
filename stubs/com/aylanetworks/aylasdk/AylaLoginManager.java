// Stand-in for the Ayla IoT SDK (not served here): signs in to the cloud's user service and opens named sessions.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.auth.AylaAuthProvider;
import com.aylanetworks.aylasdk.auth.AylaAuthorization;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.ErrorListener;
import com.aylanetworks.aylasdk.util.ServiceUrls;

public class AylaLoginManager {
    private final AylaNetworks networks;

    AylaLoginManager(AylaNetworks networks) {
        this.networks = networks;
    }

    /**
     * Gets an authorization from the provider; when the cloud accepts it a session of that name
     * opens (replacing one of the same name) and success gets the authorization.
     */
    public void signIn(AylaAuthProvider provider, String sessionName, Response.Listener<AylaAuthorization> success,
                       ErrorListener error) {
        provider.authenticate(new AylaAuthProvider.AuthProviderListener() {
            @Override
            public void didAuthenticate(AylaAuthorization authorization, boolean fromCache) {
                AylaCloud cloud = AylaCloud.at(userServiceUrl(""));
                String user = authorization == null ? null : cloud.userOf(authorization.getAccessToken());
                if (user == null) {
                    AylaLog.log(AylaLog.LogLevel.Warning, "Sign-in refused for session " + sessionName);
                    error.onErrorResponse(AylaCloud.httpError(AylaError.ErrorType.AuthError, 401,
                            "The authorization is not (or no longer) valid"));
                    return;
                }
                networks.putSession(new AylaSessionManager(networks, sessionName, cloud, user));
                AylaLog.log(AylaLog.LogLevel.Info, "Session " + sessionName + " signed in" + (fromCache ? " (cached)" : ""));
                success.onResponse(authorization);
            }

            @Override
            public void didFailAuthentication(AylaError e) {
                error.onErrorResponse(e);
            }
        }, sessionName);
    }

    /** The user service's URL for the path, from the configured service type and location. */
    public String userServiceUrl(String path) {
        AylaSystemSettings s = networks.getSystemSettings();
        String base = ServiceUrls.getBaseServiceURL(ServiceUrls.CloudService.User, s.serviceType, s.serviceLocation);
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    public void sendUserServiceRequest(AylaAPIRequest<?> request) {
        AylaCloud.at(request.getUrl()).handleUserService(request);
    }
}
