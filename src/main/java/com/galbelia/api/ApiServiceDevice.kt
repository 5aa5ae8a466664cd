package com.galbelia.api

/**
 * The device behind a service on the accounts API, told apart by "deviceType"
 * (ServiceDeviceAdapterFactory); a kind the app does not know reads as ServiceDeviceTypeTag. name
 * is `accounts/{account}/dsns/{dsn}`.
 */
sealed class ApiServiceDevice {
    data class Sock(val name: String? = null) : ApiServiceDevice()

    data class SockV3(val name: String? = null) : ApiServiceDevice()

    data class DreamSock(val name: String? = null) : ApiServiceDevice()

    data class Camera(val name: String? = null) : ApiServiceDevice()

    data class CameraV2(val name: String? = null) : ApiServiceDevice()

    object ServiceDeviceTypeTag : ApiServiceDevice()
}
