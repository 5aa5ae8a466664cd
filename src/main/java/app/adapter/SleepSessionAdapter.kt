/*
 * Turns one day's sleep sessions and a notification-history map into collapsible list rows, each
 * with a date label, a duration text, an expanded flag and three alert counts. setSleepSessions
 * builds the row list from the sock alerts it finds and the sessions' time spans, and
 * onBindViewHolder draws one row from that list. Both read context, which is only assigned in
 * onAttachedToRecyclerView, so the adapter has to be attached before either runs. Tapping a row
 * header flips that row's expanded flag and rebinds every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.SleepQualityMapper
import app.audio.DeviceInfo
import app.databinding.SleepSessionListItemBinding
import app.flow.state.CameraAction2
import app.session.DreamSessionType
import app.sleep.SleepSession
import app.ui.formatSleepMinutes
import app.ui.sessionTimeString
import app.util.CalendarUtils
import app.util.formatDayString
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import java.util.Calendar

/**
 * SleepSessionAdapter is the controller RecyclerView that shows the [SleepSession] items.
 */
class SleepSessionAdapter() : RecyclerView.Adapter<SleepSessionAdapter.SleepSessionViewHolder>() {
    /**
     * Lateinit: reading it before onAttachedToRecyclerView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var recyclerView: View? = null
    /**
     * Holds one entry per session, in input order, and list positions index it directly. Entries
     * are mutable, so expanded states last until the next setSleepSessions call.
     */
    private val sleepSessionAdapterDataList: MutableList<SleepSessionAdapterData> = mutableListOf()
    private var notificationsHistoryMap: Map<String, Reference.NotificationsHistory> = emptyMap()

