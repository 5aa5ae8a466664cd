/*
 * Maps each Wi-Fi state to a label, an icon and a text color as resource ids. Signal grades run
 * from Excellent to Weak, and the colors move from mint through yellow to red as the signal
 * weakens. Connected and Disconnected report link state without a grade. Unknown shows a dash with
 * disabled text.
 */
package app.ui

import com.galbelia.sleep.R

enum class WifiStrength(val textId: Int, val drawableId: Int, val textColor: Int) {
    Excellent(
        textId = R.string.wifi_strength_excellent,
        drawableId = R.drawable.wifi_excellent,
        textColor = R.color.mint
    ),
    Good(
        textId = R.string.wifi_strength_good,
        drawableId = R.drawable.wifi_good,
        textColor = R.color.mint
    ),
    Fair(
        textId = R.string.wifi_strength_fair,
        drawableId = R.drawable.wifi_fair,
        textColor = R.color.alert_yellow
    ),
    Weak(
        textId = R.string.wifi_strength_weak,
        drawableId = R.drawable.wifi_weak,
        textColor = R.color.history_red
    ),
    /**
     * Disconnected uses the same red as Weak. Connected uses the same mint as the strong grades.
     */
    Disconnected(
        textId = R.string.disconnected,
        drawableId = R.drawable.wifi_disconnected,
        textColor = R.color.history_red,
    ),
    Connected(
        textId = R.string.connected,
        drawableId = R.drawable.wifi_connected,
        textColor = R.color.mint,
    ),
    Unknown(
        textId = R.string.dash,
        drawableId = R.drawable.wifi_unknown,
        textColor = R.color.primary_disabled_text
    )
}
