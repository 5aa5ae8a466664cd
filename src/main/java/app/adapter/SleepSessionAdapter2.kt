/*
 * Shows a list of sleep sessions in a RecyclerView, where each row has an optional date label, a
 * time span, an icon and a title. updateSessions turns a list of SleepEvent values into
 * SleepSessionItem rows. It keeps only profile sleep events and blanks the date label when it
 * repeats the last label shown. onBindViewHolder takes the selected monitoree's first name from
 * the global store to build the title, and picks the icon and title by whether the session is
 * ongoing, a nap, or night sleep. Tapping a row logs an analytics event and dispatches a
 * navigation action that opens that session's detail history.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.RoutineAnalytics
import app.analytics2.RoutineEntryPoint
import app.analytics2.SessionType
import app.databinding.SleepSessionItemBinding
import app.flow.state.SleepGraphState
import app.sleep.SleepEvent
import app.sleep.endTimeAsDate
import app.sleep.isNap
import app.sleep.isProfileSleepEvent
import app.sleep.startTimeAsDate
import app.sleep.sessionTimeString
import app.util.dayOfMonth
import app.util.formatDayString
import app.util.monthIndex
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import java.util.Calendar

class SleepSessionAdapter2 :
    RecyclerView.Adapter<SleepSessionAdapter2.SleepSessionViewHolder>() {

    /**
     * Rows built by updateSessions, which clears and rebuilds the list on every call;
     * onBindViewHolder and getItemCount read it by position.
     */
    private val items = mutableListOf<SleepSessionItem>()

    /**
     * Keeps the row's views from the generated binding so onBindViewHolder can set them directly.
     */
    inner class SleepSessionViewHolder(private val binding: SleepSessionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val dateTextView = binding.sleepSessionDatesTextView
        val timespanTextView = binding.sleepSessionTimespanTextView
        val titleTextView = binding.sleepSessionTitleTextView
        val iconImageView: ImageView = binding.sleepSessionIconImageView
        val listItemLayout: NotchConstraintLayout = binding.sleepSessionListItemLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches item views itself, while passing
        // parent still lets the layout params resolve against it.
        val binding = SleepSessionItemBinding.inflate(inflater, parent, false)
        return SleepSessionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val profileSleepEventDreamAdapterData = items[position]

        // An empty sessionDates means updateSessions dropped a repeated date, so the label is
        // hidden. VISIBLE is set again in the other branch because holders are recycled between
        // rows.
        if (profileSleepEventDreamAdapterData.sessionDates.isNullOrEmpty()) {
            holder.dateTextView.visibility = View.GONE
        } else {
            holder.dateTextView.visibility = View.VISIBLE
            holder.dateTextView.text = profileSleepEventDreamAdapterData.sessionDates
        }

        holder.timespanTextView.text = profileSleepEventDreamAdapterData.sessionTimes
        holder.iconImageView.visibility = View.VISIBLE

        // Read from the global store at bind time, so it is null when no monitoree is selected,
        // and that null is then passed straight into String.format.
        val monitoree: Reference.Monitoree? = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
        val firstName = monitoree?.firstName


        // Branch order matters: a session with no endTime counts as current even if isNap would
        // also hold, and anything that is neither current nor a nap counts as night-time sleep.
        // Each branch sets the icon as a side effect and yields the title.
        val sessionTitle =  when {
            profileSleepEventDreamAdapterData.profileSleepEvent.endTime.isNullOrEmpty() -> {
                holder.iconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_sleep_zzz
                    )
                )
                holder.itemView.context.resources.getString(R.string.sleep_sessions_current)
            }
            profileSleepEventDreamAdapterData.profileSleepEvent.isNap() -> {
                holder.iconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_dream_sock_history_sleep_day
                    )
                )
                String.format(
                    holder.itemView.context.resources.getString(R.string.dream_sessions_daytime_nap),
                    firstName
                )
            }
            else -> {
                holder.iconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_dream_sock_history_sleep_night
                    )
                )
                String.format(
                    holder.itemView.context.resources.getString(R.string.dream_sessions_night_time_sleep),
                    firstName
                )
            }
        }
        holder.titleTextView.text = sessionTitle

        // The listener is replaced on every bind so a recycled row opens the session it now shows.
        // The computed title is passed so the detail screen uses the same text.
        holder.listItemLayout.setOnClickListener { view ->
            openSleepHistory(profileSleepEventDreamAdapterData, sessionTitle, view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun openSleepHistory(
        profileSleepEventDreamAdapterData: SleepSessionItem,
        sleepSessionTitle: String,
        view: View
    ) {
        // Logs the tap before dispatching the navigation.
        RoutineAnalytics.logRoutineEventTapped(
            entryPoint = RoutineEntryPoint.ROUTINE_LIST,
            sessionType = SessionType.SLEEP
        )
        // Navigation happens through a store dispatch. The detail state carries the event itself
        // and the row's title.
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowHistoryScreen(
                SleepGraphState.DreamEventSleepDetail(
                    event = profileSleepEventDreamAdapterData.profileSleepEvent,
                    sleepEventDetailsTitle = sleepSessionTitle
                )
            )
        )
    }

    /**
     * Events keep the order they are given in, and those failing isProfileSleepEvent produce no
     * row. lastSessionDate holds the last non-empty label, so duplicate suppression compares only
     * against labels that were actually shown.
     */
    fun updateSessions(oneDayProfileEventSessions: List<SleepEvent>) {
        var lastSessionDate = ""
        var currentSessionDate = ""
        items.clear()
        for (profileSleepEvent in oneDayProfileEventSessions) {
            if (profileSleepEvent.isProfileSleepEvent()) {

                val startTimeCalendar =
                    Calendar.getInstance().apply {
                        time = profileSleepEvent.startTimeAsDate
                    }
                val endTimeCalendar =
                    if (profileSleepEvent.endTimeAsDate != null) Calendar.getInstance()
                        .apply {
                            time = profileSleepEvent.endTimeAsDate!!
                        } else null

                val startMonth = startTimeCalendar.monthIndex()
                val startDay = startTimeCalendar.dayOfMonth()

                val endMonth = endTimeCalendar?.monthIndex()
                val endDay = endTimeCalendar?.dayOfMonth()

                // Same day, or no end time (an ongoing session), gives the start's formatDayString
                // alone. The same month with different days gives the start's label, then "-" and
                // endDay. Different months join both full labels with "-".
                currentSessionDate =
                    if (endMonth == null || endDay == null || (startMonth == endMonth && startDay == endDay)) {
                        startTimeCalendar.formatDayString()
                    } else if (startMonth == endMonth && startDay != endDay) {
                        startTimeCalendar.formatDayString() + "-" + endDay
                    } else {
                        startTimeCalendar.formatDayString() + "-" + endTimeCalendar!!.formatDayString()
                    }

                // The date is shown only on the first session of a run with the same date
                if (currentSessionDate == lastSessionDate) {
                    currentSessionDate = ""
                }
                // Blanked labels never update lastSessionDate. So in three sessions that share a
                // label, only the first shows it.
                if (currentSessionDate.isNotEmpty()) {
                    lastSessionDate = currentSessionDate
                }

                // sessionTimes comes from the event's sessionTimeString and is always shown, even
                // when the date is blank.
                items.add(
                    SleepSessionItem(
                        profileSleepEvent,
                        sessionDates = currentSessionDate,
                        sessionTimes = profileSleepEvent.sessionTimeString()
                    )
                )
            }


        }
    }



}
