package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.sleep.SleepStateDataPoint
import app.util.truncateToHour
import com.galbelia.sleep.R
import java.util.Date

/**
 * The sleep quality of a sleep event: its label (high, medium or low), the session's sleep states
 * as a bar and a tooltip button.
 */
class SleepQualityGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val qualityText = TextView(context)
    private val tooltipButton = ImageView(context).apply { setImageResource(R.drawable.ic_sleep_state) }
    private val sleepStates = DreamSleepGraphView(context)
    var currentSession = false
        private set

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(qualityText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(tooltipButton)
        })
        addView(sleepStates, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setSleepQuality(label: String) {
        qualityText.text = label
    }

    fun reset() {
        sleepStates.sleepStateDataPoints = emptyList()
    }

    fun setCurrentSession(isCurrent: Boolean) {
        currentSession = isCurrent
    }

    fun setSleepStateDataPoints(points: List<SleepStateDataPoint>) {
        points.firstOrNull()?.let { sleepStates.firstSleepStateDateOClock = Date(it.timestamp * 1000L).truncateToHour() }
        sleepStates.sleepStateDataPoints = points
    }

    fun setTooltipClickHandler(onClick: () -> Unit) {
        tooltipButton.setOnClickListener { onClick() }
    }
}
