package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util.CalendarDate

/**
 * Background lines behind one day's cell of a history timeline.
 */
class GraphLineBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var calendarDate: CalendarDate? = null
        set(value) {
            field = value
            invalidate()
        }
}