    inner class SleepSessionViewHolder(val binding: SleepSessionListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rebuilds the rows: it merges alert timestamps from every sock, then builds a date label, a
     * duration text and alert counts for each session.
     */
    fun setSleepSessions(
        oneDaySleepSessions: List<SleepSession>,
        notificationsHistoryMap: Map<String, Reference.NotificationsHistory>
    ) {
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        sleepSessionAdapterDataList.clear()

        // Keys are alert timestamps, later cast to Long and compared against session seconds.
        // Because putAll merges across socks, two socks reporting the same timestamp leave one
        // entry, and the later value wins.
        val oneDayLowOxygenHashMap : HashMap<Any, Any> = HashMap()
        val oneDayLowHeartRateHashMap : HashMap<Any, Any> = HashMap()
        val oneDayHighHeartRateHashMap : HashMap<Any, Any> = HashMap()

        for (entry in notificationsHistoryMap) {
            for (serviceNotificationsHistory in entry.value.serviceNotificationsHistory) {
                val deviceInfo: DeviceInfo = serviceNotificationsHistory.value.info
                // The safe cast gives null instead of throwing when the device info is not a sock.
                val sockDeviceInfo: DeviceInfo.SockDeviceInfo? = deviceInfo as? DeviceInfo.SockDeviceInfo
                // Every sock contributes its alerts. Devices that are not socks fail the cast to
                // null and are skipped.
                if (sockDeviceInfo is DeviceInfo.SockDeviceInfo.SockDeviceState || sockDeviceInfo?.isSockDevice() == true) {
                    oneDayLowOxygenHashMap.putAll(serviceNotificationsHistory.value.lowOxygen)
                    oneDayLowHeartRateHashMap.putAll(serviceNotificationsHistory.value.lowHeartRate)
                    oneDayHighHeartRateHashMap.putAll(serviceNotificationsHistory.value.highHeartRate)
                }
            }
        }

        // Holds the last label shown. Because it starts empty, the first session with a non-empty
        // label always shows it.
        var previousDateString = ""

        for (sleepSession in oneDaySleepSessions) {
            val start = sleepSession.startTime
            val end = sleepSession.endTime
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            // Session times are in seconds, and Calendar needs milliseconds.
            startCalendar.timeInMillis = start * 1000
            endCalendar.timeInMillis = end * 1000
            val startDayOfMonth = CalendarUtils.dayOfMonth(startCalendar)
            val startMonth = CalendarUtils.month(startCalendar)
            val endDayOfMonth = CalendarUtils.dayOfMonth(endCalendar)
            val endMonth = CalendarUtils.month(endCalendar)
            // Worked example: a session from the 3rd at 20:00 to the 4th at 06:00 has different
            // days, so it takes the else branch and gets both formatted days joined by "-". A
            // session on the 5th of one month to the 5th of the next takes the middle branch and
            // appends the raw endMonth value.
            val dateString = when {
                startDayOfMonth == endDayOfMonth && startMonth == endMonth -> {
                    // start and end is the same day, No need to repeat the end day of month
                    startCalendar.formatDayString()
                }

                startDayOfMonth == endDayOfMonth && startMonth != endMonth -> {
                    // same day of month in a different month, only the end month is appended
                    startCalendar.formatDayString() + "-" + endMonth
                }

                else -> {
                    // start and end is on a different day, need to repeat the end day of month
                    startCalendar.formatDayString() + "-" + endCalendar.formatDayString()
                }
            }
            // If the date is the same as previous day, don't show any dateString. If the time is different between the
            // shown date, the user would still have access to it from the sessions' time in the collapsed view.
            val displayDateString = if (dateString != previousDateString) dateString else ""
            // Integer division truncates partial minutes: 5430 s becomes 90, and the 30 s
            // remainder is dropped.
            val minutesBetweenDates = (end.minus(start) / 60).toInt()
            val durationText = sleepSession.sessionTimeString() + " (" + minutesBetweenDates.formatSleepMinutes(context
            ) + ")"
            // The label is only blank when it equals previousDateString, so skipping the update
            // then leaves the value unchanged.
            if (displayDateString != "") {
                previousDateString = displayDateString
            }
            // The range is inclusive at both ends, so an alert exactly at a shared boundary counts
            // toward both adjacent sessions. A key that is not a Long throws ClassCastException.
            val lowOxygenCount = oneDayLowOxygenHashMap.count { it.key as Long in start..end }
            val lowHeartRateCount = oneDayLowHeartRateHashMap.count { it.key as Long in start..end }
            val highHeartRateCount = oneDayHighHeartRateHashMap.count { it.key as Long in start..end }

            // Every row starts collapsed, so a rebuild discards the expanded states set by the
            // user.
            sleepSessionAdapterDataList.add(
                SleepSessionAdapterData(
                    sleepSession,
                    displayDateString,
                    durationText,
                    false,
                    lowOxygenCount,
                    lowHeartRateCount,
                    highHeartRateCount
                )
            )
        }
        this.notificationsHistoryMap = notificationsHistoryMap
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val viewBinding: SleepSessionListItemBinding =
            SleepSessionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SleepSessionViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val sleepSessionAdapterData = sleepSessionAdapterDataList[position]
        // Counts only light plus deep sleep, leaving awake minutes out. For example, 300 + 120
        // gives 420.
        val totalDuration = sleepSessionAdapterData.sleepSession.lightSleepMinutes + sleepSessionAdapterData.sleepSession.deepSleepMinutes

        val layout = holder.binding

        // Start Day
        if (sleepSessionAdapterData.dateString.isEmpty()) {
            // GONE frees the label's space, so rows that repeat a date sit tighter.
            layout.startDayText.visibility = View.GONE
        } else {
            layout.startDayText.visibility = View.VISIBLE
            layout.startDayText.text = sleepSessionAdapterData.dateString
        }

        // Settings & Info Icons
        if (position == 0) {
            layout.settingsIcon.visibility = View.VISIBLE
            layout.infoIcon.visibility = View.VISIBLE

            // Opens the info screen by dispatching a navigation action to the app-wide store.
            layout.infoIcon.setOnClickListener {
                GalbeLiaApp.store
                    .dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Info))
            }
        } else {
            layout.settingsIcon.visibility = View.GONE
            layout.infoIcon.visibility = View.GONE
        }

        // Title Text
        val sessionText = sleepSessionAdapterData.durationText
        val sessionIconRes = sessionIconRes(sleepSessionAdapterData.sleepSession.sessionType)
        val sessionTextRes = sessionTextRes(sleepSessionAdapterData.sleepSession.sessionType)


