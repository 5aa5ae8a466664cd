package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.redux.AppState
import app.util.calendarToCalendarDate
import history.GraphAdapter
import history.MetricType

/**
 * A row of the History graphs' day cells (GraphAdapter). A touch tells the listener which graph the
 * user is moving (the list's tag, a MetricType); moveLeft and moveRight scroll by a share of the
 * list's width; bindState brings the selected day (historyState.selectedCalendarDay) into view.
 */
class HistoryRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnTapListener {
        fun onGraphTypeSelected(graphTypeEnum: MetricType)
    }

    private var onTapListener: OnTapListener? = null

    fun setOnTapListener(listener: OnTapListener?) {
        onTapListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            (tag as? MetricType)?.let { onTapListener?.onGraphTypeSelected(it) }
        }
        return super.onInterceptTouchEvent(e)
    }

    fun moveLeft(fraction: Float) = smoothScrollBy(-(width * fraction).toInt(), 0)

    fun moveRight(fraction: Float) = smoothScrollBy((width * fraction).toInt(), 0)

    fun bindState(state: AppState) {
        val items = (adapter as? GraphAdapter)?.items ?: return
        val day = state.historyState.selectedCalendarDay.calendarToCalendarDate()
        val index = items.indexOfFirst { it.calendarDate == day }
        // The cell at position p shows items[p - 1] (position 0 is the leading spacer).
        if (index >= 0) scrollToPosition(index + 1)
    }
}
