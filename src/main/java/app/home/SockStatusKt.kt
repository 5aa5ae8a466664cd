/*
 * Turns raw SockDevice2 readings into display states: signal bands from sockCode, a one-to-one
 * battery status mapping, and a charge estimate. chargeEstimate picks its case by comparing
 * heartRate with ChargeStatus codes. It then either sorts baseLevel minutes into bands or passes
 * batteryLevel through.
 */
package app.home

import app.sensor.BatteryState as ChargingState
import app.sensor.SockDevice2

/**
 * Null gives Unavailable, 0 gives Disconnected, 1–70 Good, 71–80 Okay, and anything else,
 * including negatives, gives Poor; for example, 75 gives Okay.
 */
fun SockDevice2.signalQuality(): BluetoothStatus {
    return when(sockCode) {
    null -> BluetoothStatus.Unavailable
    0 -> BluetoothStatus.Disconnected
    in 1..70 -> BluetoothStatus.Good
    in 71..80 -> BluetoothStatus.Okay
    else -> BluetoothStatus.Poor
    }
}

fun SockDevice2.batteryStatus(): BatteryStatus {
    // There is no else branch, so adding a ChargingState value stops this compiling until it is
    // mapped here.
    return when (batteryState) {
        ChargingState.NotCharged -> BatteryStatus.NotCharged
        ChargingState.Charging -> BatteryStatus.Charging
        ChargingState.Charged -> BatteryStatus.Charged
        ChargingState.Fault -> BatteryStatus.Fault
        ChargingState.NotPresent -> BatteryStatus.Unavailable
    }
}

/**
 * A null or unmatched heartRate gives Unavailable.
 */
fun SockDevice2.chargeEstimate(): BatteryState = when (heartRate) {
    null -> BatteryState.Unavailable
    ChargeStatus.NotCharging.chargeStatus -> {
        // Remaining charge is given in minutes; the states carry it in milliseconds
        val minutesOfCharge = baseLevel ?: return BatteryState.Unavailable

        // For example, 300 minutes gives Charge25PercentFull(18,000,000 ms); negatives give
        // Unavailable and anything over 960 gives ChargeFull. The multiplication is done in Long,
        // so large minute counts cannot overflow Int.
        when (minutesOfCharge) {
            in Int.MIN_VALUE .. -1 -> BatteryState.Unavailable
            in 0..240 -> BatteryState.DischargingBattery.ChargeLow(60000L * minutesOfCharge.toLong())
            in 241..420 -> BatteryState.DischargingBattery.Charge25PercentFull(60000L * minutesOfCharge.toLong())
            in 421..600 -> BatteryState.DischargingBattery.ChargeHalfFull(60000L * minutesOfCharge.toLong())
            in 601..780 -> BatteryState.DischargingBattery.Charge75PercentFull(60000L * minutesOfCharge.toLong())
            in 781..960 -> BatteryState.DischargingBattery.ChargeNearFull(60000L * minutesOfCharge.toLong())
            else -> BatteryState.DischargingBattery.ChargeFull(60000L * minutesOfCharge.toLong())
        }
    }
    ChargeStatus.Charging.chargeStatus -> {
        val chargePercent = batteryLevel ?: return BatteryState.Unavailable
        // Only negative percentages are rejected, and the value is not capped above.
        if (chargePercent < 0) {
            BatteryState.Unavailable
        } else {
            BatteryState.ChargingBattery.ChargingNotFull(chargePercent)
        }
    }
    ChargeStatus.ChargingAndFullyCharged.chargeStatus -> {
        val chargePercent = batteryLevel ?: return BatteryState.Unavailable
        BatteryState.ChargingBattery.ChargingFull(chargePercent)
    }
    else -> BatteryState.Unavailable
}
