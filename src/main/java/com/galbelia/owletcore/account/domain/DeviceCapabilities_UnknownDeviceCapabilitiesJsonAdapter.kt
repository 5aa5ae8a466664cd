/*
 * Reads and writes UnknownDeviceCapabilities as a JSON object that holds only dsn. fromJson skips
 * every other name and its value, so a record with extra fields still parses. It fails if dsn is
 * absent or null. toJson writes dsn alone, so any extra fields that were read are lost.
 */
package com.galbelia.owletcore.account.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceCapabilities_UnknownDeviceCapabilitiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceCapabilities.UnknownDeviceCapabilities>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dsn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dsn")

  override fun fromJson(reader: JsonReader): DeviceCapabilities.UnknownDeviceCapabilities {
    var dsn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null dsn fails immediately, and a repeated dsn keeps the last value.
        0 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-dsn check runs only here, after the whole object has been consumed.
    return DeviceCapabilities.UnknownDeviceCapabilities(
        dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceCapabilities.UnknownDeviceCapabilities?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dsn")
    stringAdapter.toJson(writer, value.dsn)
    writer.endObject()
  }

  /**
   * The capacity 66 is 21 prefix characters, plus the 44-character type name, plus the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("DeviceCapabilities.UnknownDeviceCapabilities").append(')'
          )
    }
}
