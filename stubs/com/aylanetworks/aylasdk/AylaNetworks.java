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
    /** Serials of the bases set up from this phone that have not joined its user's account yet. */
    private static final List<String> basesSetUp = new ArrayList<>();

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
        claimBases(session);
    }

    /**
     * A base set up from this phone reached the sock cloud over the Wi-Fi it was given: it joins the
     * account of the phone's signed-in session, or of the next session to sign in (a new user's
     * session opens only once the account has a sock).
     */
    public static void baseOnline(String dsn) {
        synchronized (basesSetUp) {
            basesSetUp.add(dsn);
        }
        AylaNetworks networks;
        synchronized (AylaNetworks.class) {
            networks = instance;
        }
        if (networks != null) for (AylaSessionManager s : networks.sessionList()) claimBases(s);
    }

    private static void claimBases(AylaSessionManager session) {
        List<String> bases;
        synchronized (basesSetUp) {
            bases = new ArrayList<>(basesSetUp);
            basesSetUp.clear();
        }
        for (String dsn : bases) session.getDeviceManager().registerDevice(dsn, device -> { }, error -> { });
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
