// Stand-in for the Ayla IoT SDK (not served here): receives the error of a failed call.
package com.aylanetworks.aylasdk.error;

public interface ErrorListener {
    void onErrorResponse(AylaError error);
}
