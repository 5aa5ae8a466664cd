package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The home sleep-session graph: one horizontal run of stage segments.
 */
class GlobalHorizontalSleepGraph @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * One segment: the stage that starts at [timestamp] (epoch seconds) and lasts [count] minutes.
     */
    data class DataPoint(
        val timestamp: Int = 0,
        val state: SleepState = SleepState.NONE,
        val count: Int = 0,
    )
}
