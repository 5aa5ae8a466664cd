package common

import com.squareup.moshi.Json

/**
 * Device types as the account API names them (the "deviceType" field).
 */
enum class DeviceType {
    @Json(name = "DEVICE_TYPE_SMARTSOCK")
    SMARTSOCK,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3")
    SMARTSOCK3,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD")
    SMARTSOCK3_MEDICAL,

    @Json(name = "DEVICE_TYPE_SMARTSOCK4")
    SMARTSOCK4_MEDICAL,

    @Json(name = "DEVICE_TYPE_SMARTSOCK3_SLEEP")
    DREAMSOCK,

    @Json(name = "DEVICE_TYPE_CAMERA")
    CAMERA,

    @Json(name = "DEVICE_TYPE_CAMERA2")
    CAMERA_V2,

    UNKNOWN
}
