/*
 * Converts SockDeviceCapabilities to and from a JSON object with Moshi. fromJson reads names in
 * any order into nullable locals and builds the object only after the JSON object closes. It fails
 * if any required field is missing or null. toJson writes all four fields in a fixed order, and
 * nested conversion values go through the adapter Moshi returns for DeviceConversion.
 */
package com.galbelia.owletcore.account.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceCapabilities_SockDeviceCapabilitiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceCapabilities.SockDeviceCapabilities>() {
  /**
   * The order of these names must match the when branches in fromJson: index 0 is dsn and index 3
   * is conversion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dsn", "healthNotificationsCapable",
      "healthNotificationsEnabled", "conversion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dsn")

  /**
   * One adapter serves both boolean fields, and javaPrimitiveType selects the primitive boolean
   * type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "healthNotificationsCapable")

  private val conversionAdapter: JsonAdapter<DeviceConversion?> =
      moshi.adapter(DeviceConversion::class.java, emptySet(), "conversion")

  override fun fromJson(reader: JsonReader): DeviceCapabilities.SockDeviceCapabilities {
    var dsn: String? = null
    var healthNotificationsCapable: Boolean? = null
    var healthNotificationsEnabled: Boolean? = null
    var conversion: DeviceConversion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching option, or -1 for any other name. A duplicate
      // name overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)
        1 -> healthNotificationsCapable = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("healthNotificationsCapable", "healthNotificationsCapable", reader)
        2 -> healthNotificationsEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("healthNotificationsEnabled", "healthNotificationsEnabled", reader)
        // Only conversion has no missingProperty check below, so an absent conversion key leaves
        // it null.
        3 -> conversion = conversionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject, so a missing field is reported at the
    // reader's position at the end of the object.
    return DeviceCapabilities.SockDeviceCapabilities(
        dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
        healthNotificationsCapable = healthNotificationsCapable ?: throw
            Util.missingProperty("healthNotificationsCapable", "healthNotificationsCapable", reader),
        healthNotificationsEnabled = healthNotificationsEnabled ?: throw
            Util.missingProperty("healthNotificationsEnabled", "healthNotificationsEnabled", reader),
        conversion = conversion
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceCapabilities.SockDeviceCapabilities?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dsn")
    stringAdapter.toJson(writer, value.dsn)
    writer.name("healthNotificationsCapable")
    booleanAdapter.toJson(writer, value.healthNotificationsCapable)
    writer.name("healthNotificationsEnabled")
    booleanAdapter.toJson(writer, value.healthNotificationsEnabled)
    writer.name("conversion")
    // The conversion name is written even when the value is null. What appears in the output then
    // depends on the conversion adapter and the writer.
    conversionAdapter.toJson(writer, value.conversion)
    writer.endObject()
  }

  /**
   * The capacity 63 is the built string's length: a 21-character prefix, the 41-character type
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("DeviceCapabilities.SockDeviceCapabilities").append(')')
    }
}
