/*
 * Describes battery condition as a sealed hierarchy, so an exhaustive when must handle the
 * unavailable, charging and discharging cases. Each case fixes the drawable resource that is
 * shown; charging cases add a percentage and discharging cases add a remaining time.
 */
package app.home

import androidx.annotation.DrawableRes
import com.galbelia.sleep.R

sealed class BatteryState(@DrawableRes open val batteryDrawableRes: Int) {
    object Unavailable : BatteryState(
        R.drawable.sock_global_battery_unavailable
    )

    /**
     * Both charging cases share one drawable whatever the level, so only the percentage tells them
     * apart; it is kept private here and exposed through each data class's own property.
     */
    sealed class ChargingBattery(
        private val batteryLevelPercentageRemaining: Int
    ) : BatteryState(R.drawable.sock_v3_battery_charging_charged) {
        data class ChargingFull(val batteryLevelPercentageRemaining: Int) : ChargingBattery(
            batteryLevelPercentageRemaining
        )

        data class ChargingNotFull(val batteryLevelPercentageRemaining: Int) : ChargingBattery(
            batteryLevelPercentageRemaining
        )
    }

    /**
     * Discharging cases override the drawable with a level-specific icon and carry the remaining
     * time in milliseconds.
     */
    sealed class DischargingBattery(
        @DrawableRes override val batteryDrawableRes: Int,
        open val timeRemainingMillis: Long
    ) : BatteryState(batteryDrawableRes) {
        data class ChargeFull(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_18_16,
            timeRemainingMillis
        )

        data class ChargeNearFull(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_15_13,
            timeRemainingMillis
        )

        data class ChargeHalfFull(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_09_07,
            timeRemainingMillis
        )

        /**
         * Declared after ChargeHalfFull, yet its icon falls between ChargeNearFull's and
         * ChargeHalfFull's.
         */
        data class Charge75PercentFull(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_12_10,
            timeRemainingMillis
        )

        data class Charge25PercentFull(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_06_04,
            timeRemainingMillis
        )

        data class ChargeLow(override val timeRemainingMillis: Long) : DischargingBattery(
            R.drawable.sock_v3_battery_03_00,
            timeRemainingMillis
        )
    }
}
