package com.galbelia.api.adapters

import com.galbelia.api.ApiServiceDevice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import common.DeviceType

internal object ServiceDeviceAdapterFactory {

    fun createServiceDeviceFactory(): PolymorphicJsonAdapterFactory<ApiServiceDevice> {
        var factory = PolymorphicJsonAdapterFactory
            .of(ApiServiceDevice::class.java, "deviceType")
            .withFallbackJsonAdapter(ServiceDeviceFallbackAdapter)

        // The when is exhaustive, so a new DeviceType fails to compile until it is handled.
        // UNKNOWN registers no label and falls through to the fallback adapter.
        DeviceType.values().forEach { type ->
            factory = when (type) {
                DeviceType.SMARTSOCK ->
                    factory.withSubtype(ApiServiceDevice.Sock::class.java, "DEVICE_TYPE_SMARTSOCK")
                DeviceType.SMARTSOCK3 ->
                    factory.withSubtype(ApiServiceDevice.SockV3::class.java, "DEVICE_TYPE_SMARTSOCK3")
                DeviceType.SMARTSOCK3_MEDICAL ->
                    factory.withSubtype(ApiServiceDevice.DreamSock::class.java, "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD")
                // Three enum values map to DreamSock under distinct labels. The labels do not
                // always match the enum names, for example CAMERA_V2 is "DEVICE_TYPE_CAMERA2".
                DeviceType.SMARTSOCK4_MEDICAL ->
                    factory.withSubtype(ApiServiceDevice.DreamSock::class.java, "DEVICE_TYPE_SMARTSOCK4")
                DeviceType.DREAMSOCK ->
                    factory.withSubtype(ApiServiceDevice.DreamSock::class.java, "DEVICE_TYPE_SMARTSOCK3_SLEEP")
                DeviceType.CAMERA ->
                    factory.withSubtype(ApiServiceDevice.Camera::class.java, "DEVICE_TYPE_CAMERA")
                DeviceType.CAMERA_V2 ->
                    factory.withSubtype(ApiServiceDevice.CameraV2::class.java, "DEVICE_TYPE_CAMERA2")
                DeviceType.UNKNOWN -> factory
            }
        }

        return factory
    }

    /**
     * To prevent the parsing exception from being thrown when a polymorphic value isn't
     * in the collection above, we have a final catchall which returns
     * [ApiServiceDevice.ServiceDeviceTypeTag] when the payload has a string "deviceType" field,
     * and null otherwise.
     */
    private object ServiceDeviceFallbackAdapter : JsonAdapter<Any>() {
        /**
         * Reads and discards the whole object so the reader stays aligned for what follows. It
         * returns the tag only when deviceType is a string.
         */
        override fun fromJson(reader: JsonReader): Any? {
            reader.beginObject()

            // Stays null if the payload has no string deviceType field
            var fieldType: ApiServiceDevice.ServiceDeviceTypeTag? = null

            loop@ while (true) {
                when (reader.peek()) {
                    JsonReader.Token.END_OBJECT -> break@loop
                    // Any name other than deviceType leaves its value unread, and the else branch
                    // skips that value, even a nested object, on the next pass.
                    JsonReader.Token.NAME -> {
                        if (reader.nextName() == "deviceType") {
                            if (reader.peek() == JsonReader.Token.STRING) {
                                // The value itself is skipped on the next iteration
                                fieldType = ApiServiceDevice.ServiceDeviceTypeTag
                            }
                        }
                    }
                    else -> reader.readJsonValue()
                }
            }
            // Consumes the END_OBJECT that stopped the loop.
            reader.endObject()

            return fieldType
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Writes nothing: the null value is skipped while serializeNulls is off
            val oldValue = writer.serializeNulls
            writer.serializeNulls = false
            writer.nullValue()
            // Restores the caller's setting so later fields are written as before.
            writer.serializeNulls = oldValue
        }
    }
}
