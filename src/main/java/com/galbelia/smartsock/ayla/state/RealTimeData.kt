package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonClass

/**
 * The REAL_TIME_VITALS JSON of a V3 or Dream sock, read by RealTimeDataJsonAdapter (keys ox, hr,
 * mv, sc, st, bso, bat, btt, chg, aps, alrt, ota, srf, rsi, sb, ss, mvb, oxta, onm, hw, mst, bsb,
 * mrs in this order).
 */
@JsonClass(generateAdapter = true)
data class RealTimeData(
    val oxygenLevel: Int = 0,
    val heartRate: Int = 0,
    val movement: Int = 0,
    val sockConnection: Int = 0,
    val skinTemperature: Int = 0,
    val baseStationOn: Int = 0,
    val batteryLevel: Int = 0,
    val batteryTimeRemaining: Int = 0,
    val sockChargingStatus: Int = 0,
    val alertPausedStatus: Int = 0,
    val currentAlertsMask: Int = 0,
    val firmwareUpdateStatus: Int = 0,
    val sockReadingsFlag: Int = 0,
    val bluetoothRssiLevel: Int = 0,
    val softBrickStatus: Int = 0,
    val sleepState: Int = 0,
    val movementBucket: Int = 0,
    val oxygenTenMinuteAverage: Int? = null,
    val wellnessAlert: Int = 0,
    val hardwareVersion: String = "",
    val monitoringStartTime: Int = 0,
    val batteryStatusBits: Int? = null,
    val movementRecordStatus: Int? = null
)
