/*
 * Converts sock device capability objects to and from JSON objects with Moshi. fromJson walks the
 * object's keys once and matches each against a fixed option list. It hands each value to one of
 * the adapters built in the constructor, then checks the required fields before building the
 * result. toJson writes all four fields in a fixed order, and the adapters are reused across
 * calls.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDeviceCapabilities_ApiSockDeviceCapabilitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiDeviceCapabilities.ApiSockDeviceCapabilities>() {
  /**
   * The key order here fixes the indexes selectName returns: 0 deviceType, 1 name, 2
   * healthNotificationsCapable, 3 conversion, so it must stay in step with the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType", "name",
      "healthNotificationsCapable", "conversion")

  /**
   * One String adapter serves both deviceType and name, and the last argument only names the
   * property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceType")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "healthNotificationsCapable")

  private val conversionAdapter: JsonAdapter<ApiDeviceConversion> =
      moshi.adapter(ApiDeviceConversion::class.java, emptySet(), "conversion")

  override fun fromJson(reader: JsonReader): ApiDeviceCapabilities.ApiSockDeviceCapabilities {
    // Each local stays null until its key is seen, so after the loop null means the key was
    // absent, and a repeated key keeps its last value.
    var deviceType: String? = null
    var name: String? = null
    var healthNotificationsCapable: Boolean? = null
    var conversion: ApiDeviceConversion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, which is a
        // different error from the missing-property checks after the loop.
        0 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> healthNotificationsCapable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("healthNotificationsCapable", "healthNotificationsCapable",
            reader)
        // There is no null check because conversion is optional, so a JSON null and an absent key
        // both leave it null.
        3 -> conversion = conversionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping both the name and the value lets extra keys pass without failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x","healthNotificationsCapable":true} reaches this point with
    // deviceType null and throws missingProperty for deviceType.
    if (deviceType == null) {
      throw Util.missingProperty("deviceType", "deviceType", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (healthNotificationsCapable == null) {
      throw Util.missingProperty("healthNotificationsCapable", "healthNotificationsCapable", reader)
    }
    return ApiDeviceCapabilities.ApiSockDeviceCapabilities(
        deviceType = deviceType,
        name = name,
        healthNotificationsCapable = healthNotificationsCapable,
        conversion = conversion
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: ApiDeviceCapabilities.ApiSockDeviceCapabilities?) {
    // Null is rejected here, and nullSafe() is the wrapper that writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("healthNotificationsCapable")
    booleanAdapter.toJson(writer, value_.healthNotificationsCapable)
    // The conversion key is written even when its value is null, and whether it then appears
    // depends on the writer's serializeNulls setting.
    writer.name("conversion")
    conversionAdapter.toJson(writer, value_.conversion)
    writer.endObject()
  }

  /**
   * The argument is only the builder's starting capacity, and the text is the same whatever it is.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("ApiDeviceCapabilities.ApiSockDeviceCapabilities")
      append(')')
    }
}
