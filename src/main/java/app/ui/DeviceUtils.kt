/*
 * Extensions that turn device and sock records into display resources and connection states, find
 * a device by DSN, and detect whether a service map changed between two snapshots. None of them
 * keeps state; each reads only its receiver and arguments.
 */
package app.ui

import app.audio.DeviceInfo
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockStatus
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.sleep.R

/**
 * Sock devices pass three name strings to forVersion for the v2, v3 and dream models; base devices
 * are named as cameras and any other info as unknown.
 */
fun Reference.Device.deviceNameRes(): Int =
    when (val deviceInfo = info) {
        is DeviceInfo.SockDeviceInfo -> {
            deviceInfo.forVersion(
                R.string.device_type_smart_sock_v2,
                R.string.device_type_smart_sock_v3,
                R.string.device_type_smart_sock_vdream
            )
        }
        is DeviceInfo.BaseDeviceType -> {
            R.string.device_type_camera
        }
        else -> R.string.device_type_unknown
    }

/**
 * Device info matching none of the listed types falls back to the v2 sock base icon.
 */
fun Reference.Device.deviceIconRes(): Int =
    when (info) {
        is DeviceInfo.SockDeviceInfo.Legacy ->
            R.drawable.ic_sock_base_v2_on
        is DeviceInfo.SockDeviceInfo.SockDeviceState ->
            R.drawable.ic_sock_base_v3_on
        is DeviceInfo.BaseDeviceType ->
            R.drawable.ic_owlet_cam
        else -> R.drawable.ic_sock_base_v2_on
    }

fun HashMap<String, Reference.Service>.servicesChanged(
    previousServices: HashMap<String, Reference.Service>
): Boolean {
    // True at once when the maps are unequal or differ in size; otherwise each previous key is
    // checked for a current entry with the same device key, service user key and count of service
    // user keys.
    var serviceHasChanged = previousServices != this || size != previousServices.size
    return if (serviceHasChanged) {
        serviceHasChanged
    } else {
        previousServices.forEach { (key, previousService) ->
            val currentService = this.get(key)
            if (!(currentService != null &&
                        previousService.deviceKey == currentService.deviceKey &&
                        previousService.serviceUserKey == this[key]?.serviceUserKey &&
                        previousService.serviceUserKeys.size == currentService.serviceUserKeys.size)
            ) {
                serviceHasChanged = true
            }
        }
        serviceHasChanged
    }
}

fun SockDevice2.toConnectionStatus(): WifiStrength {
    return when {
        status == SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE ||
                status == SockStatus.LOADING_INITIAL_SOCK_CONNECTION ||
                status == SockStatus.NOT_LOADED -> WifiStrength.Unknown
        serialNumber.equals("Online") -> WifiStrength.Connected
        else -> WifiStrength.Disconnected
    }
}

fun HashMap<String, Reference.Device>.findDeviceByDsn(dsn: String?): Reference.Device? =
    values.find { device -> device.dsn == dsn }

fun SockDevice.toConnectionStatusFromText(): WifiStrength {
    // Any text other than Online, including Offline, maps to Disconnected.
    return when (serialNumber) {
        "Online" -> WifiStrength.Connected
        "Offline" -> WifiStrength.Disconnected
        else -> WifiStrength.Disconnected
    }
}
