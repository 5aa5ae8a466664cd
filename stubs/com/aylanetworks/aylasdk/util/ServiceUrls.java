// Stand-in for the Ayla IoT SDK (not served here): the base URL of each cloud service, with overrides.
package com.aylanetworks.aylasdk.util;

import com.aylanetworks.aylasdk.AylaSystemSettings;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public final class ServiceUrls {

    public enum CloudService { User, Log, Metrics, Device, Datastream, mdssSubscription, Rules }

    private static final Map<CloudService, String> overrides = new EnumMap<>(CloudService.class);

    private ServiceUrls() {
    }

    public static synchronized void setServiceURLOverride(CloudService service, String url) {
        if (url == null) overrides.remove(service);
        else overrides.put(service, url.endsWith("/") ? url : url + "/");
    }

    /** The override if one is set, else a placeholder host naming service, type and location. */
    public static synchronized String getBaseServiceURL(CloudService service, AylaSystemSettings.ServiceType type,
                                                        AylaSystemSettings.ServiceLocation location) {
        String url = overrides.get(service);
        if (url != null) return url;
        return String.format(Locale.US, "https://%s-%s-%s.cloud.invalid/", service.name(), type, location)
                .toLowerCase(Locale.US);
    }
}
