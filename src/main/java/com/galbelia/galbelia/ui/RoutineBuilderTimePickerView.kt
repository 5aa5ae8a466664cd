/*
 * Shows a labelled time field that starts with the current time, with preset text from the layout
 * attributes, or with only a hint. The picked time is kept in hour and minute, which stay -1 until
 * a time is set. timeSelectedListener is the callback that writes a chosen Calendar into the text
 * and those fields. setShowTimePickerListener makes a tap report the stored time, or the current
 * time while none is set, to an OnTimeSetListener.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.attrs.StyleableAttrs
import com.galbelia.sleep.R
import app.databinding.RoutineBuilderDatePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RoutineBuilderTimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = RoutineBuilderDatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * -1 marks that no time has been chosen; the click handler in setShowTimePickerListener checks
     * for a negative value before using it.
     */
    var hour: Int = -1
    var minute: Int = -1
    /**
     * Twelve-hour text with an AM/PM marker in the default locale, so 21:05 is shown as 9:05 PM.
     */
    private val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())

    init {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.RoutineBuilderTimePickerView, 0, 0)

        // Attribute indexes: 0 use current time, 1 selected text, 2 icon, 3 label
        setPickerLabelAndHint(a.getString(3) ?: "")
        setPickerIcon(a.getDrawable(2) ?: ContextCompat.getDrawable(context, R.drawable.ic_routine_builder_clock))
        val selectedDate = a.getString(1) ?: ""
        val shouldUseCurrentTime = a.getBoolean(0, false)
        a.recycle()

        when {
            // The current time wins over preset text when both attributes are given.
            shouldUseCurrentTime -> {
                val calendar = Calendar.getInstance(TimeZone.getDefault())
                val formattedTime = timeFormatter.format(calendar.time)
                setSelectedPickerText(formattedTime)
                hour = calendar.get(Calendar.HOUR_OF_DAY)
                minute = calendar.get(Calendar.MINUTE)
                setHintVisibility(false)
            }
            // Preset text only fills the visible field; hour and minute stay -1, so a later tap
            // still reports the current time.
            selectedDate.isNotEmpty() -> {
                setSelectedPickerText(selectedDate)
                setHintVisibility(false)
            }
            else -> {
                setHintVisibility(true)
            }
        }
    }

    private fun setPickerLabelAndHint(labelAndHint: String) {
        binding.pickerLabel.text = labelAndHint
        binding.pickerHint.text = labelAndHint
    }

    fun applyDisabledTextColor() {
        binding.pickerLabel.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
    }

    fun applyAlertTextColor() {
        binding.pickerLabel.setTextColor(ContextCompat.getColor(context, R.color.alert_red))

    }

    /**
     * A visible hint makes the label and text INVISIBLE, so they keep their space, while a hidden
     * hint is GONE and frees its space.
     */
    fun setHintVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.pickerHint.visibility = View.VISIBLE
            binding.pickerLabel.visibility = View.INVISIBLE
            binding.pickerText.visibility = View.INVISIBLE
        } else {
            binding.pickerHint.visibility = View.GONE
            binding.pickerLabel.visibility = View.VISIBLE
            binding.pickerText.visibility = View.VISIBLE
        }
    }

    /**
     * Each read returns a new lambda that shows the formatted time, stores the hour of day (0 to
     * 23) and the minute, and hides the hint.
     */
    val timeSelectedListener: (Calendar) -> Unit
        get() {
            return {
                setSelectedPickerText(timeFormatter.format(it.time))
                hour = it.get(Calendar.HOUR_OF_DAY)
                minute = it.get(Calendar.MINUTE)
                setHintVisibility(false)
            }
        }

    fun getSelectedHour(): Int {
        return hour
    }

    fun getSelectedMinute(): Int {
        return minute
    }

    private fun setPickerIcon(icon: Drawable?){
        binding.pickerIcon.setImageDrawable(icon)
    }

    fun setSelectedPickerText(pickerText: String){
        binding.pickerText.text = pickerText
    }

    fun setShowTimePickerListener(materialTimePickerViewListener: OnTimeSetListener) {
        binding.root.setOnClickListener {
            var hourOfDay = hour
            var minuteOfHour = minute
            // Either field below zero means no time was picked, so both fall back to the current
            // time, which is only passed on and not stored back.
            if (hourOfDay < 0 || minuteOfHour < 0) {
                val calendar = Calendar.getInstance(TimeZone.getDefault())
                hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
                minuteOfHour = calendar.get(Calendar.MINUTE)
            }

            materialTimePickerViewListener.onTimeSet(hourOfDay, minuteOfHour)
        }
    }

    interface OnTimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }
}
