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
         * Null input or any other DeviceInfo subtype yields null, as does a sock matching no flag.
         */
        fun fromDeviceInfo(deviceInfo: DeviceInfo?) = when (deviceInfo) {
            is DeviceInfo.Camera.DeviceInfoNoRecordClip -> CAM
            is DeviceInfo.Camera.DeviceInfoRecordClip -> CAM_2
            is DeviceInfo.Sock.SockDeviceProperty -> when {
                // Checks run in order, so a sock reporting both SAMD and UK maps to
                // DREAM_SOCK_SAMD.
                deviceInfo.isSamd() -> DREAM_SOCK_SAMD
                deviceInfo.isUk() -> DREAM_SOCK_UK
                deviceInfo.isBaseStation() -> DREAM_SOCK
                else -> null
            }
            else -> null
        }

    }

}
