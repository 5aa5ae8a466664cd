package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.account.DateSpanUtils
import app.sensor.DateAndValueToPlot
import app.util.minutesBetween
import com.galbelia.sleep.R
import java.util.Date

/**
 * Draws vital readings as a line: x is the minutes from firstSleepStateDateOClock (one slot per
 * minute, as DreamSleepGraphView), y runs from minValue at the bottom to maxValue at the top.
 */
class VitalsGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var firstSleepStateDateOClock: Date = Date()
    var minValue: Int = 0
    var maxValue: Int = 0

    private var dataPoints: List<DateAndValueToPlot> = emptyList()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mint_dark)
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    /**
     * lastDate, the end of the shown range, is not needed to place the points.
     */
    fun setDataPoints(dataPoints: List<DateAndValueToPlot>, lastDate: Date) {
        this.dataPoints = dataPoints
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maxValue <= minValue) return
        val slotWidth = DateSpanUtils.getSlotsPerHour()
        val path = Path()
        dataPoints.forEachIndexed { index, point ->
            val x = (point.getFirstReadingDate().minutesBetween(firstSleepStateDateOClock) * slotWidth).toFloat()
            val fraction = (point.valueToPlot - minValue).toFloat() / (maxValue - minValue)
            val y = height * (1f - fraction.coerceIn(0f, 1f))
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
