// Stand-in for the Ayla IoT SDK (not served here): one property of a device; writing a datapoint stores its value in the cloud.
package com.aylanetworks.aylasdk;

import com.android.volley.Response;
import com.aylanetworks.aylasdk.error.AylaError;
import com.aylanetworks.aylasdk.error.ErrorListener;
import java.util.Date;
import java.util.Map;

public class AylaProperty<T> {
    private final AylaDevice device;
    private final String name;

    AylaProperty(AylaDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The value last written, or null. */
    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) device.value(name);
    }

    public Date getDataUpdatedAt() {
        return device.updatedAt(name);
    }

    /** Over LAN when the device's LAN mode is active (never here), else through the cloud. */
    public void createDatapoint(T value, Map<String, String> metadata, Response.Listener<AylaDatapoint<T>> success,
                                ErrorListener error) {
        if (device.isLanModeActive()) createDatapointLAN(value, metadata, success, error);
        else createDatapointCloud(value, metadata, success, error);
    }

    public void createDatapointLAN(T value, Map<String, String> metadata, Response.Listener<AylaDatapoint<T>> success,
                                   ErrorListener error) {
        AylaNetworks.post(() -> error.onErrorResponse(new AylaError(AylaError.ErrorType.Precondition,
                "LAN mode is not active for " + device.getDsn(), null)));
    }

    /** Values are numbers, strings or booleans (metadata is not kept); the device's listeners hear the new value. */
    @SuppressWarnings("unchecked")
    public void createDatapointCloud(T value, Map<String, String> metadata, Response.Listener<AylaDatapoint<T>> success,
                                     ErrorListener error) {
        if (!(value instanceof Number || value instanceof String || value instanceof Boolean)) {
            AylaNetworks.post(() -> error.onErrorResponse(AylaCloud.httpError(AylaError.ErrorType.InvalidArgument, 422,
                    "Cannot store a value of type " + (value == null ? "null" : value.getClass().getName()))));
            return;
        }
        device.getManager().write(device, name, value,
                datapoint -> success.onResponse((AylaDatapoint<T>) (AylaDatapoint<?>) datapoint), error);
    }

    @Override
    public String toString() {
        return "AylaProperty(" + name + "=" + getValue() + ")";
    }
}
