// Stand-in for the Ayla IoT SDK (not served here): one signed-in cloud session and its device manager.
package com.aylanetworks.aylasdk;

import com.aylanetworks.aylasdk.auth.AylaAuthorization;
import com.aylanetworks.aylasdk.error.AylaError;
import java.util.concurrent.CopyOnWriteArrayList;

public class AylaSessionManager {

    public interface SessionManagerListener {
        /**
         * Nothing in this stub calls authorizationRefreshed, because it never refreshes the access
         * token; the Ayla SDK refreshes the token and calls this method.
         */
        void authorizationRefreshed(String sessionName, AylaAuthorization authorization);

        void sessionClosed(String sessionName, AylaError error);
    }

    private final AylaNetworks networks;
    private final String sessionName;
    private final AylaDeviceManager deviceManager;
    private final CopyOnWriteArrayList<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();

    AylaSessionManager(AylaNetworks networks, String sessionName, AylaCloud cloud,
                       String user) {
        this.networks = networks;
        this.sessionName = sessionName;
        this.deviceManager = new AylaDeviceManager(this, cloud, user);
    }

    public String getSessionName() {
        return sessionName;
    }

    public AylaDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void addListener(SessionManagerListener listener) {
        listeners.addIfAbsent(listener);
    }

    AylaSystemSettings getSettings() {
        return networks.getSystemSettings();
    }

    void close(AylaError error) {
        deviceManager.close();
        AylaNetworks.post(() -> {
            for (SessionManagerListener l : listeners) l.sessionClosed(sessionName, error);
        });
    }
}
