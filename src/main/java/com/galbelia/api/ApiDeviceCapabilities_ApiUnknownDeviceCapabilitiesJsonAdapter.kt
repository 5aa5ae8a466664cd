/*
 * Reads and writes unknown-device capability objects as JSON with Moshi, carrying only deviceType
 * and name. fromJson scans keys against a two-entry option list, rejects explicit nulls and absent
 * keys for both fields, and skips every other key. toJson writes the two fields in the same order.
 * A single String adapter, built once in the constructor, handles both fields.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDeviceCapabilities_ApiUnknownDeviceCapabilitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiDeviceCapabilities.ApiUnknownDeviceCapabilities>() {
  /**
   * selectName returns 0 for deviceType and 1 for name, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType", "name")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceType")

  override fun fromJson(reader: JsonReader): ApiDeviceCapabilities.ApiUnknownDeviceCapabilities {
    var deviceType: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and the value ignores extra keys such as healthNotificationsCapable
          // instead of failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x"} throws missingProperty for deviceType here, while
    // {"deviceType":null} already failed inside the loop.
    if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    return ApiDeviceCapabilities.ApiUnknownDeviceCapabilities(
        deviceType = deviceType,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: ApiDeviceCapabilities.ApiUnknownDeviceCapabilities?) {
    // Null is rejected, and callers needing null output wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * The argument only presizes the builder and does not change the result.
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("ApiDeviceCapabilities.ApiUnknownDeviceCapabilities")
      append(')')
    }
}
