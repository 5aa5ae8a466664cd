/*
 * Pairs each backup-battery status with the string resource and the drawable resource shown for
 * it.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galbelia.sleep.R

enum class BatteryStatus(
    @StringRes val batteryStatusStringRes: Int,
    @DrawableRes val batteryStatusDrawableRes: Int
) {
    NotCharged(
        R.string.global_app_sock_control_hub_backup_battery_status_not_charged,
        R.drawable.ic_battery_backup_not_charged
    ),
    Charging(
        R.string.global_app_sock_control_hub_backup_battery_status_charging,
        R.drawable.ic_battery_backup_charging
    ),
    Charged(
        R.string.global_app_sock_control_hub_backup_battery_status_charged,
        R.drawable.ic_battery_backup_charged
    ),
    Fault(
        R.string.global_app_sock_control_hub_backup_battery_status_fault,
        R.drawable.ic_battery_backup_error
    ),
    /**
     * -1 in both fields means there is no string and no icon, so callers should branch on this
     * case rather than load either value.
     */
    Unavailable(-1, -1)
}
