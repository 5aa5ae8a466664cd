// Stand-in for the Ayla IoT SDK (not served here): the settings the app starts the SDK with.
package com.aylanetworks.aylasdk;

import android.content.Context;

public class AylaSystemSettings {

    public enum ServiceType { Field, Development }

    public enum ServiceLocation { USA, China, Europe }

    /** Names the properties the SDK should keep for a device; null means only those holding values. */
    public interface DeviceDetailProvider {
        String[] getManagedPropertyNames(AylaDevice device);
    }

    public Context context;
    public String appId;
    public String appSecret;
    public ServiceType serviceType = ServiceType.Development;
    public ServiceLocation serviceLocation = ServiceLocation.USA;
    public DeviceDetailProvider deviceDetailProvider;
    /** Not used: this stand-in has no device streaming service. */
    public boolean allowDSS = true;
}
