/*
 * Shows the sock notifications of the last five days, either for the selected child or for all
 * children when none is selected, and keeps that list in step with the app's store. Between
 * onStart and onStop the fragment is subscribed to GalbeLiaApp.store, and each new AppState2
 * reaches newState. newState skips any state whose histories and selection match the last ones
 * drawn. A changed state flows through showMonitoreeNotifications to updateNotificationsList,
 * which gathers recent entries per category, sorts them newest first, merges runs of the same
 * category and hands the rows to the adapter. The history button dispatches a navigation action
 * rather than changing screens itself.
 */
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
import app.databinding.FragmentNotificationTabBinding
import app.audio.DeviceInfo.SockDeviceInfo
import kotlinx.coroutines.launch
import app.adapter.NotificationHistoryAdapter as SockNotificationRecyclerViewAdapter
import app.adapter.NotificationHistoryAdapter.NotificationHistoryItem
import app.adapter.NotificationHistoryAdapter.Companion.SockNotificationCategory
import app.flow.state.NotificationRoute
import app.ui.getSockServices
import app.redux.AppState2
import app.preferences.StateListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class NotificationsFragment : OwletFragment(R.layout.fragment_notification_tab), StateListener<AppState2> {

    companion object {
        /**
         * Builds the fragment with an empty argument Bundle; it reads no arguments itself.
         */
        @JvmStatic
        fun newInstance() = NotificationsFragment().apply {
            arguments = Bundle()
        }
    }

    private val binding by viewBinding(FragmentNotificationTabBinding::bind)

    /**
     * Holds the sock histories behind the current list; it is cleared and refilled on each redraw.
     */
    private val notificationHistories = ArrayList<ServiceNotificationsHistory>()

    /**
     * The histories map last drawn, kept for change detection; null means nothing has been drawn
     * since onStart.
     */
    private var lastNotificationsHistory: HashMap<String, NotificationsHistory>? = null

    /**
     * The selected child id last drawn; null also stands for "all children".
     */
    private var lastSelectedMonitoree: String? = null

    override fun onStart() {
        super.onStart()

        // Forgetting the last map makes the first state after subscribing always redraw, even if
        // it matches what was shown before the stop.
        lastNotificationsHistory = null

        // Views and the adapter are set up before subscribing, so any state delivered afterwards
        // finds an adapter to fill.
        setupViews()

        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        // Unsubscribing first means no further state arrives while the adapters are being
        // detached.
        GalbeLiaApp.store.unsubscribe(this)

        binding.notificationsList.adapter = null
        binding.monitoreeList.adapter = null

        super.onStop()
    }

    override fun newState(state: AppState2) {
        val notificationsHistoryMap = state.core.firebaseDatabase.notificationsHistories
        val selectedMonitoree = state.appState.navigationState.selectedMonitoree?.id
        // The histories map is compared by equality, so a state that leaves notification histories
        // and the selected child unchanged skips the whole redraw.
        if (notificationsHistoryMap == lastNotificationsHistory && selectedMonitoree == lastSelectedMonitoree) {
            return
        }

        lastNotificationsHistory = state.core.firebaseDatabase.notificationsHistories
        lastSelectedMonitoree = selectedMonitoree

        // True only when the selected id has at least one sock service; a null or empty result
        // hides the notifications.
        val monitorMonitoree = !state.core.firebaseDatabase.getSockServices(
            selectedMonitoree
        ).isNullOrEmpty()

        // View changes run in the fragment's lifecycle scope, using the values read from this
        // state.
        lifecycleScope.launch {
            // Content is shown only when there is at least one device and the selected child has
            // sock services; otherwise the no-notifications view replaces it.
            if (state.core.firebaseDatabase.devices.isNotEmpty() && monitorMonitoree) {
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

    /**
     * monitoreeCount is the number of children with a history entry, and zero shows the empty
     * state. A selected id narrows the map to that one child, and if that child has no entry the
     * filtered map is empty and leads to the empty state. With no selection, the entries of all
     * children are combined.
     */
    private fun showMonitoreeNotifications(
        monitoreeCount: Int,
        selectedMonitoreeId: String?,
        notificationsHistoryMap: HashMap<String, NotificationsHistory>
    ) {
        with(binding) {
            if (monitoreeCount >= 1) {
                var map = notificationsHistoryMap
                if (selectedMonitoreeId != null) {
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
            // Example: if now is second 1,000,000, five days back is 1,000,000 − 432,000 =
            // 568,000, and only keys at or after 568,000 are kept (DST shifts can move this by an
            // hour).
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -5)
            // Notification keys are epoch seconds
            val fiveDaysAgo = calendar.timeInMillis / 1000
            // Despite the name, this is true for any key inside the last five days, not only for
            // keys exactly five days old.
            fun isFiveDaysAgo(x: Long): Boolean {
                return x >= fiveDaysAgo
            }

            // Rebuilt from the current histories on every redraw, so rows are not repeated.
            notificationHistories.clear()
            selectedMonitoreeNotificationsHistoryMap.forEach { notificationsHistory ->
                notificationsHistory.value.serviceNotificationsHistory.forEach {
                    // Legacy socks are always included, and so are the other socks. Info that is not a
                    // SockDeviceInfo casts to null and is dropped.
                    when (val info = it.value.info as? SockDeviceInfo) {
                        is SockDeviceInfo.Legacy -> {
                            this@NotificationsFragment.notificationHistories += it.value
                        }
                        else -> {
                            if (info != null && info.isSockDevice()) {
                                this@NotificationsFragment.notificationHistories += it.value
                            }
                        }
                    }
                }
            }

            // Each notification time keeps the dsn of the sock that sent it.
            val lowOxygenMap = HashMap<Long, String>()
            val lowHeartRateMap = HashMap<Long, String>()
            val highHeartRateMap = HashMap<Long, String>()
            val sockOffMap = HashMap<Long, String>()
            val lowIntegrityMap = HashMap<Long, String>()
            val sockDisconnectedMap = HashMap<Long, String>()

            var notificationsCount = 0

            notificationHistories.forEach {
                with(it) {
                    // The badge count covers the oxygen and heart-rate entries of the same five days
                    // as the rows, and leaves out sock-off, integrity and disconnect entries.
                    notificationsCount += lowOxygen.filterKeys(::isFiveDaysAgo).size +
                        lowHeartRate.filterKeys(::isFiveDaysAgo).size + highHeartRate.filterKeys(::isFiveDaysAgo).size

                    // Each kept time is mapped to the dsn of the history it came from. When two
                    // socks share a time in one category, only the later one's dsn remains, while
                    // the badge count above still counts both.
                    lowOxygenMap += lowOxygen.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                    lowHeartRateMap += lowHeartRate.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                    highHeartRateMap += highHeartRate.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                    sockOffMap += sockOff.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                    lowIntegrityMap += lowIntegrityRead.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                    sockDisconnectedMap +=
                        sockDisconnected.filterKeys(::isFiveDaysAgo).mapValues { dsn }
                }
            }

            // Orders items by notification time, newest first, so runs of a category are runs in
            // time.
            class PriorityComparator : Comparator<NotificationHistoryItem> {
                override fun compare(a: NotificationHistoryItem, b: NotificationHistoryItem) =
                    compareValues(b.notificationDateEpoch, a.notificationDateEpoch)
            }

            val historyList = mutableListOf<NotificationHistoryItem>()
            // Red marks the oxygen and heart-rate rows, yellow the placement rows and blue the
            // out-of-range rows.
            lowOxygenMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.LowOxygen,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            lowHeartRateMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.LowHeartRate,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            highHeartRateMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_red),
                    SockNotificationCategory.HighHeartRate,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            sockOffMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                    SockNotificationCategory.SockPlacement,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            // Low-integrity reads share the SockPlacement category with sock-off entries, so
            // adjacent ones can merge into one row unless the adapter lists that category
            // separately.
            lowIntegrityMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                    SockNotificationCategory.SockPlacement,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            sockDisconnectedMap.forEach {
                historyList += (NotificationHistoryItem(
                    ContextCompat.getColor(requireContext(), R.color.alert_blue),
                    SockNotificationCategory.SockRange,
                    notificationDateEpoch = it.key,
                    dsn = it.value
                ))
            }

            // The badge depends only on the oxygen and heart-rate count, so it can be hidden while
            // placement or range rows are listed.
            notificationsCount.also {
                notificationsBadge.visibility = if (it > 0) View.VISIBLE else View.GONE
            }

            if (historyList.isEmpty()) {
                notificationsList.visibility = View.GONE
                emptyState.visibility = View.VISIBLE
            } else {
                notificationsList.visibility = View.VISIBLE
                emptyState.visibility = View.GONE

                // Holds the item visited just before, including items added as their own rows; it
                // starts as a default item.
                var lastNotification = NotificationHistoryItem()

                val sockNotificationsSorted = mutableListOf<NotificationHistoryItem>()

                // Consecutive notifications of the same category are merged into one row,
                // except for the categories that are always listed separately
                historyList.sortedWith(
                    PriorityComparator()
                ).forEach { thisNotification ->
                    if (SockNotificationRecyclerViewAdapter.categories.contains(thisNotification.sockNotificationCategory)
                    ) {
                        sockNotificationsSorted.add(thisNotification)
                    } else if (thisNotification.sockNotificationCategory == lastNotification.sockNotificationCategory) {
                        sockNotificationsSorted.last()
                            .apply { contiguousCount++ }
                    } else {
                        sockNotificationsSorted.add(thisNotification)
                    }

                    lastNotification = thisNotification
                }

                // With no adapter attached the rows are dropped; otherwise the whole list is
                // redrawn.
                notificationsList.adapter?.let {
                    (it as SockNotificationRecyclerViewAdapter).setItems(sockNotificationsSorted)
                    it.notifyDataSetChanged()
                }
            }
        }

    /**
     * Navigation goes through the store: the action asks for the History route of the
     * notifications tab.
     */
    private fun openNotificationsHistory(v: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationRoute.History)
        )
    }
}
