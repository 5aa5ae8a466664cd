package com.galbelia.galbelia.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.HeartRateLevel

/**
 * HeartRateView's heart: the heart rate level's icon in its colour, beating once a beat at the
 * current rate; with no reading (-1) it stands still.
 */
class HeartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val beat = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f, 1f),
        PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f, 1f)
    ).apply { repeatCount = ValueAnimator.INFINITE }

    var currentHeartBeat: Int = -1
        set(value) {
            field = value
            if (value > 0) {
                beat.duration = 60_000L / value
                if (!beat.isStarted) beat.start()
            } else {
                beat.cancel()
            }
        }

    var heartRateState: HeartRateLevel = HeartRateLevel.Normal
        set(value) {
            field = value
            show(value)
        }

    init {
        show(heartRateState)
    }

    private fun show(level: HeartRateLevel) {
        setImageResource(level.drawableId)
        setColorFilter(ContextCompat.getColor(context, level.drawableColor))
    }

    override fun onDetachedFromWindow() {
        beat.cancel()
        super.onDetachedFromWindow()
    }
}
