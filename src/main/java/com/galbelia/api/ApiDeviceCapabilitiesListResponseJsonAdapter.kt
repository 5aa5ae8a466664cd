/*
 * Converts ApiDeviceCapabilitiesListResponse to and from a JSON object whose only recognised key
 * is devices. The list is handed to a Moshi adapter for List of ApiDeviceCapabilities, looked up
 * once from the Moshi passed in. How each element is read, including which subclass is built,
 * rests entirely on that delegate. Any other key is skipped, name and value together.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiDeviceCapabilitiesListResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiDeviceCapabilitiesListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    private val devicesAdapter: JsonAdapter<List<ApiDeviceCapabilities>> =
            moshi.adapter<List<ApiDeviceCapabilities>>(Types.newParameterizedType(List::class.java,
                    ApiDeviceCapabilities::class.java), emptySet(), "devices")

    override fun fromJson(reader: JsonReader): ApiDeviceCapabilitiesListResponse {
        var devices: List<ApiDeviceCapabilities>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for devices throws unexpectedNull, while an empty array
                // passes and yields an empty list.
                0 -> devices = devicesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("devices", "devices", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without a devices key, such as {}, fails with missingProperty instead of
        // defaulting to an empty list.
        return ApiDeviceCapabilitiesListResponse(
                devices = devices ?: throw Util.missingProperty("devices", "devices", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ApiDeviceCapabilitiesListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        devicesAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ApiDeviceCapabilitiesListResponse").append(')')
    }
}
