/*
 * Draws one line through a series of plotted values, scaled to fill the view. setData turns each
 * item into a point at the middle of its reading interval, sorts the points by that time and asks
 * for a redraw. onDraw rebuilds the path from those points on every draw.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.sensor.DateAndValueToPlot
import com.galbelia.sleep.R

class SparkLineGraphView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * time is the midpoint of the item's first and last reading times, as a Float.
     */
    private data class DataPoint(val time: Float, val value: Float)

    private val linePaint = Paint()
    private val linePath = Path()
    private var points: List<DataPoint> = listOf()

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.content_card_primary_color)
        linePaint.style = Paint.Style.STROKE
        linePaint.flags = Paint.ANTI_ALIAS_FLAG
        linePaint.strokeWidth = 6.66f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        linePath.reset()
        // With zero or one point the path stays empty and drawPath draws nothing.
        if (points.size > 1) {
            val minTime = points.first().time
            val maxTime = points.last().time
            // If every point has the same time, every x is 0.
            val widthMult = if (maxTime > minTime) width.toFloat() / (maxTime - minTime) else 0f
            val minValue = points.minOf { it.value }
            val maxValue = points.maxOf { it.value }
            // Values are padded by 0.25 on each side, so equal values still give a range of 0.5
            // and no division by zero.
            val heightScale = height.toFloat() / ((maxValue + 0.25f) - (minValue - 0.25f))
            val pathXYs = points.map {
                Pair(
                        widthMult * (it.time - minTime),
                        (height - (it.value - (minValue - 0.25f)) * heightScale) * 0.95f + (height * 0.025f)
                )
            }
            linePath.moveTo(pathXYs.first().first, pathXYs.first().second)
            for (p in pathXYs.drop(1)) {
                linePath.lineTo(p.first, p.second)
            }
        }
        canvas.drawPath(linePath, linePaint)
    }

    fun setData(data: List<DateAndValueToPlot>) {
        // For example, a first reading at 100 and a last at 200 give time 150.
        points = data.map { DataPoint(
                it.firstReadingTime.toFloat() + ((it.lastReadingTime.toFloat() - it.firstReadingTime.toFloat()) / 2f),
                it.valueToPlot.toFloat()
        )}.sortedBy { it.time }
        // postInvalidate lets setData be called from any thread.
        postInvalidate()
    }

}
