/*
 * Draws three horizontal bars for awake, light and deep sleep, each scaled to its minutes divided
 * by the record's data-point total, with a time label beside each. Assigning sleepTimes recomputes
 * that divisor first and then updates each bar through its setter, which calls animateBar and
 * formatSleepTime. animateBar grows a bar from its current on-screen width ratio to the new scale
 * over 500 ms. It keeps the running animator for each bar in the matching field, which
 * onDetachedFromWindow ends and clears.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.attrs.StyleableAttrs
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.sleep.R
import app.databinding.SleepDetailsBarGraphViewBinding
import app.sensor.SleepTimes
import app.ui.hoursFromMinutes
import app.ui.remainderMinutes

class SleepDetailsBarGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = SleepDetailsBarGraphViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var awakeAnimator : Animator? = null
    private var lightAnimator : Animator? = null
    private var deepAnimator : Animator? = null

    private var awakeTime = -1f
    private var lightTime = -1f
    private var deepTime = -1f
    /**
     * Divisor for every bar scale; it starts at 1 and is never set to 0, so the divisions in the
     * setters always have a non-zero divisor.
     */
    private var sleepTotal = 1
    /**
     * Read from attribute index 0; chooses between formatHoursAndMinutes and formatSleepHours for
     * every label.
     */
    private var showHoursAndMinutes = false

    var sleepTimes = SleepTimes(0, 0, 0, 0)
        set(value) {
            // Equal values skip the update, so assigning the same SleepTimes again does not
            // restart the animations.
            if (value != field) {
                field = value
                // A total of 0 is replaced by 1; for example, 30 waking minutes over 120 data
                // points gives a bar scale of 0.25.
                sleepTotal = if (value.totalDataPoints == 0) 1 else value.totalDataPoints
                setAwakeTime(value.wakingsLengthMins.toFloat())
                setLightSleepTime(value.lightSleepMins.toFloat())
                setDeepSleepTime(value.deepSleepMins.toFloat())
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.SleepDetailsBarGraphView)
        showHoursAndMinutes = a.getBoolean(0, false)
        a.recycle()
        // Zero minutes hide every bar and set every label to the double-dash string, whichever
        // format the attribute chose.
        setAwakeTime(0f)
        setLightSleepTime(0f)
        setDeepSleepTime(0f)
    }

    /**
     * For example, 135 gives 2 hours and 15 minutes in the hours-and-minutes string, 45 gives the
     * minutes-only string, and 0 or a negative total gives the double dash.
     */
    private fun formatHoursAndMinutes(totalMinutes: Int): String {
        val minutes = totalMinutes % 60
        var hours = totalMinutes / 60

        return if (hours > 0) {
            resources.getString(R.string.global_hours_and_minutes_label, hours.toString(), minutes.toString())
        } else if (totalMinutes > 0) {
            resources.getString(R.string.global_minutes_label, minutes.toString())
        } else {
            resources.getString(R.string.double_dash)
        }
    }

    private fun formatSleepTime(totalMinutes: Float): String {
        return if (showHoursAndMinutes) {
            formatHoursAndMinutes(totalMinutes.toInt())
        } else {
            formatSleepHours(totalMinutes)
        }
    }

    private fun formatSleepHours(totalMinutes: Float): String {
        return if (totalMinutes > 0) {
            val fmt = context.getString(R.string.sleep_hour_times)
            // Both the hour value and the remainder value are truncated to Int before they fill
            // the two placeholders of the sleep_hour_times format.
            String.format(
                fmt,
                totalMinutes.hoursFromMinutes().toInt(),
                totalMinutes.remainderMinutes().toInt()
            )
        } else {
            context.getString(R.string.double_dash)
        }
    }

    private fun animateBar(view: View,
                           animator: Animator?,
                           xScale: Float) {
        // A zero or negative scale hides the bar instead of animating it.
        if (xScale > 0) {
            view.visibility = View.VISIBLE
            var barAnimator = animator
            if (animator != null) {
                animator.cancel()
            }

            val viewRect = Rect()
            val parentRect = Rect()

            binding.barContainer.getGlobalVisibleRect(parentRect)
            view.getGlobalVisibleRect(viewRect)

            // Gives the bar's current width relative to the container, so the new animation starts
            // where the bar is now on screen.
            var parentWidth = (viewRect.right - viewRect.left).toFloat()
            val totalWidth = (parentRect.right - parentRect.left).toFloat()
            var scale = parentWidth / totalWidth
            // When both widths are 0, as before layout or while off screen, 0/0 gives NaN, and the
            // animation starts from 0 instead.
            if (scale.isNaN()) {
                scale = 0f
            }

            // Pivot at the left edge so the bar grows rightward from its start.
            view.pivotX = 0F
            view.pivotY = 0F
            val set = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(view, View.SCALE_X, scale, xScale))
                duration = 500L
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        barAnimator = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        barAnimator = null
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }
            set.start()
            barAnimator = set
            // The new set is stored in the field for the bar it animates, so the next call can
            // cancel it and detaching can end it.
            when (view) {
                binding.awakeViewAnimate -> awakeAnimator = set
                binding.lightViewAnimate -> lightAnimator = set
                binding.deepViewAnimate -> deepAnimator = set
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setAwakeTime(value: Float) {
        // Updates the bar animation, the label and the stored value for awake time; the light and
        // deep setters follow the same steps.
        animateBar(binding.awakeViewAnimate, awakeAnimator, value / sleepTotal)
        binding.awakeTimeText.text = formatSleepTime(value)
        awakeTime = value
    }

    private fun setLightSleepTime(value: Float) {
        animateBar(binding.lightViewAnimate, lightAnimator, value / sleepTotal)
        binding.lightTimeText.text = formatSleepTime(value)
        lightTime = value
    }

    private fun setDeepSleepTime(value: Float) {
        animateBar(binding.deepViewAnimate, deepAnimator, value / sleepTotal)
        binding.deepTimeText.text = formatSleepTime(value)
        deepTime = value
    }

    /**
     * Ends any running bar animation once the view leaves the window, so each bar keeps its final
     * width when the view comes back.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        awakeAnimator?.end()
        awakeAnimator = null
        lightAnimator?.end()
        lightAnimator = null
        deepAnimator?.end()
        deepAnimator = null
    }
}
