/*
 * Applies an alpha given as a percentage, 0 to 100, to a color int or a color drawable.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

@ColorInt
fun @receiver:ColorInt Int.withAlphaPercent(alphaPercentage: Int): Int = ColorUtils.setAlphaComponent(this, alphaPercentage.percentToAlpha())

fun ColorDrawable.setAlphaPercent(alphaPercentage: Int) {
    alpha = alphaPercentage.percentToAlpha()
}

/**
 * Truncates the result: 50 gives 127.5, stored as 127.
 */
private fun Int.percentToAlpha() = (this / 100f * 255).toInt()
