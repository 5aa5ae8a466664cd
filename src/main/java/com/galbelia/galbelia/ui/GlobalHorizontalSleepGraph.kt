package com.galbelia.galbelia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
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

    /** Told where along the graph (0 at the start, 1 at the end) the user moved the marker. */
    interface OnMarkerPositionChangedListener {
        fun onMarkerPositionChanged(percentBetweenStartAndEnd: Float)
    }

    private var dataPoints: List<DataPoint> = emptyList()
    private var markerListener: OnMarkerPositionChangedListener? = null
    private val paint = Paint()

    /** When set, only this stage's segments are coloured (the info page's one-stage bars). */
    var sleepState: SleepState? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setDataPoints(points: List<DataPoint>) {
        dataPoints = points
        invalidate()
    }

    fun setOnMarkerPositionChangedListener(listener: OnMarkerPositionChangedListener?) {
        markerListener = listener
    }

    /** Each segment is as wide as its share of the session's minutes, coloured by its stage. */
    override fun onDraw(canvas: Canvas) {
        val total = dataPoints.sumOf { it.count }.takeIf { it > 0 } ?: return
        var left = 0f
        dataPoints.forEach { point ->
            val right = left + width * point.count / total.toFloat()
            paint.color = if (sleepState != null && point.state != sleepState) 0xFFEEEEEE.toInt() else when (point.state) {
                SleepState.AWAKE -> 0xFFFFC107.toInt()
                SleepState.LIGHT -> 0xFF64B5F6.toInt()
                SleepState.DEEP -> 0xFF1A237E.toInt()
                SleepState.EVALUATING -> 0xFFBDBDBD.toInt()
                SleepState.NONE -> 0x00000000
            }
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0) return false
        markerListener?.onMarkerPositionChanged((event.x / width).coerceIn(0f, 1f))
        return true
    }
}
