/*
 * Turns raw device type strings into a DeviceInfo or a ServiceType. The string constants declared
 * below are the only keys either mapping recognizes. Matching in both is by exact string equality.
 */
package com.galbelia.owletcore.firebase.objects

import app.audio.DeviceInfo
import app.audio.SockFlavor

object DeviceTypeStrings {
    // Sock Constants
    const val SOCK_V2 = "smartSock"
    const val SOCK_V3 = "smartSock3"
    const val SOCK_DREAM = "smartSock3Sleep"
    const val SOCK_DREAM_4 = "smartSock4"
    const val SOCK_DREAM_SAMD = "smartSock3DreamSamd"

    // Camera Constants
    const val CAMERA_V1 = "owletCam"
    const val CAMERA_V2 = "owletCam2"

    /**
     * Matching is exact and case-sensitive. SOCK_DREAM and SOCK_DREAM_4 give the same dream state,
     * and any unlisted string gives OtherDeviceInfo.
     */
    fun toDeviceType(rawValue: String): DeviceInfo {
        return when (rawValue) {
            // The oldest sock string maps to Legacy rather than to a SockDeviceState.
            SOCK_V2 -> DeviceInfo.SockDeviceInfo.Legacy
            // Uses the default SockFlavor, with no dream or SaMD flags passed.
            SOCK_V3 -> DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())
            SOCK_DREAM -> DeviceInfo.SockDeviceInfo.SockDeviceState(
                SockFlavor(
                    isDream = true
                )
            )

            SOCK_DREAM_4 -> DeviceInfo.SockDeviceInfo.SockDeviceState(
                SockFlavor(
                    isDream = true
                )
            )

            // This is the only string that sets isSaMD as well as isDream.
            SOCK_DREAM_SAMD -> DeviceInfo.SockDeviceInfo.SockDeviceState(
                SockFlavor(
                    isDream = true, isSaMD = true
                )
            )

            CAMERA_V1 -> DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip
            CAMERA_V2 -> DeviceInfo.BaseDeviceType.DeviceInfoRecordClip
            else -> DeviceInfo.OtherDeviceType
        }
    }

    /**
     * Here the three dream strings all give DreamSock, and an unlisted string gives null instead
     * of a fallback type.
     */
    fun toServiceType(rawValue: String): ServiceType? {
        return when (rawValue) {
            SOCK_V2 -> ServiceType.SmartSock()
            SOCK_V3 -> ServiceType.SmartSock3()
            SOCK_DREAM -> ServiceType.DreamSock()
            SOCK_DREAM_4 -> ServiceType.DreamSock()
            SOCK_DREAM_SAMD -> ServiceType.DreamSock()
            CAMERA_V1 -> ServiceType.Camera
            CAMERA_V2 -> ServiceType.CameraV2
            else -> null
        }
    }
}
