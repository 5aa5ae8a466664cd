/*
 * Converts RealTimeData to and from a JSON object whose keys are short codes such as "ox" and
 * "hr". fromJson reads the object once, matches each key to its index in the options table,
 * decodes the value with one of three delegate adapters, and clears one bit per key seen in a
 * local mask. After the object closes, the mask decides between calling the primary constructor
 * directly and calling a defaults-aware constructor found by reflection and cached in
 * constructorRef. toJson writes all 23 properties in the same key order.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealTimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<RealTimeData>() {
    /**
     * A key's position in this list is the branch number in fromJson and also the mask bit that
     * branch clears, so reordering or inserting a name shifts both and each branch must be
     * renumbered to match; for example "sc" is index 3 and clears bit 3 with 0xfffffff7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ox", "hr", "mv", "sc", "st",
        "bso", "bat", "btt", "chg", "aps", "alrt", "ota", "srf", "rsi", "sb", "ss", "mvb", "oxta",
        "onm", "hw", "mst", "bsb", "mrs")

    /**
     * Decodes every required Int property; when it returns null for an explicit JSON null,
     * fromJson throws Util.unexpectedNull instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "oxygenLevel")

    /**
     * Used only for "oxta", "bsb" and "mrs", whose values may be JSON null and are kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "oxygenTenMinuteAverage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "hardwareVersion")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; if two threads race,
     * both perform the lookup and one result overwrites the other.
     */
    @Volatile
    private var constructorRef: Constructor<RealTimeData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RealTimeData"})"

    override fun fromJson(reader: JsonReader): RealTimeData = reader.run {
        // The seeds 0 and null are only placeholders: when a key is absent its mask bit stays set,
        // and the defaults-aware constructor then ignores the seed and uses the property's
        // declared default.
        var oxygenLevel: Int? = 0
        var heartRate: Int? = 0
        var movement: Int? = 0
        var sockConnection: Int? = 0
        var skinTemperature: Int? = 0
        var baseStationOn: Int? = 0
        var batteryLevel: Int? = 0
        var batteryTimeRemaining: Int? = 0
        var sockChargingStatus: Int? = 0
        var alertPausedStatus: Int? = 0
        var currentAlertsMask: Int? = 0
        var firmwareUpdateStatus: Int? = 0
        var sockReadingsFlag: Int? = 0
        var bluetoothRssiLevel: Int? = 0
        var softBrickStatus: Int? = 0
        var sleepState: Int? = 0
        var movementBucket: Int? = 0
        var oxygenTenMinuteAverage: Int? = null
        var wellnessAlert: Int? = 0
        var hardwareVersion: String? = null
        var monitoringStartTime: Int? = 0
        var batteryStatusBits: Int? = null
        var movementRecordStatus: Int? = null
        // Starts with all 32 bits set; the 23 keys own bits 0 to 22, and each branch below clears
        // its own bit.
        var mask: Int = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    oxygenLevel = intAdapter.fromJson(this)
                    if (oxygenLevel == null) {
                        // An explicit null for a required key fails the whole parse, while an
                        // absent key only falls back to the default.
                        throw Util.unexpectedNull("oxygenLevel", "ox", this)
                    }
                    // 0xfffffffe has only bit 0 clear, so this marks "ox" as present and leaves
                    // every other bit untouched.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    heartRate = intAdapter.fromJson(this)
                    if (heartRate == null) {
                        throw Util.unexpectedNull("heartRate", "hr", this)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    movement = intAdapter.fromJson(this)
                    if (movement == null) {
                        throw Util.unexpectedNull("movement", "mv", this)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    sockConnection = intAdapter.fromJson(this)
                    if (sockConnection == null) {
                        throw Util.unexpectedNull("sockConnection", "sc", this)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    skinTemperature = intAdapter.fromJson(this)
                    if (skinTemperature == null) {
                        throw Util.unexpectedNull("skinTemperature", "st", this)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    baseStationOn = intAdapter.fromJson(this)
                    if (baseStationOn == null) {
                        throw Util.unexpectedNull("baseStationOn", "bso", this)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    batteryLevel = intAdapter.fromJson(this)
                    if (batteryLevel == null) {
                        throw Util.unexpectedNull("batteryLevel", "bat", this)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    batteryTimeRemaining = intAdapter.fromJson(this)
                    if (batteryTimeRemaining == null) {
                        throw Util.unexpectedNull("batteryTimeRemaining", "btt", this)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    sockChargingStatus = intAdapter.fromJson(this)
                    if (sockChargingStatus == null) {
                        throw Util.unexpectedNull("sockChargingStatus", "chg", this)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    alertPausedStatus = intAdapter.fromJson(this)
                    if (alertPausedStatus == null) {
                        throw Util.unexpectedNull("alertPausedStatus", "aps", this)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    currentAlertsMask = intAdapter.fromJson(this)
                    if (currentAlertsMask == null) {
                        throw Util.unexpectedNull("currentAlertsMask", "alrt", this)
                    }
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    firmwareUpdateStatus = intAdapter.fromJson(this)
                    if (firmwareUpdateStatus == null) {
                        throw Util.unexpectedNull("firmwareUpdateStatus", "ota", this)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    sockReadingsFlag = intAdapter.fromJson(this)
                    if (sockReadingsFlag == null) {
                        throw Util.unexpectedNull("sockReadingsFlag", "srf", this)
                    }
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    bluetoothRssiLevel = intAdapter.fromJson(this)
                    if (bluetoothRssiLevel == null) {
                        throw Util.unexpectedNull("bluetoothRssiLevel", "rsi", this)
                    }
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    softBrickStatus = intAdapter.fromJson(this)
                    if (softBrickStatus == null) {
                        throw Util.unexpectedNull("softBrickStatus", "sb", this)
                    }
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    sleepState = intAdapter.fromJson(this)
                    if (sleepState == null) {
                        throw Util.unexpectedNull("sleepState", "ss", this)
                    }
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    movementBucket = intAdapter.fromJson(this)
                    if (movementBucket == null) {
                        throw Util.unexpectedNull("movementBucket", "mvb", this)
                    }
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    // A null result is accepted here, but bit 17 is still cleared, so an explicit
                    // JSON null overrides any declared default for this property.
                    oxygenTenMinuteAverage = nullableIntAdapter.fromJson(this)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    wellnessAlert = intAdapter.fromJson(this)
                    if (wellnessAlert == null) {
                        throw Util.unexpectedNull("wellnessAlert", "onm", this)
                    }
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    hardwareVersion = stringAdapter.fromJson(this)
                    if (hardwareVersion == null) {
                        throw Util.unexpectedNull("hardwareVersion", "hw", this)
                    }
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    monitoringStartTime = intAdapter.fromJson(this)
                    if (monitoringStartTime == null) {
                        throw Util.unexpectedNull("monitoringStartTime", "mst", this)
                    }
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    batteryStatusBits = nullableIntAdapter.fromJson(this)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    movementRecordStatus = nullableIntAdapter.fromJson(this)
                    mask = mask and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    skipName()
                    // Keys not in options return -1; both the name and the value are consumed so
                    // the reader stays positioned at the next key, and unknown keys cause no
                    // error.
                    skipValue()
                }
            }
        }
        endObject()
        // 0xff800000 has bits 0 to 22 clear and bits 23 to 31 set, so equality holds only when all
        // 23 keys appeared. In that case every required local was set by a branch that rejected
        // null, so the !! assertions hold. If only "oxta" were missing, bit 17 would stay set,
        // mask would be 0xff820000, and the else branch would run.
        if (mask == 0xff800000.toInt()) {
            return RealTimeData(oxygenLevel!!, heartRate!!, movement!!, sockConnection!!,
                skinTemperature!!, baseStationOn!!, batteryLevel!!, batteryTimeRemaining!!,
                sockChargingStatus!!, alertPausedStatus!!, currentAlertsMask!!,
                firmwareUpdateStatus!!, sockReadingsFlag!!, bluetoothRssiLevel!!, softBrickStatus!!,
                sleepState!!, movementBucket!!, oxygenTenMinuteAverage, wellnessAlert!!,
                hardwareVersion!!, monitoringStartTime!!, batteryStatusBits, movementRecordStatus)
        } else {
            // At least one key was missing, so the Kotlin synthetic constructor is used: it takes
            // the 23 property values, an int bitmask and a DefaultConstructorMarker, and
            // substitutes the declared default for each parameter whose bit is set. The class list
            // must match RealTimeData's parameter types exactly, with javaObjectType at the three
            // nullable Int positions and the final primitive int for the mask.
            val localConstructor: Constructor<RealTimeData> = this@RealTimeDataJsonAdapter.constructorRef ?:
            RealTimeData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching means the reflective lookup normally runs only once per adapter instance
                // instead of on every parse that misses a key.
                this@RealTimeDataJsonAdapter.constructorRef = it
            }
            // The mask argument tells the constructor which seeds to replace with defaults; the
            // trailing null fills the marker parameter, which exists only to give this constructor
            // a distinct signature.
            return localConstructor.newInstance(oxygenLevel, heartRate, movement, sockConnection,
                skinTemperature, baseStationOn, batteryLevel, batteryTimeRemaining,
                sockChargingStatus, alertPausedStatus, currentAlertsMask, firmwareUpdateStatus,
                sockReadingsFlag, bluetoothRssiLevel, softBrickStatus, sleepState, movementBucket,
                oxygenTenMinuteAverage, wellnessAlert, hardwareVersion, monitoringStartTime,
                batteryStatusBits, movementRecordStatus, mask, null)
        }
    }

    /**
     * Every property is written on each call, so output from this method always takes the
     * all-keys-present path when read back by fromJson. Keys are written in the same order as the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value_: RealTimeData?): Unit = writer.run {
        if (value_ == null) {
            // Non-null values only; wrapping this adapter with nullSafe makes a null value
            // serialize instead of throwing.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("ox")
        intAdapter.toJson(this, value_.oxygenLevel)
        name("hr")
        intAdapter.toJson(this, value_.heartRate)
        name("mv")
        intAdapter.toJson(this, value_.movement)
        name("sc")
        intAdapter.toJson(this, value_.sockConnection)
        name("st")
        intAdapter.toJson(this, value_.skinTemperature)
        name("bso")
        intAdapter.toJson(this, value_.baseStationOn)
        name("bat")
        intAdapter.toJson(this, value_.batteryLevel)
        name("btt")
        intAdapter.toJson(this, value_.batteryTimeRemaining)
        name("chg")
        intAdapter.toJson(this, value_.sockChargingStatus)
        name("aps")
        intAdapter.toJson(this, value_.alertPausedStatus)
        name("alrt")
        intAdapter.toJson(this, value_.currentAlertsMask)
        name("ota")
        intAdapter.toJson(this, value_.firmwareUpdateStatus)
        name("srf")
        intAdapter.toJson(this, value_.sockReadingsFlag)
        name("rsi")
        intAdapter.toJson(this, value_.bluetoothRssiLevel)
        name("sb")
        intAdapter.toJson(this, value_.softBrickStatus)
        name("ss")
        intAdapter.toJson(this, value_.sleepState)
        name("mvb")
        intAdapter.toJson(this, value_.movementBucket)
        name("oxta")
        // This is the first of the three nullable properties and the only ones that can hold null;
        // the other properties are non-null Ints, apart from the String "hw".
        nullableIntAdapter.toJson(this, value_.oxygenTenMinuteAverage)
        name("onm")
        intAdapter.toJson(this, value_.wellnessAlert)
        name("hw")
        // Uses the non-null String adapter, so fromJson rejects a JSON null here but accepts an
        // absent "hw" key by falling back to the default.
        stringAdapter.toJson(this, value_.hardwareVersion)
        name("mst")
        intAdapter.toJson(this, value_.monitoringStartTime)
        name("bsb")
        nullableIntAdapter.toJson(this, value_.batteryStatusBits)
        name("mrs")
        nullableIntAdapter.toJson(this, value_.movementRecordStatus)
        endObject()
    }
}
