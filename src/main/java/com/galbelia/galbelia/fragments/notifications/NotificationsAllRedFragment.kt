/*
 * Shows a red-alert history list for sock devices, driven by the app store. newState picks the
 * notification histories of the selected monitoree, or of all monitorees when none is selected,
 * and updateNotifications merges their low-oxygen, low-heart-rate and high-heart-rate records into
 * red items sorted newest first, with section subtitles. onStart builds a fresh adapter and clears
 * the cached map before subscribing, so the first state that arrives always causes a rebuild.
 * onStop unsubscribes and detaches the adapter. The back button and back press both dispatch the
 * same navigation action.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NotificationHistoryAdapter
import app.audio.DeviceInfo
import app.databinding.FragmentNotificationAllRedBinding
import app.flow.state.NotificationRoute
import app.preferences.StateListener
import app.redux.AppState2
import app.util.CalendarUtils
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.sleep.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class NotificationsAllRedFragment :
    OwletFragment(R.layout.fragment_notification_all_red),
    StateListener<AppState2> {

    /**
     * Histories map from the last state that was handled; newState compares against it to skip
     * redundant rebuilds, and null forces the next state to rebuild.
     */
    private var monitoreeHistories: HashMap<String, Reference.NotificationsHistory>? =
        null

    /**
     * Id of the monitoree whose histories are listed; null when none is selected, in which case
     * every monitoree's histories are combined.
     */
    private var shownMonitoreeId: String? = null

    /**
     * Day of year of the previous older-than-five-days item, used to decide whether the next one
     * gets a month subtitle; reset to 0 at the start of each rebuild.
     */
    private var lastDayOfYear: Int = 0

    private val binding by viewBinding(FragmentNotificationAllRedBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(): NotificationsAllRedFragment {
            return NotificationsAllRedFragment().apply {
                // The fragment takes no arguments, so the bundle stays empty.
                arguments = Bundle()
            }
        }
    }

    /**
     * Flattened histories of the qualifying sock devices, cleared and refilled on each rebuild.
     */
    private var notificationHistories = arrayListOf<ServiceNotificationsHistory>()

    private fun updateNotifications(selectedMonitoreeNotificationsHistoryMap: Map<String, Reference.NotificationsHistory>) {
        /* rebuild from the given map only, so entries of other monitorees do not linger */
        notificationHistories.clear()
        lastDayOfYear = 0

        /* populate list with all notification histories of red-alert sock devices */
        selectedMonitoreeNotificationsHistoryMap.entries.forEach { historyMapEntry ->
            historyMapEntry.value.serviceNotificationsHistory.entries
                .forEach foreach_serviceNotificationsEntry@{ serviceNotificationsEntry: MutableMap.MutableEntry<Long, ServiceNotificationsHistory> ->
                    val deviceInfo = serviceNotificationsEntry.value.info
                    /* only add hrs and spo2 notifications for red */
                    if (deviceInfo is DeviceInfo.SockDeviceInfo && (deviceInfo is DeviceInfo.SockDeviceInfo.Legacy || deviceInfo.isSockDevice()))
                        // Legacy sock entries always qualify, other sock entries only when
                        // isSockDevice() is true, and entries that are not SockDeviceInfo are
                        // dropped.
                        notificationHistories.add(serviceNotificationsEntry.value)
                }
        }

        /* combine notification records */
        val totalLowOxygenMap = hashMapOf<Long, Long>()
        // Keys are timestamps, so records with the same key from different devices collapse into a
        // single item; only the keys are used below.
        val totalLowHeartRateMap = hashMapOf<Long, Long>()
        val totalHighHeartRateMap = hashMapOf<Long, Long>()

        notificationHistories.forEach {
            totalLowOxygenMap.putAll(it.lowOxygen)
            totalLowHeartRateMap.putAll(it.lowHeartRate)
            totalHighHeartRateMap.putAll(it.highHeartRate)
        }

        /* convert notification records to items for adapter */
        var list: MutableList<NotificationHistoryAdapter.NotificationHistoryItem> = mutableListOf()
        // Each map key becomes the item's date, read later as epoch seconds since it is multiplied
        // by 1000 to build a Date.
        totalLowOxygenMap.entries.forEach {
            list.add(
                NotificationHistoryAdapter.NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    NotificationHistoryAdapter.Companion.SockNotificationCategory.LowOxygen,
                    it.key
                )
            )
        }

        totalLowHeartRateMap.entries.forEach {
            list.add(
                NotificationHistoryAdapter.NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    NotificationHistoryAdapter.Companion.SockNotificationCategory.LowHeartRate,
                    it.key
                )
            )
        }

        totalHighHeartRateMap.entries.forEach {
            list.add(
                NotificationHistoryAdapter.NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    NotificationHistoryAdapter.Companion.SockNotificationCategory.HighHeartRate,
                    it.key
                )
            )
        }

        // sort in descending order by timestamp
        list = list.sortedByDescending { it.notificationDateEpoch }.toMutableList()

        // One calendar is reused for every item, which only needs its day of year.
        val calendar = Calendar.getInstance().apply { timeZone = TimeZone.getDefault() }

        // Cutoff five days before now in epoch seconds, matching the unit of the item timestamps.
        val fiveDaysAgoEpochSec =
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -5) }.timeInMillis / 1000L

        val dateFormat = SimpleDateFormat("MMMM yyyy").apply {
            timeZone = TimeZone.getDefault()
        }

        var firstSeenFiveDayLimit = false

        // The list is newest first, so recent items come first; only the first of them gets the
        // last-five-days header, and none of them changes lastDayOfYear. Each older item gets a
        // month-and-year subtitle when its day of year differs from the previous older item,
        // otherwise an empty one; for days 40, 40 and 38 that gives a header, a blank and a
        // header.
        list.forEach {
            if (it.notificationDateEpoch > fiveDaysAgoEpochSec) {
                if (!firstSeenFiveDayLimit) {
                    firstSeenFiveDayLimit = true
                    it.subtitle =
                        context?.resources?.getString(R.string.notifications_last_5_days) ?: "--"

                }
                return@forEach
            }
            calendar.time = Date(it.notificationDateEpoch * 1000L)
            CalendarUtils.dayOfYear(calendar).apply {
                if (this != lastDayOfYear) {
                    it.subtitle = dateFormat.format(Date(it.notificationDateEpoch * 1000L))
                } else {
                    it.subtitle = ""
                }
                lastDayOfYear = this
            }
        }

        /* update adapter with converted notification records */
        (binding.recyclerView.adapter as NotificationHistoryAdapter?)?.let {
            // The adapter is null after onStop, so a rebuild then changes no view.
            it.setItems(list)
            it.notifyDataSetChanged()
        }
    }

    private fun setUpRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = NotificationHistoryAdapter()
    }

    override fun newState(state: AppState2) {
        val newMap = state.core.firebaseDatabase.notificationsHistories
        val selectedMonitoree = state.appState.navigationState.selectedMonitoree
        // Only a change in the histories map or of the selected monitoree triggers a rebuild.
        if (newMap != monitoreeHistories || selectedMonitoree?.id != shownMonitoreeId) {
            monitoreeHistories = state.core.firebaseDatabase.notificationsHistories
            shownMonitoreeId = selectedMonitoree?.id
            var newSelectedMap: Map<String, Reference.NotificationsHistory> = newMap
            // With a monitoree selected, only the map entry keyed by its id is kept, so an unknown
            // id yields an empty list.
            selectedMonitoree?.id?.let { selectedMonitoreeId ->
                newSelectedMap = newSelectedMap.filterKeys {
                    it == selectedMonitoreeId
                }
            }

            updateNotifications(newSelectedMap)
        }
    }

    override fun onStart() {
        binding.run {
            super.onStart()

            backButton.setOnClickListener(this@NotificationsAllRedFragment::handleClick)
            /* need to null this to trigger update if already have state */
            monitoreeHistories = null

            setUpRecyclerView()

            // Subscribing last ensures the adapter and the cleared cache are in place before the
            // first state is delivered.
            GalbeLiaApp.store.subscribe(this@NotificationsAllRedFragment)
        }
    }

    override fun onStop() {
        binding.run {
            GalbeLiaApp.store.unsubscribe(this@NotificationsAllRedFragment)
            // Detaching the adapter makes later updateNotifications calls no-ops until the next
            // onStart sets up a new one.
            recyclerView.adapter = null

            super.onStop()
        }
    }

    private fun handleClick(view: View) {
        // The clicked view is ignored; the button behaves exactly like a back press.
        onBackPressed()
    }

    /**
     * Always reports the back press as handled after going back to the last five days.
     */
    override fun onBackPressed(): Boolean =
        GalbeLiaApp.store
            .dispatch(NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.Notifications))
                .let { true }
}
