/*
 * Turns a sock device's state into UI states: a reading state from its status code, and heart rate
 * and oxygen levels from its live status or its alarm bits. For a device that is both a
 * SockLiveDevice and a SockDevice2, the live status result is computed first and then replaced by
 * the result from the bits. When no rule matches, each level falls back to Normal.
 */
package app.ui

import app.ayla.state.SockDevice.AlarmMask.HIGH_HEART_RATE_ALARM_MASK
import app.ayla.state.SockDevice.AlarmMask.LOW_HEART_RATE_ALARM_MASK
import app.ayla.state.SockDevice.AlarmMask.LOW_OXYGEN_ALARM_MASK
import app.ayla.state.hasAlert
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockLiveDevice
import app.sensor.SockStatus.CRITICAL_OXYGEN
import app.sensor.SockStatus.HIGH_HEART_RATE
import app.sensor.SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT
import app.sensor.SockStatus.KICKING
import app.sensor.SockStatus.LOW_HEART_RATE
import app.sensor.SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT
import app.sensor.SockStatus.LOW_OXYGEN
import app.sensor.SockStatus.LOW_SOCK_BATTERY
import app.sensor.SockStatus.NORMAL
import app.ui.HeartRateLevel.High
import app.ui.HeartRateLevel.Low
import app.ui.HeartRateLevel.Normal

fun SockDevice.gettingReadingsState(): SockStatus {
    return when (status) {
        // Every alert status and the normal status count as getting readings. Any status not
        // listed here, including unrecognised codes, becomes NotGettingReadings.
        LOW_HEART_RATE,
        HIGH_HEART_RATE,
        LOW_OXYGEN,
        LOW_HEART_RATE_LOW_OXYGEN_ALRT,
        HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
        NORMAL,
        CRITICAL_OXYGEN -> SockStatus.GettingReadings
        KICKING -> SockStatus.Wiggling
        LOW_SOCK_BATTERY -> SockStatus.LowSockBattery
        else -> SockStatus.NotGettingReadings
    }
}

fun SockDevice.heartRateLevel(): HeartRateLevel {
    var result = Normal

    if (this is SockLiveDevice) {
        result = when (status) {
            LOW_HEART_RATE  -> Low
            HIGH_HEART_RATE -> High
            else            -> result
        }
    }

    // For a settings-based sock the alarm bits alone decide the level.
    (this as? SockDevice2)?.let { sock ->
        val bits = sock.sockSetting ?: 0
        // Resetting here drops any level taken from the live status. A SockDevice2 with suppressed
        // alerts therefore reports Normal, and a null sockSetting is checked as 0.
        result = Normal
        if (!sock.capabilities.suppressesAlerts()) {
            // Low is tested before High, so a value with both alarm bits set yields Low.
            result = if (bits.hasAlert(LOW_HEART_RATE_ALARM_MASK)) {
                Low
            } else if (bits.hasAlert(HIGH_HEART_RATE_ALARM_MASK)) {
                High
            } else {
                result
            }
        }
    }
    return result
}

fun SockDevice.oxygenLevel(): LungStatus {
    var result = LungStatus.Normal

    if (this is SockLiveDevice) {
        result = when (status) {
            LOW_OXYGEN -> LungStatus.Low
            else       -> result
        }
    }

    (this as? SockDevice2)?.let { sock ->
        val bits = sock.sockSetting ?: 0
        // This follows the heart rate rules. For a SockDevice2 the bit check replaces the live
        // status result, and suppressed alerts force Normal even when the low oxygen bit is set.
        result = if (!sock.capabilities.suppressesAlerts()) {
            if (bits.hasAlert(LOW_OXYGEN_ALARM_MASK)) {
                LungStatus.Low
            } else {
                LungStatus.Normal
            }
        } else {
            LungStatus.Normal
        }
    }
    return result
}
