package com.galbelia.galbelia.notifications

import com.squareup.moshi.JsonClass

import alerts.AlertType

import app.audio.DeviceInfo

import app.sensor.FeatureAvailability

import java.util.Date

/**
 * Represents an [AlertType] that should be displayed on the Full Screen UI
 */
@JsonClass(generateAdapter = true)
data class FullScreenAlert(
    val type: AlertType,
    /**
     * DSN of the device associated with the Alert
     */
    val dsn: String,
    val deviceType: DeviceInfo,
    val wellnessAlertState: FeatureAvailability,
    var lastDisplayed: Date = Date()
) {
    /**
     * Priority of the Alert being displayed
     */
    val priority: Int = when (type) {
        /**
         * Highest Priority
         */
        AlertType.HighHeart,
        AlertType.LowHeart,
        AlertType.LowOxygen,
        AlertType.HighHeartLowOxygen,
        AlertType.LowHeartLowOxygen,
        AlertType.Discomfort -> 3
        /**
         * Medium Priority
         */
        AlertType.LowIntegrityRead,
        AlertType.SockOff,
        AlertType.SockDisconnected,
        AlertType.BasePowerLoss -> 2
        /**
         * Low Priority
         */
        AlertType.LowSensorBattery -> 1
        /**
         * Lowest Priority
         */
        AlertType.LowRoomHumidity,
        AlertType.HighRoomHumidity,
        AlertType.LowRoomTemperature,
        AlertType.HighRoomTemperature -> 0
    }

    /**
     * True once the timeout of its device type has passed since the alert was last displayed.
     */
    fun isStale(now: Date): Boolean =
        when (deviceType) {
            is DeviceInfo.SockDeviceInfo.Legacy -> now.time - lastDisplayed.time > 30_000
            is DeviceInfo.SockDeviceInfo.SockDeviceState -> now.time - lastDisplayed.time > 60_000
            is DeviceInfo.BaseDeviceType, is DeviceInfo.OtherDeviceType -> false
        }

    /**
     * The companion is declared empty so that extension functions on FullScreenAlert.Companion can
     * be defined outside this class.
     */
    companion object
}
