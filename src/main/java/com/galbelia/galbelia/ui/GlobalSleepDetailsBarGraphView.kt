/*
 * Draws three horizontal bars and labels for the awake, light-sleep and deep-sleep minutes of a
 * SleepTimes. Setting sleepTimes to a different value runs bindSleepTimes. That writes the three
 * private minute fields, whose setters refresh the text labels, and then colours and animates each
 * bar to its share of the total. init binds the starting all-zero value, so the no-data look shows
 * before any real data arrives.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.SleepDetailsBarGraphBinding
import app.sensor.SleepTimes
import app.ui.withAlphaPercent
import app.ui.DialogUtils
import app.ui.scaleGuidelinePercent
import com.galbelia.sleep.R

class GlobalSleepDetailsBarGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: SleepDetailsBarGraphBinding =
        SleepDetailsBarGraphBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigning a value equal by != to the current one is ignored, so setting the same times again
     * does not restart the bar animations.
     */
    var sleepTimes = SleepTimes(0, 0, 0, 0)
        set(value) {
            if (value != field) {
                field = value
                bindSleepTimes(value)
            }
        }
    /**
     * Each of the three minute setters writes the formatted label before storing the value.
     */
    private var awakeTime = 0
        set(value) {
            binding.awakeTimeText.text = formatDuration(value)
            field = value

        }

    private var lightSleepTime = 0
        set(value) {
            binding.lightTimeText.text = formatDuration(value)
            field = value

        }
    private var deepSleepTime = 0
        set(value) {
            binding.deepTimeText.text = formatDuration(value)
            field = value
        }

    /**
     * Colours are resolved once, when the view is built, from the constructing context.
     */
    @ColorInt
    private val deepSleepColor: Int = ContextCompat.getColor(context, R.color.history_purple)

    @ColorInt
    private val lightSleepColor: Int = ContextCompat.getColor(context, R.color.history_purple_light)

    @ColorInt
    private val awakeColor: Int = ContextCompat.getColor(context, R.color.history_orange)

    @ColorInt
    private val noDataColor: Int =
        DialogUtils.getThemeColor(
                context,
                R.attr.colorOnSurface
            ).withAlphaPercent(10)

    init {
        bindSleepTimes(sleepTimes)
        binding.labelBarrier.scaleGuidelinePercent()
        binding.sleepTimeBarrier.scaleGuidelinePercent()
    }


    /**
     * scaleX is reset to 0 and the pivot moved to the left edge, so every bind regrows the bar
     * from the left to scale over 500 ms. A scale of 1 fills the bar view's full width.
     */
    private fun animateBar(view: View, isVisible: Boolean, scale: Float) {
        view.isVisible = isVisible
        view.scaleX = 0f
        view.pivotX = 0f
        view.animate()
            .scaleX(scale)
            .setDuration(500).start()
    }


    /**
     * 135 gives 2 h and 15, so it uses the hours-and-minutes text, and 60 gives 1 h and 0. 45
     * gives the minutes-only text. Zero or any negative input gives the double-dash text.
     */
    private fun formatDuration(totalMinutes: Int): String {
        val minutes = totalMinutes % 60
        val hours = totalMinutes / 60
        return if (hours > 0) {
            resources.getString(
                R.string.global_hours_and_minutes_label,
                hours.toString(),
                minutes.toString()
            )
        } else if (totalMinutes > 0) {
            resources.getString(
                R.string.global_minutes_label,
                minutes.toString()
            )
        } else {
            resources.getString(R.string.global_double_dash_minutes_label)
        }
    }


    /**
     * The total is taken from all three parts. For example, awake 30, light 120 and deep 90 give a
     * sum of 240, so the scales are 0.125, 0.5 and 0.375. A zero part with a non-zero sum is
     * hidden. When all three are 0, every bar shows at full width in the no-data colour.
     */
    private fun bindSleepTimes(value: SleepTimes) {
        val sum = value.wakingsLengthMins + value.lightSleepMins + value.deepSleepMins
        awakeTime = value.wakingsLengthMins
        lightSleepTime = value.lightSleepMins
        deepSleepTime = value.deepSleepMins
        // These local names hide the fields of the same names inside this method. awakeColor here
        // is the colour picked for the current data.
        val (awakeColor, lightColor, deepColor) = if (sum != 0) {
            Triple(awakeColor, lightSleepColor, deepSleepColor)
        } else {
            Triple(noDataColor, noDataColor, noDataColor)
        }
        binding.apply {
            awakeSleepBar.setBackgroundColor(awakeColor)
            animateBar(
                awakeSleepBar,
                awakeTime > 0 || sum == 0,
                if (sum != 0) awakeTime.toFloat() / sum else 1f
            )
            lightSleepBar.setBackgroundColor(lightColor)
            animateBar(
                lightSleepBar,
                lightSleepTime > 0 || sum == 0,
                if (sum != 0) lightSleepTime.toFloat() / sum else 1f
            )
            deepSleepBar.setBackgroundColor(deepColor)
            animateBar(
                deepSleepBar,
                deepSleepTime > 0 || sum == 0,
                if (sum != 0) deepSleepTime.toFloat() / sum else 1f
            )
        }
    }

    companion object

}