        layout.sessionTimeText.text = sessionText
        layout.sessionTypeText.text = context.getText(sessionTextRes)
        // Current sessions have no icon. INVISIBLE keeps the icon's space, so the text stays
        // aligned, and any drawable left from a recycled row stays hidden.
        if (sessionIconRes != null) {
            layout.sessionTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, sessionIconRes))
        }
        layout.sessionTypeIcon.visibility = if (sessionIconRes == null) View.INVISIBLE else View.VISIBLE

        // The alert box shows in both collapsed and expanded states whenever any count is
        // non-zero.
        if (sleepSessionAdapterData.lowOxygenCount == 0 && sleepSessionAdapterData.lowHeartRateCount == 0 && sleepSessionAdapterData.highHeartRateCount == 0) {
            layout.alertsLayout.visibility = View.GONE
        } else {
            layout.alertsLayout.visibility = View.VISIBLE
        }

        if (sleepSessionAdapterData.expanded) {
            // The down chevron marks an expanded row, and the up chevron marks a collapsed one.
            layout.expandChevron.setImageDrawable(
                ContextCompat.getDrawable(
                    GalbeLiaApp.instance.applicationContext, R.drawable.ic_down_chevron
                )
            )
            layout.expandedLayout.visibility = View.VISIBLE
            // Expanded
            layout.totalSleepText.text = totalDuration.formatSleepMinutes(context)
            val quality = sleepSessionAdapterData.sleepSession.sleepQuality
            layout.sleepQualityText.text = context.getString(SleepQualityMapper.getQualityLabelRes(quality))
            layout.awakeTimeText.text = sleepSessionAdapterData.sleepSession.awakeMinutes.formatSleepMinutes(context)
            layout.wakingsText.text = sleepSessionAdapterData.sleepSession.wakingsCount.toString()
            layout.longestSleepText.text = sleepSessionAdapterData.sleepSession.longestSleepMinutes.formatSleepMinutes(context)
            // Set up the alert box
            if (sleepSessionAdapterData.lowOxygenCount > 0) {
                layout.lowOxygenIcon.visibility = View.VISIBLE
                layout.lowOxygenCountText.visibility = View.VISIBLE
                layout.lowOxygenCountText.text = sleepSessionAdapterData.lowOxygenCount.toString()
            } else {
                layout.lowOxygenIcon.visibility = View.GONE
                layout.lowOxygenCountText.visibility = View.GONE
            }

            if (sleepSessionAdapterData.lowHeartRateCount > 0) {
                layout.lowHeartRateIcon.visibility = View.VISIBLE
                layout.lowHeartRateCountText.visibility = View.VISIBLE
                layout.lowHeartRateCountText.text = sleepSessionAdapterData.lowHeartRateCount.toString()
            } else {
                layout.lowHeartRateIcon.visibility = View.GONE
                layout.lowHeartRateCountText.visibility = View.GONE
            }
            if (sleepSessionAdapterData.highHeartRateCount > 0) {
                layout.highHeartRateIcon.visibility = View.VISIBLE
                layout.highHeartRateCountText.visibility = View.VISIBLE
                layout.highHeartRateCountText.text = sleepSessionAdapterData.highHeartRateCount.toString()
            } else {
                layout.highHeartRateIcon.visibility = View.GONE
                layout.highHeartRateCountText.visibility = View.GONE
            }

        } else {
            layout.expandChevron.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_up_chevron))
            layout.expandedLayout.visibility = View.GONE
        }

        // Tags the root view with the row's data object.
        layout.root.tag = sleepSessionAdapterData
        // The listener captures this row's data object and flips its expanded flag in place.
        // notifyDataSetChanged then rebinds every row, not just this one.
        layout.headerLayout.setOnClickListener {
            sleepSessionAdapterData.expanded = !sleepSessionAdapterData.expanded
            notifyDataSetChanged()
        }
    }

    /**
     * Supplies the context used for formatting and resources; this must happen before any
     * setSleepSessions or bind call.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Only the view reference is cleared; context keeps the last recycler's context.
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return sleepSessionAdapterDataList.size
    }

    /**
     * Unknown falls back to the night icon, and Current returns null, meaning no icon.
     */
    private fun sessionIconRes(sleepType: DreamSessionType): Int? {
        return when (sleepType) {
            DreamSessionType.Night -> R.drawable.ic_history_sleep_night
            DreamSessionType.Nap -> R.drawable.ic_history_sleep_day
            DreamSessionType.Current -> null
            DreamSessionType.Unknown -> R.drawable.ic_history_sleep_night
        }
    }

    /**
     * Unknown shares the night-time label, so it looks the same as Night in the list.
     */
    private fun sessionTextRes(sleepType: DreamSessionType): Int {
        return when (sleepType) {
            DreamSessionType.Night -> R.string.sleep_sessions_night_time_sleep
            DreamSessionType.Nap -> R.string.sleep_sessions_daytime_nap
            DreamSessionType.Current -> R.string.sleep_sessions_current
            DreamSessionType.Unknown -> R.string.sleep_sessions_night_time_sleep
        }
    }
}
