package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.sensor.DateAndValueToPlot

/**
 * One sleep quality indicator of a sleep event (heart rate, oxygen, room temperature, humidity or
 * noise): its readings as a spark line, with the session's start and end time under it.
 */
class SleepQualityIndicatorGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val sparkLine = SparkLineGraphView(context)
    private val startLabel = TextView(context)
    private val endLabel = TextView(context)

    init {
        orientation = VERTICAL
        addView(sparkLine, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(LinearLayout(context).apply {
            addView(startLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(endLabel)
        })
    }

    fun setTimeLabels(start: String, end: String) {
        startLabel.text = start
        endLabel.text = end
    }

    fun setData(data: List<DateAndValueToPlot>) = sparkLine.setData(data)
}
