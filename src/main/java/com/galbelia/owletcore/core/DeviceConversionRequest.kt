/*
 * Describes the JSON body asking for a device to be converted to another device type. Each
 * subclass overrides the single deviceType field with its own default string, so building one with
 * no arguments picks its target type. Moshi reads and writes each subclass through an adapter
 * declared by JsonClass.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contains data used to convert a device to another device type.
 *
 */
@Keep
sealed class DeviceConversionRequest(@Json(name = "deviceType") open val deviceType: String = "") {

    /**
     * A JSON object that omits deviceType decodes to the default below, while an explicit value
     * replaces it.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class DreamSockConversionRequest(
        @Json(name = "deviceType") override val deviceType: String = "DEVICE_TYPE_SMARTSOCK3_SLEEP"
    ): DeviceConversionRequest(deviceType)

    @JsonClass(generateAdapter = true)
    @Keep
    data class DreamSock4ConversionRequest(
        @Json(name = "deviceType") override val deviceType: String = "DEVICE_TYPE_SMARTSOCK4"
    ): DeviceConversionRequest(deviceType)

    /**
     * String tag constants kept alongside the request types, one per request kind.
     */
    companion object {
        const val DEVICE_CONVERSION_REQUEST_TAG = "device_conversion_request"
        const val DEVICE_SOCK_CONVERSION_REQUEST_TAG = "dream_sock_conversion_request"
        const val DEVICE_SOCK4_CONVERSION_REQUEST_TAG = "dream_sock_4_conversion_request"
    }
}
