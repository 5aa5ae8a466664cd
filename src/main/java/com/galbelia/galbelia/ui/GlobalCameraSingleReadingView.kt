/*
 * Shows one reading (icon, label, value and optional unit) and restyles it from a
 * RoomComfortViewModel.ReadingState. The binding is inflated first, and then the init block fills
 * in the icon, label and unit from XML attributes and sets the value to placeholder text. After
 * that, setReadings picks one of three paths. Disabled hides the view. Unavailable shows the
 * placeholder in the regular color with the unit hidden. Reading shows the value, tinted with the
 * warning color when it is irregular. The colors and placeholder text are resolved lazily through
 * supplier objects and then reused.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.content.res.getStringOrThrow
import app.attrs.StyleableAttrs
import app.databinding.CameraReadingBinding
import app.home.RoomComfortViewModel

/**
 * A View showing a single reading with an icon, a label, a value and an optional unit.
 */
class GlobalCameraSingleReadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * above the init block, which reads binding.
     */
    private val binding: CameraReadingBinding = CameraReadingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Each supplier is a () -> Int or () -> String, so it serves as the lazy initializer; it runs
     * on first access, and the cached result is reused afterwards.
     */
    private val irregularReadingColor by lazy(WarningColorSupplier(context))
    private val regularReadingColor by lazy(TextColorSupplier(context))
    private val undeterminedText by lazy(UndeterminedTextSupplier(context))

    init {
        // A view created in code without attributes gets no icon, label or unit here.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.GlobalCameraSingleReadingView)
            // Attribute indices: 0 = icon, 1 = label, 2 = unit
            val icon = typedArray.getDrawableOrThrow(0)
            val label = typedArray.getStringOrThrow(1)
            val unit = typedArray.getString(2)
            // Recycle only after all three values are read; the array must not be touched
            // afterwards.
            typedArray.recycle()

            binding.camReadingIcon.setImageDrawable(icon)
            binding.camReadingLabel.text = label
            // The value stays as placeholder text until setReadings is called.
            binding.camReadingValue.text = undeterminedText

            if (unit.isNullOrBlank()) {
                binding.camReadingUnit.visibility = View.GONE
            } else {
                binding.camReadingUnit.text = unit
                binding.camReadingUnit.visibility = View.VISIBLE
            }
        }
    }

    private fun hide() {
        binding.root.visibility = View.GONE
    }

    private fun show() {
        binding.root.visibility = View.VISIBLE
    }

    /**
     * The empty unit keeps any existing unit text, but isUnitVisible = false hides it anyway.
     */
    private fun showUndetermined() {
        show()
        updateReading(
            reading = undeterminedText,
            overriddenValueStringRes = null,
            unit = "",
            isUnitVisible = false,
            iconTintColor = regularReadingColor,
            textColor = regularReadingColor
        )
    }

    private fun updateReading(
        reading: String,
        @StringRes overriddenValueStringRes: Int?,
        unit: String,
        isUnitVisible: Boolean,
        @ColorInt iconTintColor: Int,
        @ColorInt textColor: Int
    ) {
        // A non-null string resource replaces the numeric text entirely; for example, a Reading
        // with an override shows that string instead of value.toString().
        val finalReading: String = if (overriddenValueStringRes != null) {
            context.getString(overriddenValueStringRes)
        } else {
            reading
        }

        binding.camReadingValue.text = finalReading

        // An empty unit keeps a unit text that is already shown
        val finalUnit = if (unit.isEmpty() && !binding.camReadingUnit.text.isNullOrBlank()) {
            binding.camReadingUnit.text
        } else {
            unit
        }

        binding.camReadingUnit.text = finalUnit
        // Both callers pass the same color for the tint and the text, so the icon and all three
        // texts change color together.
        binding.camReadingIcon.imageTintList = ColorStateList.valueOf(iconTintColor)
        binding.camReadingLabel.setTextColor(textColor)
        binding.camReadingValue.setTextColor(textColor)
        binding.camReadingUnit.setTextColor(textColor)
        // Visibility is set separately from the text, so a hidden unit keeps its text for later
        // reuse.
        if (!isUnitVisible) {
            binding.camReadingUnit.visibility = GONE
        } else {
            binding.camReadingUnit.visibility = VISIBLE
        }
    }

    fun setReadings(singleCamReadingState: RoomComfortViewModel.ReadingState) {
        when (singleCamReadingState) {
            RoomComfortViewModel.ReadingState.Disabled -> hide()
            RoomComfortViewModel.ReadingState.Value.Unavailable -> showUndetermined()
            is RoomComfortViewModel.ReadingState.Value.Reading -> {
                show()
                // An irregular reading uses the warning color; otherwise it uses the theme's
                // colorOnSurface.
                val color = if (singleCamReadingState.isIrregular) {
                    irregularReadingColor
                } else {
                    regularReadingColor
                }

                updateReading(
                    reading = singleCamReadingState.value.toString(),
                    overriddenValueStringRes = singleCamReadingState.overrideValueWithStringRes,
                    unit = when (singleCamReadingState.unit) {
                        -1 -> ""
                        else -> context.getString(singleCamReadingState.unit)
                    },
                    isUnitVisible = true,
                    iconTintColor = color,
                    textColor = color
                )
            }
        }
    }
}
