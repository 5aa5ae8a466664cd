package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sensor.AlertLevel
import app.sensor.AlertTypeWithDate
import com.galbelia.sleep.R

/**
 * The header above one History graph: the value at the cursor (heart rate, oxygen or sleep state)
 * and a red dot while the graph's 12 hours hold an alert.
 */
class HistoryGraphHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val valueText = TextView(context)
    private val alertDot = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.alert_red))
        visibility = GONE
    }

    init {
        orientation = HORIZONTAL
        addView(valueText)
        val size = (8 * resources.displayMetrics.density).toInt()
        addView(alertDot, LayoutParams(size, size).apply { marginStart = size })
    }

    fun setAlertPresent(alert: AlertTypeWithDate) {
        alertDot.visibility = if (alert.alertType == AlertLevel.NONE) GONE else VISIBLE
    }

    fun setHeartValue(bpm: Int?) {
        valueText.text = bpm?.let { context.getString(R.string.heart_bpm_value, it) } ?: context.getString(R.string.heart_bpm_null)
    }

    fun setOxygenValue(percent: Int?) {
        valueText.text = percent?.let { context.getString(R.string.dream_graph_percentage_value, it) } ?: context.getString(R.string.double_dash)
    }

    fun setSleepText(text: String) {
        valueText.text = text
    }
}
