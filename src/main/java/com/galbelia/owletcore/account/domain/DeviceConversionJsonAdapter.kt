/*
 * Converts DeviceConversion to and from a one-field JSON object. It hands the status value to
 * whatever adapter Moshi supplies for ConversionStatus. Reading ignores unknown names and requires
 * status to be present and non-null. Writing rejects a null DeviceConversion unless this adapter
 * is wrapped with nullSafe.
 */
package com.galbelia.owletcore.account.domain

import app.sleep.ConversionStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceConversionJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceConversion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val statusAdapter: JsonAdapter<ConversionStatus> = moshi.adapter(ConversionStatus::class.java,
      emptySet(), "status")

  override fun fromJson(reader: JsonReader): DeviceConversion {
    var status: ConversionStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The status adapter decides how JSON maps to ConversionStatus. A null result from it is
        // treated as an error rather than stored.
        0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceConversion(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceConversion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  /**
   * The capacity 38 is the built string's length: 21 prefix characters, 16 for DeviceConversion
   * and the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeviceConversion").append(')')
    }
}
