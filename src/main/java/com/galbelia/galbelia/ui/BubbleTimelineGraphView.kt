/*
 * Plots movement timestamps as semi-transparent dots along the vertical centre of the view,
 * placing each one by its offset between startTime and endTime across the padded width. Setting
 * data stores a TimelineData and schedules a redraw, and onDraw redoes all of the placement on
 * every pass.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.ui.dpToPx

class BubbleTimelineGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val dotPaint: Paint
    var dotRadiusDp = 0f
    /**
     * postInvalidate lets data be replaced from any thread.
     */
    var data: TimelineData? = null
        set(newData) {
            field = newData
            this.postInvalidate()
        }

    /**
     * Equality and the hash cover the list and both bounds, and list order matters.
     */
    class TimelineData(val movementTimes: List<Long>, val startTime: Long, val endTime: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is TimelineData) {
                return false
            }
            if (movementTimes != other.movementTimes) {
                return false
            }
            if (startTime != other.startTime) {
                return false
            }
            return (endTime == other.endTime)
        }

        override fun hashCode(): Int {
            var result = movementTimes.hashCode()
            result = result * 31 + startTime.hashCode()
            return result * 31 + endTime.hashCode()
        }

        override fun toString(): String {
            return ("EventData(movementTimes="
                    + movementTimes
                    + ", startTime="
                    + startTime
                    + ", endTime="
                    + endTime
                    + ")")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = this.data
        if (data != null) {
            val startTime = data.startTime
            val endTime = data.endTime
            // An empty or inverted range would give a zero or negative divisor, so nothing is
            // drawn.
            if (endTime <= startTime) {
                return
            }
            val centerY = height.toFloat() / 2.0f
            val dotRadiusPx = dotRadiusDp.dpToPx(context.resources)
            // Pixels per time unit: 200 px of content width over a range of 0 to 1000 gives 0.2,
            // so timestamp 500 lands at paddingStart + 100. Timestamps outside the range fall
            // outside the padded area.
            val scale = ((this.width - (paddingStart + paddingEnd)).toFloat() / (endTime - startTime).toFloat())
            // sorted() returns a new list, so the caller's list is left unchanged.
            val movementTimes = data.movementTimes.sorted()
            for (timestamp in movementTimes) {
                val xPos = paddingStart + ((timestamp - startTime).toFloat() * scale)
                canvas.drawCircle(xPos, centerY, dotRadiusPx, dotPaint)
            }
        }
    }

    init {
        dotPaint = Paint()
        dotPaint.color = 11255779
        dotPaint.style = Paint.Style.FILL
        dotPaint.flags = 1
        dotPaint.alpha = 153
        // The radius stays in dp and is converted on each draw; changing it does not trigger a
        // redraw by itself.
        dotRadiusDp = 8.0f
    }
}
