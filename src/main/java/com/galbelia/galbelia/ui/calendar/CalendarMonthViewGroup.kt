/*
 * Shows one month as a grid of day cells, seven per row, and turns a tap on a clickable cell into
 * store dispatches that open the history screen for that day. Setting daysOfMonth rebuilds the
 * child views from the list, in list order, and remembers the selected cell. onMeasure and
 * onLayout then size and place the cells from rows. A click reads the day number from the tapped
 * cell and writes it into calendar, which must already hold the month and year shown.
 */
package com.galbelia.galbelia.ui.calendar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.flow.state.SleepGraphState
import app.util.calendarToDate
import app.util.dayOfMonth
import app.util.monthOfYear
import app.util.yearOf
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.calendar.CalendarFragment
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

class CalendarMonthViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr), DateNumberView.OnDateClickListener {

    /**
     * Number of grid rows. onMeasure multiplies by it to get the height and onLayout divides by it
     * to get the row height, so set it before the next layout pass.
     */
    var rows = 5
    /**
     * onDateClick sets only the DATE field and then dereferences it with !!, so it must be
     * non-null and already on the shown month before any click.
     */
    var calendar: Calendar? = null

    /**
     * Helps keep track of the selected date
     * We will use this to update both the current date and previously selected (old) date
     * Handy to have in onDateClick()
     */
    private var selectedView: DateNumberView? = null
    /**
     * Do not populate the object from outside the class
     * Populate it by using the setter
     */
    var daysOfMonth = ArrayList<CalendarFragment.CalendarDates>()
        set(value) {
            // Old cells and the old selection are dropped so a click never deselects a view from a
            // previous list.
            removeAllViews()
            selectedView = null
            val len = value.size
            for (i in 0 until len) {
                val item = DateNumberView(context)

                val calDate = value[i]
                item.setDayOfWeek(calDate.num.toString())
                // Children are added in list order, so child index, tag and list index are the
                // same number, which onDateClick and updateDataMarkers rely on.
                item.tag = i
                // Only clickable entries get this listener, so other cells never reach
                // onDateClick.
                if (calDate.clickable) {
                    item.setOnDateClickListener(this)
                    item.setCanClick(true)
                }
                item.setDoesHaveData(calDate.hasData)
                // ask if it should be date selected
                item.setDateSelected(calDate.isDateSelected)
                if (calDate.isDateSelected) {
                    // If several entries are marked selected, the last one becomes selectedView.
                    selectedView = item
                }
                item.setRedNotification(calDate.redNotification)
                addView(item)
            }
            postInvalidate()
            // The field is stored only after the children are built, so daysOfMonth still returns
            // the old list while the loop runs.
            field = value
        }

    /**
     * Select the clicked date and deselect the previously selected one, then show the history for that date
     */
    override fun onDateClick(index: Int) {
        // remove previous selection
        if (selectedView != null) {
            // The deselected cell goes back to the disabled text color.
            selectedView?.setDateSelected(false)
            selectedView?.setTextColor(
                context.resources.getColor(R.color.primary_disabled_text)
            )
            selectedView?.invalidate()
        }
        // Convert to date number view and select
        selectedView = getChildAt(index) as DateNumberView
        selectedView?.setDateSelected(true)
        selectedView?.invalidate()
        // To have access to the current month and year
        calendar?.set(Calendar.DATE, Integer.parseInt(selectedView?.getDayOfWeek()!!))

        // Three dispatches follow in this order: the selected date, the year, month and day for
        // history, then navigation to the history screen.
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(calendarToDate(calendar!!)))
        GalbeLiaApp.store.dispatch(
            HistoryAction.SetMonthAndDayToTime(
                calendar?.time!!.yearOf(),
                calendar?.time!!.monthOfYear() - 1,
                calendar?.time!!.dayOfMonth()
            )
        )
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Empty))
    }

    /**
     * This only switches markers on. A cell whose entry no longer has data keeps its marker.
     * Unclickable cells never get one.
     */
    fun updateDataMarkers() {
        for (i in daysOfMonth.indices) {
            val dnv = getChildAt(i) as DateNumberView
            if (dnv.getCanClick() && daysOfMonth[i].hasData) {
                dnv.setDoesHaveData(true)
            }
            dnv.invalidate()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        // Rounding up makes seven columns reach the right edge, e.g. width 1000 gives 143 per
        // column. Row height uses integer division, e.g. 665 / 5 = 133.
        val columnWidth = ceil(width / 7.0).toInt()
        val rowHeight = height / rows
        val columnHeight = rowHeight

        // indices
        var x = 0
        var y = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = Rect()
            rect.left = x * columnWidth
            rect.top = y * columnHeight
            rect.right = rect.left + columnWidth
            rect.bottom = rect.top + columnHeight

            child.layout(rect.left, rect.top, rect.right, rect.bottom)

            // update indices
            x++
            if (x > 6) {
                x = 0
                y++
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height follows width, and the height spec is ignored. width / 7 is integer division,
        // e.g. 1080 gives 154 * 1.33 * 5 = 1024.1, which truncates to 1024.
        val height = (width / 7 * 1.33 * rows).toInt()
        setMeasuredDimension(width, height)
    }

    companion object
}
