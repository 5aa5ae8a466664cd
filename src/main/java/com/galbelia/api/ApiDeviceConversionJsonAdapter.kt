/*
 * Converts ApiDeviceConversion to and from a JSON object holding one required status key. Reading
 * and writing the status value itself go through whatever adapter the Moshi instance supplies for
 * ConversionStatus.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.sleep.ConversionStatus

class ApiDeviceConversionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiDeviceConversion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val statusAdapter: JsonAdapter<ConversionStatus> = moshi.adapter(ConversionStatus::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): ApiDeviceConversion {
    var status: ConversionStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null status throws unexpectedNull, and any other key is skipped.
        0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no status key, such as {}, throws missingProperty here.
    if (status == null) {
      throw Util.missingProperty("status", "status", reader)
    }
    return ApiDeviceConversion(
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDeviceConversion?) {
    // Null input is refused, and nullSafe() handles nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * The argument is only a starting capacity for the builder.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiDeviceConversion").append(')')
    }
}
