/*
 * Lays out hour labels in equal-width columns across the width of the group. Setting timeDate
 * rebuilds the labels: the date's calendar boundary sets digitCount to 11.5, 12 or 12.5, and
 * digitCount.toInt() TextViews are created. onLayout then divides the width by the fractional
 * digitCount, so a half count leaves an empty half-column at the end.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.Boundary
import app.util.dateStartOfDay
import app.util.dateToCalendarDate
import app.util.formatHour
import app.util.plusHours
import com.galbelia.sleep.R
import java.util.Date

class NumberTimeLineViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private var digitCount = 12f;
    var timeDate: Date? = null
            set(value) {
                // Assigning null throws here, before any labels are touched.
                value!!
                val date = value.dateStartOfDay()
                val boundary = date.dateToCalendarDate().boundary
                // With START, 11.5 gives 11 labels; with END, 12.5 gives 12 labels in columns
                // narrower than 1/12 of the width.
                this.digitCount = when (boundary) {
                    Boundary.START -> 11.5f
                    Boundary.END -> 12.5f
                    Boundary.NONE -> 12f
                }
                val fontRegular: Typeface? = ResourcesCompat.getFont(this.context, R.font.sourcesanspro_regular)
                val primaryTextColor = ContextCompat.getColor(context, R.color.primary_text)
                // The labels of an earlier date give way to the new ones.
                removeAllViews()
                for (i in 0 until digitCount.toInt()) {
                    TextView(this.context).apply {
                        text = date.formatHour(context)
                        textSize = 12f
                        setTextColor(primaryTextColor)
                        typeface = fontRegular
                        gravity = Gravity.CENTER_VERTICAL
                    }.also {
                        addView(it)
                    }
                    date.plusHours(2)
                }
                invalidate()
                // The new date is stored only after the labels have been rebuilt.
                field = value
            }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        // all sizes are the same
        val dimension = (width / digitCount).toInt()

        for (i in 0 until count) {
            val child = getChildAt(i)
            val startX = i * dimension
            val startY = 0
            // Each label spans the full height of the group, and its text is centred vertically by
            // its gravity.
            child.layout(startX, startY, startX + dimension, startY + height)
        }
    }

    companion object
}
