package com.galbelia.api.adapters

import com.galbelia.api.ApiDeviceCapabilities
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import common.DeviceType
import common.MoshiProvider

/**
 *
 * Creates the adapter factory that enables polymorphic serialization of the different
 * ApiDeviceCapabilities types.
 *
 */
internal object ApiDeviceCapabilitiesAdapterFactory {
    /**
     * Each withSubtype call returns a new factory, so the result is reassigned. Labels must be
     * distinct, because a repeated label is rejected, while one subtype may serve several labels.
     */
    fun createCapabilitiesFactory(): PolymorphicJsonAdapterFactory<ApiDeviceCapabilities> {
        var factory = PolymorphicJsonAdapterFactory
            .of(ApiDeviceCapabilities::class.java, "deviceType")

        // Add a mapping for each device type to a device capabilities subtype
        DeviceType.values().mapNotNull {
            // The when has no else branch, so a new DeviceType will not compile until it is mapped
            // here or given null.
            when (it) {
                DeviceType.SMARTSOCK ->
                    "DEVICE_TYPE_SMARTSOCK" to ApiDeviceCapabilities.ApiSockDeviceCapabilities::class.java

                DeviceType.SMARTSOCK3 ->
                    "DEVICE_TYPE_SMARTSOCK3" to ApiDeviceCapabilities.ApiSockDeviceCapabilities::class.java

                DeviceType.SMARTSOCK3_MEDICAL ->
                    "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD" to ApiDeviceCapabilities.ApiSockDeviceCapabilities::class.java

                DeviceType.SMARTSOCK4_MEDICAL ->
                    "DEVICE_TYPE_SMARTSOCK4" to ApiDeviceCapabilities.ApiSockDeviceCapabilities::class.java

                DeviceType.DREAMSOCK ->
                    "DEVICE_TYPE_SMARTSOCK3_SLEEP" to ApiDeviceCapabilities.ApiSockDeviceCapabilities::class.java

                // These types have no capabilities subtype
                DeviceType.CAMERA -> null
                DeviceType.CAMERA_V2 -> null
                DeviceType.UNKNOWN -> null
            }
        }.forEach { (type, subtype) ->
            factory = factory.withSubtype(subtype, type)
        }

        // To prevent the parsing exception from being thrown when a polymorphic value isn't
        // in the collection above, we have a final catchall which will attempt to read an
        // ApiUnknownDeviceCapabilities instance
        return factory.withFallbackJsonAdapter(ApiDeviceCapabilitiesAdapter)
    }

    /**
     * Typed as JsonAdapter<Any> because withFallbackJsonAdapter takes an adapter of Object.
     */
    private object ApiDeviceCapabilitiesAdapter : JsonAdapter<Any>() {
        @FromJson
        override fun fromJson(reader: JsonReader): ApiDeviceCapabilities? {
            // Any label not registered above, including the camera types, is read here as
            // ApiUnknownDeviceCapabilities, so it parses instead of throwing.
            val unknownDeviceCapabilitiesAdapter =
                MoshiProvider
                    .getMoshi()
                    .adapter(ApiDeviceCapabilities.ApiUnknownDeviceCapabilities::class.java)
            return unknownDeviceCapabilitiesAdapter.fromJson(reader)
        }

        // Writes the value as ApiUnknownDeviceCapabilities, or null for any other value
        @ToJson
        override fun toJson(writer: JsonWriter, value: Any?) {
            MoshiProvider
                .getMoshi()
                .adapter(ApiDeviceCapabilities.ApiUnknownDeviceCapabilities::class.java)
                .toJson(writer, value as? ApiDeviceCapabilities.ApiUnknownDeviceCapabilities)
        }
    }
}
