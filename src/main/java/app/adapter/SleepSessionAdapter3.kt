/*
 * Turns a list of sleep sessions into list rows showing a date line, a time span, a title and an
 * icon. setSessions precomputes each row's texts into SleepSessionDreamAdapterData items, blanking
 * a date that repeats the last one shown. Binding copies that text into the views and picks the
 * title and icon from the session type. Tapping a row dispatches a navigation action that opens
 * the history screen for that session's start time.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout

import java.util.Calendar

import app.databinding.SleepSessionItemBinding
import app.flow.state.SleepGraphState
import app.ui.dreamSessionTitle
import app.ui.iconForDreamSleepSession
import app.ui.sessionTimeString
import app.util.CalendarUtils
import app.util.formatDayString

import app.sleep.SleepSession

/**
 * Adapter for a list of dream sleep sessions.
 */
class SleepSessionAdapter3 : RecyclerView.Adapter<SleepSessionAdapter3.SleepSessionViewHolder>() {

    /**
     * Filled only by setSessions; binding reads rows from here by position.
     */
    private val sessions: MutableList<SleepSessionDreamAdapterData> = mutableListOf()

    /**
     * Replaces the shown sessions. A session's date text is left empty when it is the same as
     * the one of the session before it.
     */
    fun setSessions(oneDaySleepSessions: List<SleepSession>) {
        sessions.clear()

        // Last date text actually shown. It changes only when a row gets a non-empty date, so each
        // row is compared with the nearest shown date above it.
        var olderSessionDate: String = ""
        val sessionDreamItems: MutableList<SleepSessionDreamAdapterData> = mutableListOf()

        oneDaySleepSessions.forEach { sleepSession ->
            val sTime = sleepSession.startTime
            val eTime = sleepSession.endTime
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()

            // Start and end times are multiplied by 1000 because Calendar takes milliseconds, so
            // they are held in seconds here.
            start.timeInMillis = sTime * 1000L
            end.timeInMillis = eTime * 1000L

            val sDate = CalendarUtils.date(start)
            val sMonth = CalendarUtils.month(start)
            val eDate = CalendarUtils.date(end)
            val eMonth = CalendarUtils.month(end)

            // Same day and month gives the start day text. Same day number but a different month
            // appends the end month value after a dash. Anything else joins the start and end day
            // texts with a dash, as for a session running from the 31st of one month to the 1st of
            // the next.
            val displayDayText =
                if (sDate == eDate && sMonth == eMonth) {
                    start.formatDayString()
                } else if (sDate == eDate && sMonth != eMonth) {
                    "${start.formatDayString()}-$eMonth"
                } else {
                    "${start.formatDayString()}-${end.formatDayString()}"
                }

            // For example, sessions whose day texts are D, D, E get the date lines D, empty, E.
            val dateDisplayString =
                if (displayDayText == olderSessionDate) {
                    ""
                } else {
                    displayDayText
                }

            if (dateDisplayString != "") {
                olderSessionDate = dateDisplayString
            }

            sessionDreamItems.add(
                SleepSessionDreamAdapterData(
                    sleepSession,
                    dateDisplayString,
                    sleepSession.sessionTimeString()
                )
            )

        }
        sessions.addAll(sessionDreamItems)
    }

    override fun getItemCount() = sessions.size

    private fun openHistory(sleepSessionDreamAdapterData: SleepSessionDreamAdapterData, view: View) {
        // The session start time, narrowed to Int, identifies the session to the history screen.
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowHistoryScreen(
                SleepGraphState.DreamSleepDetail(
                    sleepSessionDreamAdapterData.sleepSessionDataPoint.startTime.toInt()
                )
            )
        )
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val sleepSessionDataPoint = sessions[position]
        // The date line is shown only when it has text.
        if (sleepSessionDataPoint.sessionDates.isEmpty()) {
            // GONE takes the line out of the layout, so rows without a date collapse. Both
            // branches set visibility because recycled holders keep the previous row's state.
            holder.datesView.visibility = View.GONE
        } else {
            holder.datesView.visibility = View.VISIBLE
            holder.datesView.text = sleepSessionDataPoint.sessionDates
        }

        holder.timespanView.text = sleepSessionDataPoint.sessionTimes
        val sessionTitle = sleepSessionDataPoint.sleepSessionDataPoint.sessionType.dreamSessionTitle(
            context = holder.itemView.context
        )

        val iconResId = sleepSessionDataPoint.sleepSessionDataPoint.sessionType.iconForDreamSleepSession()

        holder.titleView.text = sessionTitle
        if (iconResId != null) {
            holder.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    iconResId
                )
            )
        }

        // INVISIBLE keeps the icon's space, so titles stay aligned when a session type has no
        // icon. The previous drawable stays set but hidden.
        holder.iconView.visibility =
            if (iconResId == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        holder.layoutView.setOnClickListener { view ->
            openHistory(sleepSessionDataPoint, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        val binding =
            SleepSessionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SleepSessionViewHolder(binding)
    }

    inner class SleepSessionViewHolder(private val binding: SleepSessionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val datesView: TextView = binding.sleepSessionDatesTextView
        val timespanView: TextView = binding.sleepSessionTimespanTextView
        val titleView: TextView = binding.sleepSessionTitleTextView
        val iconView: ImageView = binding.sleepSessionIconImageView
        val layoutView: NotchConstraintLayout = binding.sleepSessionListItemLayout
    }
}
