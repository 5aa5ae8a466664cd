/*
 * A date field that shows a label, a hint and the selected text. It stores the chosen day as epoch
 * millis in selectedMillis, where -1 means nothing has been picked. dateSelectedListener turns a
 * MaterialDatePicker UTC-midnight value into local midnight, formats it like "March 5" and hides
 * the hint. A click on the root asks the DatePickerListener for a picker, passing back a
 * UTC-midnight value.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.attrs.StyleableAttrs
import app.databinding.RoutineBuilderDatePickerBinding
import com.google.android.material.datepicker.MaterialDatePicker
import com.galbelia.sleep.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * This class encapsulates a specialized input field for the Routine Builder screen. This field is used to select
 * a date
 */
class RoutineBuilderDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface DatePickerListener {
        fun onDateRequested(selectedDate: Long)
    }

    private val binding = RoutineBuilderDatePickerBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val dateFormatter = SimpleDateFormat("MMMM d", Locale.getDefault())
    /**
     * -1 means no date is chosen. The click handler checks for any negative value.
     */
    private var selectedMillis = -1L

    var selectedDateInMillis: Long
        get() { return selectedMillis }
        set(value) { selectedMillis = value }

    val selectedDate: Long
        get() = selectedDateInMillis

    /**
     * The picker value is treated as UTC midnight, and the local offset is removed to get local
     * midnight. At UTC-5 the offset is -5h, so 00:00 UTC becomes 05:00 UTC, which is 00:00 local.
     * The offset is taken at the picked date.
     */
    val dateSelectedListener: (Long) -> Unit
        get() = { dateMillis ->
            var calendar = Calendar.getInstance(TimeZone.getDefault())
            calendar.timeInMillis = dateMillis - calendar.timeZone.getOffset(dateMillis)
            selectedDateInMillis = calendar.timeInMillis
            val formattedDate = dateFormatter.format(calendar.time)
            setSelectedPickerText(formattedDate)
            setHintVisibility(false)
        }

    init {
        // The values below are read by position 0 to 3, so they depend on the attribute order of
        // StyleableAttrs.routineBuilderDatePicker.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.routineBuilderDatePicker, 0, 0)

        // The same string serves as both the label and the hint.
        val labelAndHint = styledAttributes.getString(3) ?: ""
        setPickerLabelAndHint(labelAndHint)

        val iconDrawable = styledAttributes.getDrawable(2)
            ?: ContextCompat.getDrawable(context, R.drawable.ic_routine_builder_calendar)
        setPickerIcon(iconDrawable)

        val preSelectedText = styledAttributes.getString(1) ?: ""

        val preSelectTodaysDate = styledAttributes.getBoolean(0, false)
        // Recycled after the last attribute read and before the values are used.
        styledAttributes.recycle()

        when {
            // Pre-selecting today takes precedence over pre-selected text. It stores the current
            // instant from Calendar.getInstance.
            preSelectTodaysDate -> {
                val calendar = Calendar.getInstance(TimeZone.getDefault())
                val formattedDate = dateFormatter.format(calendar.time)
                setSelectedPickerText(formattedDate)
                selectedDateInMillis = calendar.timeInMillis
                setHintVisibility(false)
            }
            preSelectedText.isNotEmpty() -> {
                // Only the displayed text changes. selectedMillis stays -1, so a click opens the
                // picker on today.
                setSelectedPickerText(preSelectedText)
                setHintVisibility(false)
            }
            else -> {
                setHintVisibility(true)
            }
        }
    }

    private fun setPickerLabelAndHint(labelAndHint: String) {
        binding.label.text = labelAndHint
        binding.hint.text = labelAndHint
    }

    fun applyDisabledStyle() {
        val disabledColor = ContextCompat.getColor(context, R.color.disabled_text)
        binding.label.setTextColor(disabledColor)
    }

    fun applyErrorStyle() {
        val errorColor = ContextCompat.getColor(context, R.color.alert_red)
        binding.label.setTextColor(errorColor)
    }

    fun setHintVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.hint.visibility = VISIBLE
            // While the hint is shown, the label and selected text stay INVISIBLE and keep their
            // space. Otherwise the hint is GONE.
            binding.label.visibility = INVISIBLE
            binding.selectedText.visibility = INVISIBLE
        } else {
            binding.hint.visibility = GONE
            binding.label.visibility = VISIBLE
            binding.selectedText.visibility = VISIBLE
        }
    }

    private fun setPickerIcon(iconDrawable: Drawable?) {
        binding.icon.setImageDrawable(iconDrawable)
    }

    fun setSelectedPickerText(pickerText: String) {
        binding.selectedText.text = pickerText
    }

    fun setShowDatePickerListener(materialDatePickerViewListener: DatePickerListener) {
        binding.root.setOnClickListener {
            val selectedDateInMillis = this.selectedDateInMillis
            when {
                // This reverses dateSelectedListener. At UTC-5, a stored local midnight of 05:00
                // UTC plus the -5h offset gives 00:00 UTC, the form the picker expects. With
                // nothing selected, the picker opens on today's UTC value.
                selectedDateInMillis < 0L -> materialDatePickerViewListener.onDateRequested(
                    MaterialDatePicker.todayInUtcMilliseconds()
                )
                else -> materialDatePickerViewListener.onDateRequested(
                    selectedDateInMillis + TimeZone.getDefault().getOffset(selectedDateInMillis)
                )
            }
        }
    }
}
