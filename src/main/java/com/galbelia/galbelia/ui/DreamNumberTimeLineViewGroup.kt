/*
 * A horizontal row of hour labels for a timeline. Assigning firstSegmentDate rebuilds the children
 * as displaySegments TextViews: the first shows that date truncated to the hour, and each next one
 * is an hour later. onLayout gives every child an equal-width column, starting from the left edge.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.formatLocalizedTime
import app.util.plusHours
import app.util.truncateToHour
import com.galbelia.sleep.R
import java.util.Date

class DreamNumberTimeLineViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        // This is integer division: a width of 605 with 6 segments gives 100px columns, with child
        // i at x = i * 100, leaving 5px unused at the right.
        val childWidth = width / displaySegments
        val childHeight = height

        val parentXStart = 0
        val parentYStart = 0

        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.layout(
                parentXStart + i * childWidth,
                parentYStart,
                parentXStart + i * childWidth + childWidth,
                parentYStart + childHeight
            )
        }
    }

    /**
     * Each non-null assignment replaces the labels with displaySegments new ones. Set
     * displaySegments first, because it is read here.
     */
    var firstSegmentDate: Date? = null
        set(value) {
            // A null value, or a date that truncateToHour turns into null, leaves both the labels
            // and the stored field unchanged.
            value?.let {
                val strippedDate = it.truncateToHour()
                strippedDate?.let { firstDate ->
                    val typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_semibold)
                    val color = ContextCompat.getColor(context, R.color.primary_text)
                    var nextDate = firstDate
                    removeAllViews()
                    // For example, 21:37 with 3 segments gives labels for 21:00, 22:00 and 23:00.
                    for (i in 0 until displaySegments) {
                        val segment = TextView(context)
                            .apply {
                                text = nextDate.formatLocalizedTime()
                                textSize = 12f
                                this.typeface = typeface
                                gravity = Gravity.CENTER_VERTICAL
                                setTextColor(color)
                            }
                        addView(segment)
                        nextDate = nextDate.plusHours(1)
                    }
                    invalidate()
                    // The stored value is the date before truncation.
                    field = it
                }
            }
        }

    var displaySegments: Int = 1
        set(value) {
            // Zero or negative counts become 1, which keeps the division in onLayout from dividing
            // by zero. Changing this value does not rebuild labels that already exist.
            field = value.coerceAtLeast(1)
        }

    companion object
}
