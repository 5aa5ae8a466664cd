/*
 * Maps each Bluetooth link state to a label string, an icon tint, an icon alpha and whether
 * Bluetooth can be used at all.
 */
package app.home

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.galbelia.sleep.R

enum class BluetoothStatus(
    @StringRes val bluetoothStrengthStringRes: Int,
    @ColorRes val iconColorTintRes: Int,
    val iconAlpha: Float,
    val isBluetoothAvailable: Boolean
) {
    /**
     * Unavailable and Disconnected share the dimmed look, with an on-surface tint and alpha 0.4;
     * only isBluetoothAvailable tells them apart.
     */
    Unavailable(
        R.string.dash,
        R.color.global_app_on_surface_color,
        0.4f,
        false
    ),
    Disconnected(
        R.string.disconnected,
        R.color.global_app_on_surface_color,
        0.4f,
        true
    ),
    Good(
        R.string.global_app_sock_control_hub_bluetooth_good,
        R.color.global_app_primary_color,
        1f,
        true
    ),
    Okay(
        R.string.global_app_sock_control_hub_bluetooth_okay,
        R.color.global_app_primary_color,
        1f,
        true
    ),
    /**
     * Poor alone uses the warning tint, while Good and Okay differ only in their text.
     */
    Poor(
        R.string.global_app_sock_control_hub_bluetooth_poor,
        R.color.global_app_warning_color,
        1f,
        true
    )
}
