/*
 * Draws a sleep timeline as a row of colored bars, one for each entry in sleepStateDataPoints. A
 * bar's horizontal position comes from the minutes between the point's time window start and
 * firstSleepStateDateOClock. Its color comes from the point's summarized sleep state. Assigning a
 * list that differs from the current one schedules a redraw.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.sensor.SleepState
import app.sensor.toSleepState
import app.ui.timeWindowStartDate
import app.util.minutesBetween
import com.galbelia.sleep.R
import app.account.DateSpanUtils
import app.sleep.SleepStateDataPoint
import java.util.Date

class DreamSleepGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var sleepStateDataPoint: SleepStateDataPoint? = null
        set(value) {
            if (value != field) {
                field = value
                postInvalidate()
            }
        }

    private val nonePaint = Paint()
    private val deepPaint = Paint()
    private val lightPaint = Paint()
    private val awakePaint = Paint()

    /**
     * Assigning this alone schedules no redraw; it takes effect on the next draw, such as the one
     * that follows a new data list.
     */
    var firstSleepStateDateOClock: Date = Date()
    var sleepStateDataPoints: List<SleepStateDataPoint> = emptyList()
        set(value) {
            // The view redraws only when the new list is unequal to the current one.
            // postInvalidate may be called from a thread other than the UI thread.
            if (value != field) {
                field = value
                postInvalidate()
            }
        }

    init {
        deepPaint.color = ContextCompat.getColor(context, R.color.history_disabled)
        lightPaint.color = ContextCompat.getColor(context, R.color.history_purple_light_dream)
        awakePaint.color = ContextCompat.getColor(context, R.color.history_orange_dream)

        deepPaint.style = Paint.Style.FILL_AND_STROKE
        lightPaint.style = Paint.Style.FILL_AND_STROKE
        awakePaint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        val slotWidth = DateSpanUtils.getSlotsPerHour()

        // Each data point is drawn as a bar one slot wide, offset by its minutes from the first date
        sleepStateDataPoints.forEach { dataPoint ->
            val widthFromStart = (dataPoint.timeWindowStartDate().minutesBetween(firstSleepStateDateOClock) * slotWidth).toFloat()

            // Height of span of actual data
            val heightOfSpan = this.height / 7f

            // Bar is centred vertically
            val top = (this.height * 0.5f) - (heightOfSpan * 0.5f)
            // For example, a height of 700 gives a 100px bar from y = 300 to y = 400.
            val bottom = top + heightOfSpan

            val sleepState = dataPoint.toSleepState()
            // toSleepState gives only the summary states; any other draws with nonePaint.
            val paint = when (sleepState) {
                SleepState.AWAKE -> awakePaint
                SleepState.LIGHT -> lightPaint
                SleepState.DEEP -> deepPaint
                else -> nonePaint
            }

            canvas.drawRect(widthFromStart, top, widthFromStart + slotWidth, bottom, paint)
        }
    }
}
