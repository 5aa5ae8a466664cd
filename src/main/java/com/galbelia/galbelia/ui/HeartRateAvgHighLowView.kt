package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sensor.AlertLevel
import app.sensor.AlertTypeWithDate
import com.galbelia.sleep.R
import kotlin.math.roundToInt

/**
 * The average, low and high of a vital detail screen, side by side; the side that is alerting is
 * shown in red.
 */
class HeartRateAvgHighLowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val averageText = TextView(context)
    private val lowText = TextView(context)
    private val highText = TextView(context)

    init {
        orientation = HORIZONTAL
        for (text in listOf(averageText, lowText, highText)) addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setAverage(null)
        setLow(null)
        setHigh(null)
    }

    private fun valueText(value: Int?) = value?.toString() ?: context.getString(R.string.double_dash)

    fun setAverage(average: Float?) {
        averageText.text = context.getString(R.string.avg_value, valueText(average?.roundToInt()))
    }

    fun setLow(low: Int?) {
        lowText.text = context.getString(R.string.low_value, valueText(low))
    }

    fun setHigh(high: Int?) {
        highText.text = context.getString(R.string.high_value, valueText(high))
    }

    fun setAlertPresent(alert: AlertTypeWithDate) {
        val normal = ContextCompat.getColor(context, R.color.primary_text)
        val red = ContextCompat.getColor(context, R.color.alert_red)
        lowText.setTextColor(if (alert.alertType == AlertLevel.LOW || alert.alertType == AlertLevel.HIGH_AND_LOW) red else normal)
        highText.setTextColor(if (alert.alertType == AlertLevel.HIGH || alert.alertType == AlertLevel.HIGH_AND_LOW) red else normal)
    }
}
