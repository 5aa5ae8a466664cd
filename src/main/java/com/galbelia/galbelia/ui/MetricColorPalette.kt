/*
 * Holds an ordered list of color resource IDs for each metric, resolved to color ints on demand.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.galbelia.sleep.R

enum class MetricColorPalette(private val colors: IntArray) {
    //different color handling for O2
    Oxygen(
        intArrayOf(R.color.mint, R.color.icon_yellow, R.color.history_red)
    ),
    HeartRate(
        intArrayOf(
            R.color.history_red,
            R.color.icon_yellow,
            R.color.mint,
            R.color.mint,
            R.color.icon_yellow,
            R.color.history_red
        )
    );

    /**
     * Resolves every ID through ContextCompat in order, so the result has three colors for Oxygen
     * and six for HeartRate.
     */
    fun getColorArray(context: Context) = colors.map {
        ContextCompat.getColor(context, it)
    }.toIntArray()
}
