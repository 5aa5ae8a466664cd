/*
 * Models per-device capability records keyed by dsn as a sealed hierarchy with two variants. Each
 * variant carries a fixed capabilitiesType string declared in its class body rather than in its
 * constructor.
 */
package com.galbelia.owletcore.account.domain

import com.squareup.moshi.JsonClass

sealed class DeviceCapabilities {
    abstract val dsn: String
    abstract val capabilitiesType: String

    @JsonClass(generateAdapter = true)
    data class SockDeviceCapabilities(
        override val dsn: String,
        val healthNotificationsCapable: Boolean,
        val healthNotificationsEnabled: Boolean,
        val conversion: DeviceConversion?
    ) : DeviceCapabilities() {
        /**
         * Because this is declared in the body and not in the constructor, the JSON adapter
         * neither reads nor writes it, and every instance reports this constant.
         */
        override val capabilitiesType: String = "sock_capabilities_type"
    }

    @JsonClass(generateAdapter = true)
    data class UnknownDeviceCapabilities(
        override val dsn: String
    ) : DeviceCapabilities() {
        override val capabilitiesType: String = "unknown_capabilities_type"
    }

    companion object
}
