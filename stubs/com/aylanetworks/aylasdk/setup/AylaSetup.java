// Stand-in for the Ayla SDK's device setup and for the base stations near the phone (devices: not rebuilt here).
package com.aylanetworks.aylasdk.setup;

import android.os.Handler;
import android.os.Looper;
import com.android.volley.Response;
import com.aylanetworks.aylasdk.AylaNetworks;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.AylaError.ErrorType;
import com.aylanetworks.aylasdk.error.ErrorListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Setting a base station up: the phone sees the bases' own networks, joins one, reads the Wi-Fi
 * networks that base sees and hands it one with its password. A base joins a network only with
 * that network's password, then joins the sock-cloud account of the phone that set it up
 * ({@link AylaNetworks#baseOnline}). Answers arrive on the main thread.
 */
public class AylaSetup {

    /** A base station in range: its own network, its serial and model and the networks it sees. */
    public static final class BaseStation {
        public final String ssid;
        public final String bssid;
        public final String dsn;
        public final String model;
        /** Network name to password. */
        public final Map<String, String> networks = new LinkedHashMap<>();
        /** The network it joined, null until then. */
        public String joined;

        public BaseStation(String ssid, String bssid, String dsn, String model) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.dsn = dsn;
            this.model = model;
        }
    }

    /** A network seen in a scan; security as the network announces it (e.g. WPA2, NONE). */
    public static final class ScanResult {
        public final String ssid;
        public final String bssid;
        public final int signal;
        public final String security;

        ScanResult(String ssid, String bssid, int signal, String security) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.signal = signal;
            this.security = security;
        }
    }

    /** The base stations the phone can reach. */
    public static final List<BaseStation> inRange = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseStation connected;

    /** The bases' own networks in range. */
    public void scanForAccessPoints(Response.Listener<List<ScanResult>> success, ErrorListener error) {
        List<ScanResult> results = new ArrayList<>();
        synchronized (inRange) {
            for (BaseStation base : inRange) results.add(new ScanResult(base.ssid, base.bssid, -40, "WPA2"));
        }
        main.post(() -> success.onResponse(results));
    }

    /** Joins the base whose network this is; success gets the base. */
    public void connectToNewDevice(String ssid, Response.Listener<BaseStation> success, ErrorListener error) {
        BaseStation base = find(ssid);
        main.post(() -> {
            if (base == null) {
                error.onErrorResponse(new AylaError(ErrorType.NotFound, "No base station answers on " + ssid, null));
            } else {
                connected = base;
                success.onResponse(base);
            }
        });
    }

    /** The Wi-Fi networks the joined base sees. */
    public void fetchDeviceAccessPoints(Response.Listener<List<ScanResult>> success, ErrorListener error) {
        BaseStation base = connected;
        main.post(() -> {
            if (base == null) {
                error.onErrorResponse(new AylaError(ErrorType.Precondition, "Not connected to a base station", null));
                return;
            }
            List<ScanResult> results = new ArrayList<>();
            int signal = -50;
            for (String network : base.networks.keySet()) {
                String security = base.networks.get(network).isEmpty() ? "NONE" : "WPA2";
                results.add(new ScanResult(network, "", signal, security));
                signal -= 10;
            }
            success.onResponse(results);
        });
    }

    /** Hands the joined base a network and its password; a wrong password is refused. */
    public void connectDeviceToService(String ssid, String password, Response.Listener<BaseStation> success, ErrorListener error) {
        BaseStation base = connected;
        main.post(() -> {
            if (base == null) {
                error.onErrorResponse(new AylaError(ErrorType.Precondition, "Not connected to a base station", null));
            } else if (!base.networks.containsKey(ssid)) {
                error.onErrorResponse(new AylaError(ErrorType.NotFound, "The base station does not see " + ssid, null));
            } else if (!base.networks.get(ssid).equals(password)) {
                error.onErrorResponse(new AylaError(ErrorType.AuthError, "Wrong password for " + ssid, null));
            } else {
                base.joined = ssid;
                AylaNetworks.baseOnline(base.dsn);
                success.onResponse(base);
            }
        });
    }

    /** Leaves the base's network. */
    public void exitSetup() {
        connected = null;
    }

    private static BaseStation find(String ssid) {
        synchronized (inRange) {
            for (BaseStation base : inRange) if (base.ssid.equals(ssid)) return base;
        }
        return null;
    }
}
