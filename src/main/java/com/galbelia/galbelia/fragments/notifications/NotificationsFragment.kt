package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference.NotificationsHistory
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.sleep.R
import databinding.FragmentNotificationTabBinding
import app.audio.DeviceInfo.SockDeviceInfo
import kotlinx.coroutines.launch
import recyclerviewadapters.SockNotificationRecyclerViewAdapter
import recyclerviewadapters.SockNotificationRecyclerViewAdapter.NotificationHistoryItem
import recyclerviewadapters.SockNotificationRecyclerViewAdapter.SockNotification.SockNotificationCategory
import app.flow.state.NotificationRoute
import app.ui.getSockServices
import app.redux.AppState2
import app.preferences.StateListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class NotificationsFragment : OwletFragment(R.layout.fragment_notification_tab), StateListener<AppState2> {

    companion object {
        @JvmStatic
        fun newInstance() = NotificationsFragment().apply {
            arguments = Bundle()
        }
    }

    private val binding by viewBinding(FragmentNotificationTabBinding::bind)

    private val notificationHistories = ArrayList<ServiceNotificationsHistory>()

    private var lastNotificationsHistory: HashMap<String, NotificationsHistory>? = null

    override fun onStart() {
        super.onStart()

        // Cleared so that the first state after a restart always redraws into the adapter that
        // setupViews creates next.
        lastNotificationsHistory = null

        setupViews()

        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        // Unsubscribe before dropping the adapters so no state arrives while the lists have none;
        // onStart attaches fresh ones.
        GalbeLiaApp.store.unsubscribe(this)

        binding.notificationsList.adapter = null
        binding.monitoreeList.adapter = null

        super.onStop()
    }

    override fun newState(state: AppState2) {
        val notificationsHistoryMap = state.cloud.notifications.histories
        // The histories map is compared by equality, so a state that leaves notification histories
        // unchanged skips the whole redraw.
        if (notificationsHistoryMap == lastNotificationsHistory) {
            return
        }

        lastNotificationsHistory = state.cloud.notifications.histories
        val selectedMonitoree = state.monitoring.selectedMonitoree?.id

        val monitorMonitoree = !state.cloud.notifications.getSockServices(
            selectedMonitoree
        ).isNullOrEmpty()

        // lifecycleScope runs on the main thread and is cancelled with the view owner, so binding
        // is touched only there.
        lifecycleScope.launch {
            if (state.cloud.notifications.dsns.isNotEmpty() && monitorMonitoree) {
                if (monitorMonitoree) {
                    showMonitoreeNotifications(
                        monitoreeCount = notificationsHistoryMap.size,
                        selectedMonitoreeId = selectedMonitoree,
                        notificationsHistoryMap = notificationsHistoryMap
                    )
                    binding.notificationsContent.visibility = View.VISIBLE
                    binding.noNotificationsView.visibility = View.GONE
                }
            } else {
                binding.noNotificationsView.visibility = View.VISIBLE
                binding.notificationsContent.visibility = View.GONE
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            historyButton.setOnClickListener { openNotificationsHistory(it) }

            notificationsList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = SockNotificationRecyclerViewAdapter()
            }
        }
    }

    private fun showMonitoreeNotifications(
        monitoreeCount: Int,
        selectedMonitoreeId: String?,
        notificationsHistoryMap: HashMap<String, NotificationsHistory>
    ) {
        with(binding) {
            if (monitoreeCount >= 1) {
                var map = notificationsHistoryMap
                // With no monitoree selected, every monitoree's history is shown.
                if (selectedMonitoreeId != null) {
                    // filter returns a LinkedHashMap, which is a HashMap subclass, so this cast
                    // holds.
                    map = notificationsHistoryMap
                        .filter { it.key == selectedMonitoreeId } as HashMap<String, NotificationsHistory>
                }

                updateNotificationsList(map)
            } else {
                notificationsList.visibility = View.GONE
                emptyState.visibility = View.VISIBLE
            }
        }
    }

    private fun updateNotificationsList(selectedMonitoreeNotificationsHistoryMap: Map<String, NotificationsHistory>) =
        with(binding) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -5)
            // Notification keys are epoch seconds
            val fiveDaysAgo = calendar.timeInMillis / 1000
            fun isFiveDaysAgo(x: Long): Boolean {
                // Inclusive: a notification exactly at the cutoff is kept.
                return x >= fiveDaysAgo
            }

            selectedMonitoreeNotificationsHistoryMap.forEach { notificationsHistory ->
                notificationsHistory.value.serviceNotificationsHistory.forEach {
                    // Legacy socks are always included. Other socks count only when online. Info
                    // that is not a SockDeviceInfo casts to null and is dropped.
                    when (val info = it.value.info as? SockDeviceInfo) {
                        is SockDeviceInfo.Legacy -> {
                            this@NotificationsFragment.notificationHistories += it.value
                        }
                        else -> {
                            if (info != null && info.isOnline()) {
                                this@NotificationsFragment.notificationHistories += it.value
                            }
                        }
                    }
                }
            }

            val lowOxygenMap = HashMap<Long, Int>()
            val lowHeartRateMap = HashMap<Long, Int>()
            val highHeartRateMap = HashMap<Long, Int>()
            val sockOffMap = HashMap<Long, Int>()
            val lowIntegrityMap = HashMap<Long, Int>()
            val sockDisconnectedMap = HashMap<Long, Int>()

            var notificationsCount = 0

            notificationHistories.forEach {
                with(it) {
                    // The badge count covers all oxygen and heart-rate entries with no five-day
                    // filter, and leaves out sock-off, integrity and disconnect entries.
                    notificationsCount +=
                        lowOxygen.count() + lowHeartRate.count() + highHeartRate.count()

                    // Keys are timestamps, so two histories with the same timestamp in one
                    // category collapse into a single entry.
                    lowOxygenMap += lowOxygen.filterKeys(::isFiveDaysAgo)
                    lowHeartRateMap += lowHeartRate.filterKeys(::isFiveDaysAgo)
                    highHeartRateMap += highHeartRate.filterKeys(::isFiveDaysAgo)
                    sockOffMap += sockOff.filterKeys(::isFiveDaysAgo)
                    lowIntegrityMap += lowIntegrityRead.filterKeys(::isFiveDaysAgo)
                    sockDisconnectedMap +=
                        sockDisconnected.filterKeys(::isFiveDaysAgo)
                }
            }

            class PriorityComparator : Comparator<NotificationHistoryItem> {
                /**
                 * b before a sorts newest first.
                 */
                override fun compare(a: NotificationHistoryItem, b: NotificationHistoryItem) =
                    compareValues(b.dateEpochMillis, a.dateEpochMillis)
            }

            val historyList = mutableListOf<NotificationHistoryItem>()
            lowOxygenMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.LowOxygen,
                    dateEpochMillis = it.key
                ))
            }

            lowHeartRateMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.LowHeartRate,
                    dateEpochMillis = it.key
                ))
            }

            highHeartRateMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.HighHeartRate,
                    dateEpochMillis = it.key
                ))
            }

            // Sock-off and low-integrity both map to SockPlacement, so adjacent ones merge into
            // one row below.
            sockOffMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                    SockNotificationCategory.SockPlacement,
                    dateEpochMillis = it.key
                ))
            }

            lowIntegrityMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                    SockNotificationCategory.SockPlacement,
                    dateEpochMillis = it.key
                ))
            }

            sockDisconnectedMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_blue),
                    SockNotificationCategory.SockRange,
                    dateEpochMillis = it.key
                ))
            }

            notificationsCount.also {
                notificationsBadge.visibility = if (it > 0) View.VISIBLE else View.GONE
            }

            if (historyList.isEmpty()) {
                notificationsList.visibility = View.GONE
                emptyState.visibility = View.VISIBLE
            } else {
                notificationsList.visibility = View.VISIBLE
                emptyState.visibility = View.GONE

                var lastNotification = NotificationHistoryItem()

                val sockNotificationsSorted = mutableListOf<NotificationHistoryItem>()

                // Consecutive notifications of the same category are merged into one row,
                // except for the categories that are always listed separately
                historyList.sortedWith(
                    PriorityComparator()
                ).forEach { thisNotification ->
                    if (NotificationHistoryItem.categories.contains(thisNotification.sockCategory)
                    ) {
                        // Categories in this set always get their own row and are never merged.
                        sockNotificationsSorted.add(thisNotification)
                    } else if (thisNotification.sockCategory == lastNotification.sockCategory) {
                        // Merging only increments the count on the row already added for the
                        // newest item of the run. The current item itself is not added.
                        sockNotificationsSorted.last()
                            .apply { contiguousCount++ }
                    } else {
                        sockNotificationsSorted.add(thisNotification)
                    }

                    // historyList is non-empty here, so at least one history was collected and
                    // index 0 exists. Every row gets the first history's dsn.
                    thisNotification.dsnLabel = notificationHistories[0].dsn

                    lastNotification = thisNotification
                }

                notificationsList.adapter?.let {
                    (it as SockNotificationRecyclerViewAdapter).setItems(sockNotificationsSorted)
                    // The whole list is replaced, so a full refresh is signalled.
                    it.notifyDataSetChanged()
                }
            }
        }

    private fun openNotificationsHistory(v: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.History)
        )
    }
}
