/*
 * Four check states, each pairing a boolean value, a color resource and an enabled flag; Unchecked
 * and SettingDisabled carry identical values.
 */
package app.ui

import androidx.annotation.ColorRes
import com.galbelia.sleep.R

enum class CheckState(val boolState: Boolean, @ColorRes val colorId: Int, val enabled: Boolean) {
    Checked(true, R.color.mint, true),
    Unchecked(false, R.color.primary_text_light, true),
    SettingDisabled(false, R.color.primary_text_light, true),
    Disabled(false, R.color.primary_text_light, false)
}
