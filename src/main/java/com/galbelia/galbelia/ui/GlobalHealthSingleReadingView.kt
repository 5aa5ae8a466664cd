/*
 * Shows one live health reading as an icon, a type label, a value and a unit, inflated into this
 * ConstraintLayout through a view binding. The icon, label and unit come from layout XML
 * attributes once at construction, and the value starts as the undetermined placeholder. Callers
 * then switch between showUndetermined, showReading and hideRoot; the two show methods make the
 * root visible again and go through updateReadingViews, which sets the value text and recolors
 * every child. Colors and the placeholder text are resolved lazily from the context on first use.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.content.res.getStringOrThrow
import androidx.core.content.withStyledAttributes
import androidx.core.graphics.ColorUtils
import com.galbelia.sleep.R
import app.databinding.LiveHealthIndicatorBinding
import app.ui.DialogUtils

class GlobalHealthSingleReadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    private val binding: LiveHealthIndicatorBinding =
            LiveHealthIndicatorBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
            )

    /**
     * Irregular readings paint both the icon and the text with this color, overriding the separate
     * regular icon and text colors.
     */
    private val irregularReadingColor: Int by lazy { context.getColor(R.color.alert_red) }
    private val readingIconColor: Int by lazy { DialogUtils.getThemeColor(context, com.tutk.IOTC.R.attr.colorPrimary) }
    private val regularReadingColor: Int by lazy { DialogUtils.getThemeColor(context, R.attr.colorOnSurface) }
    /**
     * Alpha 102 of 255 makes the regular text color about 40% opaque, so undetermined readings
     * look dimmed.
     */
    private val undeterminedReadingColor: Int by lazy { ColorUtils.setAlphaComponent(regularReadingColor, 102) }
    private val undeterminedReadingText: String by lazy { context.getString(R.string.double_dash) }

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    init {
        // When there are no XML attributes, this block is skipped and the icon, label and unit are
        // not set by this view.
        if (attrs != null) {
            context.withStyledAttributes(attrs, R.styleable.GlobalHealthSingleReadingView) {
                // Indices 0 to 2 follow the styleable array order; each getter throws if its
                // attribute is missing, so XML usage must set all three.
                val iconDrawable = getDrawableOrThrow(0)
                val typeLabelText = getStringOrThrow(1)
                val unitText = getStringOrThrow(2)
                with(binding.liveHealthReadingsIcon) { setImageDrawable(iconDrawable) }
                with(binding.liveHealthReadingsTypeLabel) { text = typeLabelText }
                with(binding.liveHealthReadingsText) { text = undeterminedReadingText }
                with(binding.liveHealthReadingsUnit) { text = unitText }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Show / hide
    ///////////////////////////////////////////////////////////////////////////

    private fun showRoot() {
        with(binding.root) { visibility = View.VISIBLE }
    }

    fun hideRoot() {
        with(binding.root) { visibility = View.GONE }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Show
    ///////////////////////////////////////////////////////////////////////////

    private fun updateReadingViews(
            value: String,
            showUnit: Boolean,
            @ColorInt iconColor: Int,
            @ColorInt textColor: Int
    ) {
        with(binding.liveHealthReadingsText) { this.text = value }
        // SRC_IN keeps the icon's shape and replaces its pixels with the given color.
        with(binding.liveHealthReadingsIcon) { setColorFilter(iconColor, PorterDuff.Mode.SRC_IN) }
        with(binding.liveHealthReadingsText) { setTextColor(textColor) }
        with(binding.liveHealthReadingsUnit) { setTextColor(textColor) }
        with(binding.liveHealthReadingsTypeLabel) { setTextColor(textColor) }
        // Only showReading passes true, so the unit appears next to numeric values only.
        with(binding.liveHealthReadingsUnit) { visibility = if (showUnit) View.VISIBLE else View.GONE }
    }

    fun showUndetermined() {
        showRoot()
        updateReadingViews(undeterminedReadingText, false, undeterminedReadingColor, undeterminedReadingColor)
    }

    /**
     * The value is shown as its decimal string, for example 72 becomes "72", with no range check.
     */
    fun showReading(value: Int, isIrregular: Boolean) {
        showRoot()
        val iconColor = if (isIrregular) irregularReadingColor else readingIconColor
        val textColor = if (isIrregular) irregularReadingColor else regularReadingColor
        updateReadingViews(value.toString(), true, iconColor, textColor)
    }
}
