/*
 * Maps heart rate bands to colors and icons. Low and High share the alert red but use different
 * icons. Only drawableColor is marked as a color resource.
 */
package app.ui

import androidx.annotation.ColorRes
import com.galbelia.sleep.R

enum class HeartRateLevel(@ColorRes val drawableColor: Int, val textColor: Int, val drawableId: Int) {
    Low(
        drawableColor = R.color.alert_red,
        textColor = R.color.alert_red,
        drawableId = R.drawable.ic_heart_low
    ),
    Normal(
        drawableColor = R.color.mint,
        textColor = R.color.primary_text,
        drawableId = R.drawable.ic_heart_white
    ),
    High(
        drawableColor = R.color.alert_red,
        textColor = R.color.alert_red,
        drawableId = R.drawable.ic_heart_high
    )
}
