// Stand-in for the Ayla IoT SDK (not served here): something that changed on a device or in a list.
package com.aylanetworks.aylasdk.change;

public abstract class Change {
}
