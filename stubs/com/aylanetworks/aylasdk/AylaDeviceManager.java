// Stand-in for the Ayla IoT SDK (not served here): the devices of a session's user, kept in step with the in-process cloud.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.change.ListChange;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.ErrorListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the device list when the session opens, then follows the cloud: registrations, removals
 * and written values reach the listeners on the main thread, except while paused or stopped.
 */
public class AylaDeviceManager {

    public enum DeviceManagerState { Uninitialized, FetchingDevices, Ready, Paused, Stopped }

    public interface DeviceManagerListener {
        void deviceManagerInitComplete(Map<String, AylaError> deviceFailures);

        void deviceManagerInitFailure(AylaError error, DeviceManagerState failureState);

        void deviceListChanged(ListChange change);

        void deviceManagerError(AylaError error);

        void deviceManagerStateChanged(DeviceManagerState oldState, DeviceManagerState newState);
    }

    final String user;
    private final AylaSessionManager session;
    private final AylaCloud cloud;
    private final Map<String, AylaDevice> devices = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<DeviceManagerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DeviceManagerState state = DeviceManagerState.Uninitialized;
    private volatile boolean closed;

    AylaDeviceManager(AylaSessionManager session, AylaCloud cloud, String user) {
        this.session = session;
        this.cloud = cloud;
        this.user = user;
        cloud.attach(this);
        AylaNetworks.post(this::init);
    }

    private void init() {
        if (closed) return;
        setState(DeviceManagerState.FetchingDevices);
        refreshList();
        setState(DeviceManagerState.Ready);
        for (DeviceManagerListener l : listeners) l.deviceManagerInitComplete(new HashMap<>());
    }

    public synchronized List<AylaDevice> getDevices() {
        return new ArrayList<>(devices.values());
    }

    public void addListener(DeviceManagerListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** No more updates reach this manager's listeners. */
    public void stopPolling() {
        setState(DeviceManagerState.Stopped);
    }

    /**
     * Registers the device with this session's user in the cloud (the last step of setting a device
     * up); success gets the device once it is in the list.
     */
    public void registerDevice(String dsn, Response.Listener<AylaDevice> success, ErrorListener error) {
        AylaNetworks.post(() -> {
            try {
                cloud.register(user, dsn);
            } catch (AylaError e) {
                error.onErrorResponse(e);
                return;
            }
            refreshList();
            AylaDevice device;
            synchronized (this) {
                device = devices.get(dsn);
            }
            if (device != null) success.onResponse(device);
        });
    }

    AylaSessionManager getSession() {
        return session;
    }

    AylaCloud getCloud() {
        return cloud;
    }

    boolean isLive() {
        return !closed && state == DeviceManagerState.Ready;
    }

    void pause() {
        if (state == DeviceManagerState.Ready) setState(DeviceManagerState.Paused);
    }

    void resume() {
        if (closed || state != DeviceManagerState.Paused) return;
        setState(DeviceManagerState.Ready);
        AylaNetworks.post(() -> {
            refreshList();
            for (AylaDevice d : getDevices()) d.refresh();
        });
    }

    void close() {
        closed = true;
        cloud.detach(this);
    }

    void unregister(AylaDevice device, Response.Listener<AylaAPIRequest.EmptyResponse> success, ErrorListener error) {
        AylaNetworks.post(() -> {
            try {
                cloud.unregister(user, device.getDsn());
            } catch (AylaError e) {
                error.onErrorResponse(e);
                return;
            }
            success.onResponse(new AylaAPIRequest.EmptyResponse());
        });
    }

    void write(AylaDevice device, String property, Object value, Response.Listener<AylaDatapoint<Object>> success, ErrorListener error) {
        AylaNetworks.post(() -> {
            Date at;
            try {
                if (closed) throw AylaCloud.httpError(AylaError.ErrorType.AuthError, 401, "The session is closed");
                // Here the value is stored in the in-process cloud object, whereas the SDK sends
                // the datapoint to the Ayla cloud service over the network.
                at = cloud.write(user, device.getDsn(), property, value);
            } catch (AylaError e) {
                error.onErrorResponse(e);
                return;
            }
            success.onResponse(new AylaDatapoint<>(value, at));
        });
    }

    void postRefreshList() {
        AylaNetworks.post(() -> {
            if (isLive()) refreshList();
        });
    }

    void postRefreshDevice(String dsn) {
        AylaNetworks.post(() -> {
            AylaDevice d;
            synchronized (this) {
                d = devices.get(dsn);
            }
            if (d != null && isLive()) d.refresh();
        });
    }

    /** Brings the list in step with the cloud and tells the listeners what was added and removed. */
    private void refreshList() {
        // In this stub the device list is read directly and synchronously from the in-process
        // cloud object, whereas the SDK fetches it from the Ayla cloud service over the network.
        List<String> now = cloud.dsnsOf(user);
        List<AylaDevice> added = new ArrayList<>();
        Set<String> removed = new LinkedHashSet<>();
        synchronized (this) {
            for (String dsn : new ArrayList<>(devices.keySet())) {
                if (!now.contains(dsn)) {
                    devices.remove(dsn);
                    removed.add(dsn);
                }
            }
            for (String dsn : now) {
                if (!devices.containsKey(dsn)) {
                    AylaDevice d = new AylaDevice(this, dsn);
                    devices.put(dsn, d);
                    added.add(d);
                }
            }
        }
        if (added.isEmpty() && removed.isEmpty()) return;
        ListChange<AylaDevice> change = new ListChange<>(added, removed);
        for (DeviceManagerListener l : listeners) l.deviceListChanged(change);
    }

    private void setState(DeviceManagerState next) {
        DeviceManagerState old = state;
        if (old == next) return;
        state = next;
        for (DeviceManagerListener l : listeners) l.deviceManagerStateChanged(old, next);
    }
}
