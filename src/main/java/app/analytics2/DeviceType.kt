/*
 * Maps device info to the analytics device-type enum whose strings appear in child_assigned
 * events, returning null for unmatched info.
 */
package app.analytics2

import app.audio.DeviceInfo

enum class DeviceType(val deviceType: String) {
    CAM("cam"),
    CAM_2("cam_2"),
    DREAM_SOCK("dream_sock"),
    DREAM_SOCK_SAMD("dream_sock_samd"),
    DREAM_SOCK_UK("dream_sock_uk");

    companion object {

        /**
         * SaMD and UK are tested before isDream, so a flavor with both isDream and isSaMD set, as
         * in SockDeviceType, maps to DREAM_SOCK_SAMD rather than DREAM_SOCK.
         */
        fun fromDeviceInfo(deviceInfo: DeviceInfo?) = when (deviceInfo) {
            is DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip -> CAM
            is DeviceInfo.BaseDeviceType.DeviceInfoRecordClip -> CAM_2
            is DeviceInfo.SockDeviceInfo.SockDeviceState -> when {
                deviceInfo.flavor.isSaMD -> DREAM_SOCK_SAMD
                deviceInfo.flavor.isUkCe -> DREAM_SOCK_UK
                deviceInfo.flavor.isDream -> DREAM_SOCK
                else -> null
            }
            else -> null
        }

    }

}
