// Stand-in for the Ayla IoT SDK (not served here): one value written to a device property.
package com.aylanetworks.aylasdk;

import java.util.Date;

public class AylaDatapoint<T> {
    private final T value;
    private final Date createdAt;

    AylaDatapoint(T value, Date createdAt) {
        this.value = value;
        this.createdAt = createdAt;
    }

    public T getValue() {
        return value;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String toString() {
        return "AylaDatapoint(" + value + " at " + createdAt + ")";
    }
}
