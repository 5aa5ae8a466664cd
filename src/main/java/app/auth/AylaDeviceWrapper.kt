package app.auth

import app.session.PropertyWriter
import com.aylanetworks.aylasdk.AylaDevice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Writes a property of the Ayla device as a new datapoint. The result is null when the device has
 * no such property, else whether the cloud (or LAN) took the value.
 */
class AylaDeviceWrapper(private val aylaDevice: AylaDevice) : PropertyWriter {
    override suspend fun setProperty(propertyName: String, value: Any?): Boolean? {
        val property = aylaDevice.getProperty(propertyName) ?: return null
        return suspendCancellableCoroutine { continuation ->
            property.createDatapoint(value, emptyMap(), {
                if (continuation.isActive) continuation.resume(true)
            }, {
                if (continuation.isActive) continuation.resume(false)
            })
        }
    }
}
