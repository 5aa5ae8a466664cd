/*
 * Pulses a diamond's size and opacity: update derives alpha and bounds from the animation time,
 * and draw paints that state with the caller's Paint, restoring its alpha afterwards.
 */
package com.galbelia.galbelia.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.sin

class PulsingSquare(
    private val centerX: Float,
    private val centerY: Float,
    private val size: Float,
) {
    /**
     * A random offset in [0, 2) so that several squares pulse out of step.
     */
    private val phase = Math.random().toFloat() * 2f
    private var pulseRadius = 0f
    private var alpha = 0

    private val bounds = RectF(
        centerX - (size / 2f),
        centerY - (size / 2f),
        centerX + (size / 2f),
        centerY + (size / 2f)
    )

    fun draw(canvas: Canvas, paint: Paint) {
        val color = paint.alpha
        paint.alpha = alpha
        canvas.rotate(45f, centerX, centerY)
        canvas.drawRect(bounds, paint)
        paint.alpha = color
    }

    fun update(interpolatedTime: Float) {
        // With phase 0.5 and time 0, sin(pi/2) is 1, giving alpha 255 and a side of size/2; once
        // update runs, the side never exceeds half the constructor size.
        val newAlpha = abs(sin(Math.PI * (interpolatedTime + phase)))
        alpha = (newAlpha * 255f).toInt()
        pulseRadius = (newAlpha * (size / 2f)).toFloat()

        bounds.set(
            centerX - (pulseRadius / 2f),
            centerY - (pulseRadius / 2f),
            centerX + (pulseRadius / 2f),
            centerY + (pulseRadius / 2f)
        )
    }
}
