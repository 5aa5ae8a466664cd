/*
 * Sealed family of device capability records that share deviceType and name. The sock variant adds
 * a health notification flag and an optional conversion, and the unknown variant carries nothing
 * more.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

sealed class ApiDeviceCapabilities {
    abstract val deviceType: String
    abstract val name: String

    @JsonClass(generateAdapter = true)
    data class ApiUnknownDeviceCapabilities(
        override val deviceType: String,
        override val name: String,
    ) : ApiDeviceCapabilities()

    @JsonClass(generateAdapter = true)
    data class ApiSockDeviceCapabilities(
        override val deviceType: String,
        override val name: String,
        val healthNotificationsCapable: Boolean,
        val conversion: ApiDeviceConversion?,
    ) : ApiDeviceCapabilities()
}
