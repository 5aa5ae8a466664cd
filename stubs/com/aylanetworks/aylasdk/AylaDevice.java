// Stand-in for the Ayla IoT SDK (not served here): a device registered to the user, its properties and change listeners.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.change.Change;
import com.aylanetworks.aylasdk.change.FieldChange;
import com.aylanetworks.aylasdk.change.PropertyChange;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.ErrorListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The properties are those the settings' DeviceDetailProvider names plus those holding a value in
 * the cloud. The cloud is reached over the internet only: there is no local (LAN) link to a device
 * here, so LAN mode never becomes active. A listener hears the device's state soon after it is
 * added, then every value that changes.
 */
public class AylaDevice {

    public enum ConnectionStatus {
        Online("Online"), Offline("Offline");

        private final String stringValue;

        ConnectionStatus(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    public interface DeviceChangeListener {
        void deviceChanged(AylaDevice device, Change change);

        void deviceError(AylaDevice device, AylaError error);

        void deviceLanStateChanged(AylaDevice device, boolean lanModeEnabled, AylaError error);
    }

    private final AylaDeviceManager manager;
    private final String dsn;
    private final Map<String, AylaProperty<Object>> properties = new LinkedHashMap<>();
    private final Map<String, Object> reported = new HashMap<>();
    private boolean statusReported;
    private volatile boolean lanModePermitted;
    private final CopyOnWriteArrayList<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();

    AylaDevice(AylaDeviceManager manager, String dsn) {
        this.manager = manager;
        this.dsn = dsn;
    }

    public String getDsn() {
        return dsn;
    }

    /** Online while the device is registered in the cloud. */
    public ConnectionStatus getConnectionStatus() {
        return manager.getCloud().dsnsOf(manager.user).contains(dsn) ? ConnectionStatus.Online : ConnectionStatus.Offline;
    }

    public void addListener(DeviceChangeListener listener) {
        listeners.addIfAbsent(listener);
        AylaNetworks.post(this::refresh);
    }

    public void removeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    public void setLanModePermitted(boolean permitted) {
        lanModePermitted = permitted;
    }

    public boolean isLanModePermitted() {
        return lanModePermitted;
    }

    /** Always false: this stand-in has no local link to a device. */
    public boolean isLanModeActive() {
        return false;
    }

    /** The property of that name, or null when the device has none. */
    public synchronized AylaProperty<Object> getProperty(String name) {
        return names().contains(name) ? property(name) : null;
    }

    public synchronized List<AylaProperty<Object>> getProperties() {
        List<AylaProperty<Object>> out = new ArrayList<>();
        for (String name : names()) out.add(property(name));
        return out;
    }

    /** Removes the device from the user's account. */
    public void unregister(Response.Listener<AylaAPIRequest.EmptyResponse> success, ErrorListener error) {
        manager.unregister(this, success, error);
    }

    Object value(String name) {
        return manager.getCloud().value(dsn, name);
    }

    java.util.Date updatedAt(String name) {
        return manager.getCloud().updatedAt(dsn, name);
    }

    AylaDeviceManager getManager() {
        return manager;
    }

    /** Tells the listeners the connection status (first time) and each value not told yet. */
    void refresh() {
        if (listeners.isEmpty()) return;
        List<Change> changes = new ArrayList<>();
        if (!statusReported) {
            statusReported = true;
            changes.add(new FieldChange(Collections.singleton("connectionStatus")));
        }
        for (String name : manager.getCloud().propertyNames(dsn)) {
            Object v = value(name);
            if (!reported.containsKey(name) || !Objects.equals(reported.get(name), v)) {
                reported.put(name, v);
                Set<String> fields = new LinkedHashSet<>(java.util.Arrays.asList("value", "dataUpdatedAt"));
                changes.add(new PropertyChange(name, fields, v));
            }
        }
        for (Change c : changes) {
            for (DeviceChangeListener l : listeners) l.deviceChanged(this, c);
        }
    }

    private Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        AylaSystemSettings.DeviceDetailProvider provider = manager.getSession().getSettings().deviceDetailProvider;
        String[] managed = provider == null ? null : provider.getManagedPropertyNames(this);
        if (managed != null) Collections.addAll(names, managed);
        names.addAll(manager.getCloud().propertyNames(dsn));
        return names;
    }

    private AylaProperty<Object> property(String name) {
        AylaProperty<Object> p = properties.get(name);
        if (p == null) properties.put(name, p = new AylaProperty<>(this, name));
        return p;
    }

    @Override
    public String toString() {
        return "AylaDevice(" + dsn + ")";
    }
}
