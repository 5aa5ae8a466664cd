/*
 * Converts FullScreenAlert to and from a JSON object with the keys type, dsn, deviceType,
 * wellnessAlertState and lastDisplayed, handing each value to a per-field adapter obtained from
 * the Moshi instance. Reading accepts the keys in any order and skips unknown ones. It then builds
 * the object directly, or through the Kotlin defaults constructor, found by reflection and cached,
 * when lastDisplayed is absent. Writing always emits all five keys in a fixed order.
 */
package com.galbelia.galbelia.notifications

import alerts.AlertType
import app.audio.DeviceInfo
import app.sensor.FeatureAvailability
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Date

class FullScreenAlertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullScreenAlert>() {
    /**
     * The position in this list is the value selectName returns, so the when branches 0 to 4 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "dsn", "deviceType", "wellnessAlertState", "lastDisplayed")

    private val typeAdapter: JsonAdapter<AlertType> = moshi.adapter(AlertType::class.java,
            emptySet(), "type")

    private val dsnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dsn")

    private val deviceTypeAdapter: JsonAdapter<DeviceInfo> =
            moshi.adapter(DeviceInfo::class.java, emptySet(), "deviceType")

    private val wellnessAlertStateAdapter: JsonAdapter<FeatureAvailability> =
            moshi.adapter(FeatureAvailability::class.java, emptySet(), "wellnessAlertState")

    private val lastDisplayedAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            emptySet(), "lastDisplayed")

    /**
     * Filled on the first use of the defaults path in fromJson and reused afterwards; volatile so
     * a constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<FullScreenAlert>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FullScreenAlert").append(')')
    }

    override fun fromJson(reader: JsonReader): FullScreenAlert {
        var type: AlertType? = null
        // Bit mask of constructor parameters left to their defaults; starts with every bit set,
        // and only bit 4, the fifth parameter lastDisplayed, is ever cleared.
        var mask0 = -1
        var dsn: String? = null
        var deviceType: DeviceInfo? = null
        var wellnessAlertState: FeatureAvailability? = null
        var lastDisplayed: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, while a missing key
                    // fails only after the whole object is read.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    dsn = dsnAdapter.fromJson(reader)
                    if (dsn == null) {
                        throw Util.unexpectedNull("dsn", "dsn", reader)
                    }
                }
                2 -> {
                    deviceType = deviceTypeAdapter.fromJson(reader)
                    if (deviceType == null) {
                        throw Util.unexpectedNull("deviceType", "deviceType", reader)
                    }
                }
                3 -> {
                    wellnessAlertState = wellnessAlertStateAdapter.fromJson(reader)
                    if (wellnessAlertState == null) {
                        throw Util.unexpectedNull("wellnessAlertState", "wellnessAlertState", reader)
                    }
                }
                4 -> {
                    lastDisplayed = lastDisplayedAdapter.fromJson(reader)
                    if (lastDisplayed == null) {
                        throw Util.unexpectedNull("lastDisplayed", "lastDisplayed", reader)
                    }
                    // Clearing bit 4 marks lastDisplayed as supplied: -1 with 0xffffffef gives
                    // -17.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equals -17 only when lastDisplayed was read, so every argument is known; input without
        // lastDisplayed leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            type ?: throw Util.missingProperty("type", "type", reader)
            dsn ?: throw Util.missingProperty("dsn", "dsn", reader)
            deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader)
            wellnessAlertState ?: throw Util.missingProperty("wellnessAlertState", "wellnessAlertState", reader)
            return FullScreenAlert(
                    type = type,
                    dsn = dsn,
                    deviceType = deviceType,
                    wellnessAlertState = wellnessAlertState,
                    lastDisplayed = lastDisplayed as Date
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: FullScreenAlert::class.java.getDeclaredConstructor(AlertType::class.java,
                    String::class.java, DeviceInfo::class.java,
                    FeatureAvailability::class.java, Date::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the five values, then the mask, then a null marker;
            // lastDisplayed is null here, and bit 4 of the mask makes the constructor use its
            // default instead, while missing required keys still throw first.
            return localConstructor.newInstance(
                    type ?: throw Util.missingProperty("type", "type", reader), 
                    dsn ?: throw Util.missingProperty("dsn", "dsn", reader), 
                    deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader), 
                    wellnessAlertState ?: throw Util.missingProperty("wellnessAlertState", "wellnessAlertState", reader), 
                    lastDisplayed,
                    mask0,
                    null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: FullScreenAlert?) {
        // A null top-level value is rejected rather than written as JSON null; callers must wrap
        // the adapter to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("dsn")
        dsnAdapter.toJson(writer, value_.dsn)
        writer.name("deviceType")
        deviceTypeAdapter.toJson(writer, value_.deviceType)
        writer.name("wellnessAlertState")
        wellnessAlertStateAdapter.toJson(writer, value_.wellnessAlertState)
        writer.name("lastDisplayed")
        lastDisplayedAdapter.toJson(writer, value_.lastDisplayed)
        writer.endObject()
    }
}
