/*
 * Scales a guideline's percent position by screen density relative to the stable density, plus
 * font scale. For example, 480 dpi on a 420 stable density with font scale 1.15 gives a factor of
 * about 1.293, so 0.4 becomes about 0.517.
 */
package app.ui

import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

fun Guideline.scaleGuidelinePercent() {
    val metrics = resources.getDisplayMetrics()
    val density = metrics.densityDpi
    val ratio = density.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE

    val factor = ratio + resources.getConfiguration().fontScale - 1.0f

    (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
        val newGuidelinePercent = lp.guidePercent * factor
        // The new percent is computed from the current one, so a second call scales it again. A
        // guideline not inside a ConstraintLayout is left unchanged.
        setGuidelinePercent(newGuidelinePercent)
    }

}
