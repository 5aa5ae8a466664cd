/*
 * Reads and writes DreamSock4ConversionRequest as a JSON object with the single string field
 * "deviceType". fromJson walks the object, matching each name against a prebuilt options table and
 * recording in a bitmask which constructor parameters it found. If every parameter was found it
 * calls the normal constructor; otherwise it calls the defaults constructor through reflection so
 * the Kotlin default fills the gap. That reflected constructor is cached in a volatile field
 * shared by all calls. toJson writes the one field back out.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceConversionRequest_DreamSock4ConversionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceConversionRequest.DreamSock4ConversionRequest>() {
  /**
   * selectName returns the index in this table, so 0 means "deviceType" and -1 means any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceType")

  /**
   * Volatile lets a reference cached by one thread be seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceConversionRequest.DreamSock4ConversionRequest>? = null

  public override fun fromJson(reader: JsonReader): DeviceConversionRequest.DreamSock4ConversionRequest {
      var deviceType: String? = null
      // Bit 0 set means deviceType is still missing; clearing it after a read turns the mask into
      // 1.inv(), which is -2.
      var _mask_ = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  // An explicit JSON null throws here instead of falling back to the default
                  // value.
                  deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
                          "deviceType", reader)
                  _mask_ = _mask_ and 1.inv()
              }
              -1 -> {
                  // Unknown names are skipped along with their values, so extra fields are
                  // ignored.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // For {"deviceType":"X"} the mask is -2 and the plain constructor gets "X". For {} the mask
      // stays -1 and the defaults path runs with deviceType null, yielding
      // "DEVICE_TYPE_SMARTSOCK4".
      return if (_mask_ == 1.inv()) {
          DeviceConversionRequest.DreamSock4ConversionRequest(deviceType as String)
      } else {
          // Fall back to the synthetic defaults constructor, cached after the first lookup
          val _constructorLocal_ = this.constructorRef ?: DeviceConversionRequest.DreamSock4ConversionRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // The mask tells the constructor which parameters to default, and the trailing null
          // fills its marker parameter.
          _constructorLocal_.newInstance(deviceType, _mask_, null)
      }
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceConversionRequest.DreamSock4ConversionRequest?) {
      // Null values are rejected, so a nullable write needs the nullSafe() wrapper.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("deviceType")
      stringAdapter.toJson(writer, value_.deviceType)
      writer.endObject()
  }

  public override fun toString(): String {
      return "GeneratedJsonAdapter(" + "DeviceConversionRequest.DreamSock4ConversionRequest" +
          ")"
  }
}
