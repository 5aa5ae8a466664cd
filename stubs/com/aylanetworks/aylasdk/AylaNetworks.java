// Stand-in for the Ayla IoT SDK (not served here): the SDK's entry point, holding the settings, the login manager and the named sessions.
package com.aylanetworks.aylasdk;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AylaNetworks {
    private static AylaNetworks instance;
    private static Handler main;

    private final AylaSystemSettings settings;
    private final AylaLoginManager loginManager;
    private final Map<String, AylaSessionManager> sessions = new HashMap<>();

    private AylaNetworks(AylaSystemSettings settings) {
        this.settings = settings;
        this.loginManager = new AylaLoginManager(this);
    }

    /** Starts the SDK; starting it again closes the sessions of the previous start. */
    public static AylaNetworks initialize(AylaSystemSettings settings) {
        AylaNetworks previous;
        synchronized (AylaNetworks.class) {
            previous = instance;
            instance = new AylaNetworks(settings);
        }
        if (previous != null) previous.closeAll();
        return instance;
    }

    public static synchronized AylaNetworks sharedInstance() {
        if (instance == null) throw new IllegalStateException("AylaNetworks.initialize has not been called");
        return instance;
    }

    public static String getVersion() {
        return "stand-in-1";
    }

    public AylaLoginManager getLoginManager() {
        return loginManager;
    }

    public AylaSystemSettings getSystemSettings() {
        return settings;
    }

    /** The signed-in session of that name, or null. */
    public synchronized AylaSessionManager getSessionManager(String sessionName) {
        return sessions.get(sessionName);
    }

    /** The app went to the background: device updates wait until onResume. */
    public void onPause() {
        for (AylaSessionManager s : sessionList()) s.getDeviceManager().pause();
    }

    /** The app came back: devices and their values are fetched again. */
    public void onResume() {
        for (AylaSessionManager s : sessionList()) s.getDeviceManager().resume();
    }

    void putSession(AylaSessionManager session) {
        AylaSessionManager old;
        synchronized (this) {
            old = sessions.put(session.getSessionName(), session);
        }
        if (old != null) old.close(null);
    }

    private synchronized List<AylaSessionManager> sessionList() {
        return new ArrayList<>(sessions.values());
    }

    private void closeAll() {
        List<AylaSessionManager> all = sessionList();
        synchronized (this) {
            sessions.clear();
        }
        for (AylaSessionManager s : all) s.close(null);
    }

    /** Runs the action on the main thread, after the current work. */
    static synchronized void post(Runnable action) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(action);
    }
}
