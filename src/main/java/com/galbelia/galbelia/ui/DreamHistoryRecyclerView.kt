package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.account.DateSpanUtils
import app.sensor.SensorType
import java.util.Date

/**
 * One graph row of the sleep event detail (DateRangeAdapter cells, one slot a minute). A touch
 * tells the listener which graph the user is moving (the list's tag, a SensorType); the rows scroll
 * by time, the same distance for the same span of minutes.
 */
class DreamHistoryRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnTapListener {
        fun onGraphTypeSelected(dreamGraphType: SensorType)
    }

    private var onTapListener: OnTapListener? = null
    private var shownDate: Date? = null

    fun setOnTapListener(listener: OnTapListener?) {
        onTapListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            (tag as? SensorType)?.let { onTapListener?.onGraphTypeSelected(it) }
        }
        return super.onInterceptTouchEvent(e)
    }

    /** The row shows the span from start to end; the first time, it is moved to the current date. */
    fun setDateRange(start: Date, end: Date, current: Date) {
        if (shownDate == null) scrollToDate(start, current)
        shownDate = current
    }

    /** Moves the row by the slots between the two dates. */
    fun scrollToDate(from: Date, to: Date) {
        shownDate = to
        scrollBy(((to.time - from.time) / 60_000 * DateSpanUtils.getSlotsPerHour()).toInt(), 0)
    }
}
