package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.NotificationRedFragment
import com.galbelia.galbelia.fragments.notifications.NotificationYellowFragment
import com.galbelia.galbelia.fragments.notifications.NotificationsAllRedFragment
import com.galbelia.galbelia.fragments.notifications.NotificationsFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.adapter.BabySwitchAdapter
import app.analytics2.RoutineBuilderEntryPoint
import app.databinding.CalendarDateSelectorHeaderBinding
import app.databinding.HistoryBinding
import com.galbelia.galbelia.fragments.calendar.CalendarViewPagerFragment
import app.flow.state.HomeSection
import app.audio.MonitoreeLookup
import app.flow.state.MonitoreeStatuses
import app.flow.state.NotificationRoute
import app.flow.state.SleepGraphState
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.bindSleepFab
import app.viewmodel.DreamSyncViewModel
import app.viewmodel.DreamSyncViewModel.DreamSyncEvent
import app.viewmodel.DreamSyncViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * Host fragment for the main “History” tab.
 *
 * Responsibilities:
 * - Shows a horizontal baby/monitoree switcher (or hides it if only one baby is linked).
 * - Swaps the bottom content between:
 *   - Overview
 *   - Graphs
 *   - Notifications
 *
 * Architecture notes:
 * - The selected tab is read from AppState2.navigation.history.
 * - This fragment observes the Redux store (StateListener) and swaps child fragments
 *   using FragmentManager + FragmentTransaction.
 * - A DreamSync ViewModel is collected while the view is started to react to
 *   sleep-event starts (snackbars, etc).
 */
class HistoryFragment : OwletFragment(R.layout.fragment_history), StateListener<AppState2> {

    /**
     * Which bottom-content page is currently displayed.
     */
    private var selectedTab: HomeSection? = null

    /**
     * Which screen the Notifications page shows (navigationState.notificationsTabScreen).
     */
    private var notificationsScreen: NotificationRoute? = null

    /**
     * The screen of navigationState.historyTabScreen last applied; a detail screen covers the page.
     */
    private var historyScreen: SleepGraphState? = null
    private var showsDetail = false

    /**
     * DreamSync ViewModel provided through Kodein.
     */
    private val viewModel: DreamSyncViewModel by viewModel()

    /**
     * Applies the selected tab to the UI by swapping the child fragment inside R.id.historyContainer.
     *
     * Behavior:
     * - If the tab is unchanged, it no-ops.
     * - Does nothing else for a null tab or when the container is not in the view yet.
     * - Uses childFragmentManager so the replaced fragment is nested in this fragment’s lifecycle tree.
     */
    private fun showTab(tab: HomeSection?) {
        // newState fires on every store update while subscribed, so this guard keeps the current
        // child fragment from being replaced and recreated each time.
        if (selectedTab == tab) return
        selectedTab = tab
        if (tab == null) return
        view?.findViewById<View>(R.id.historyContainer) ?: return

        // allowStateLoss lets the commit go through instead of throwing when a store callback
        // arrives after instance state is saved; such a swap may not survive a restore.
        childFragmentManager.commit(allowStateLoss = true) {
            when (tab) {
                HomeSection.Overview -> {
                    replace(R.id.historyContainer, HistoryOverviewPagerFragment.create())
                }

                HomeSection.Graphs -> {
                    replace(R.id.historyContainer, HistoryGraphsFragment.newInstance())
                }

                HomeSection.Notifications -> {
                    notificationsScreen = NotificationRoute.Notifications
                    replace(R.id.historyContainer, NotificationsFragment.newInstance())
                }
            }
        }
    }

    /**
     * On the Notifications page: the last five days, the history of all red notifications, or one
     * red or yellow notification's detail.
     */
    private fun showNotificationsScreen(route: NotificationRoute) {
        if (notificationsScreen == route) return
        view?.findViewById<View>(R.id.historyContainer) ?: return
        val fragment = when (route) {
            NotificationRoute.Notifications -> NotificationsFragment.newInstance()
            NotificationRoute.History -> NotificationsAllRedFragment.newInstance()
            is NotificationRoute.HeartRateRoute -> NotificationRedFragment.newInstance(route.metric, route.timestamp)
            is NotificationRoute.OxygenRoute -> NotificationYellowFragment.newInstance(route.timestamp, route.dsnLabel)
            is NotificationRoute.SockRoute -> NotificationYellowFragment.newInstance(route.timestamp, route.dsnLabel)
        }
        notificationsScreen = route
        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.historyContainer, fragment)
        }
    }

    /**
     * A detail screen (navigationState.historyTabScreen) in place of the page; any other screen
     * shows the selected page again. Returns whether a detail screen is shown.
     */
    private fun showHistoryScreen(screen: SleepGraphState): Boolean {
        if (historyScreen == screen) return showsDetail
        historyScreen = screen
        val fragment = when (screen) {
            is SleepGraphState.DreamSleepDetail -> SleepDetailFragment.newInstance()
            is SleepGraphState.DreamEventSleepDetail -> DreamSleepEventDetailFragment.newInstance(screen.event, screen.sleepEventDetailsTitle)
            is SleepGraphState.HeartRateDetail -> HeartRateDetailFragment.newInstance()
            is SleepGraphState.OxygenDetail -> OxygenDetailFragment.newInstance()
            is SleepGraphState.Calendar -> CalendarViewPagerFragment.newInstance()
            is SleepGraphState.ScrubbableGraphTooltipInfo ->
                ScrubbableGraphTooltipInfoFragment.create(screen.tooltipIconRes, screen.tooltipLabelRes, screen.tooltipDescriptionRes)
            else -> null
        }
        showsDetail = fragment != null
        showTab(null)
        notificationsScreen = null
        if (fragment != null) {
            childFragmentManager.commit(allowStateLoss = true) { replace(R.id.historyContainer, fragment) }
        }
        return showsDetail
    }

    /**
     * Binds to the History root view binding.
     * Layout: R.layout.fragment_history.
     */
    private val binding by viewBinding(HistoryBinding::bind)

    /**
     * Factory companion helper.
     */
    companion object {
        fun newInstance() = HistoryFragment()
    }

    /**
     * Initializes the RecyclerView baby/monitoree switcher.
     *
     * - Uses a horizontal LinearLayoutManager.
     * - Attaches app.adapter.BabySwitchAdapter.
     * - Hides the switcher if the current Redux state holds at most one baby.
     */
    private fun setupRecycler() {
        val babySwitcher = binding.historyBabySwitcher
        babySwitcher.layoutManager = LinearLayoutManager(
            babySwitcher.context, LinearLayoutManager.HORIZONTAL, false
        )
        babySwitcher.adapter = BabySwitchAdapter()
        // The count is read once per onStart from a store snapshot; later state updates do not
        // change the switcher's visibility.
        val state = GalbeLiaApp.store.state
        val monitoreeState = state.core.firebaseDatabase
        val monitoreeIDs = MonitoreeLookup.childMonitorees(monitoreeState).keys
        // Zero monitorees also hides the switcher, not just a single one.
        if (monitoreeIDs.size <= 1) {
            binding.historyBabySwitcher.visibility = View.GONE
        }
    }

    /**
     * Redux subscription callback.
     * We use it to:
     * - Mirror Redux navigation.history.selectedTab into the child-fragment transaction.
     * - Show historyOverviewSwitcher with the selected tab, hidden behind a detail screen.
     * - Snackbar confirmations when a routine builder action is saved.
     */
    override fun newState(state: AppState2) {
        /**
         * Show the tab
         * */
        val detailShown = showHistoryScreen(state.appState.navigationState.historyTabScreen)
        val tabSelected = state.appState.navigationState.historyTab
        if (!detailShown) showTab(tabSelected)
        if (!detailShown && tabSelected == HomeSection.Notifications) {
            showNotificationsScreen(state.appState.navigationState.notificationsTabScreen)
        }
        /**
         * The page switcher, with the page shown marked; a detail screen hides it
         * */
        binding.historyOverviewSwitcher.visibility = if (detailShown) View.GONE else View.VISIBLE
        binding.historyOverviewSwitcher.select(tabSelected)
        /**
         * Show event logged
         * */
        if (state.appState.navigationState.routineBuilderBottomSheet is MonitoreeStatuses.Saved) {
            /**
             * Show success message
             * */
            Snackbar
                .make(binding.root, getString(R.string.event_logged), 4000)
                .setAnchorView(binding.routineBuilderButton)
                .show()
            /**
             * Dismiss routine builder
             * */
            GalbeLiaApp.store.dispatch(NavigationAction.DismissRoutineBuilder)
        }
    }

    /**
     * Lifecycle: when the History tab becomes active.
     *
     * - Sets up the baby switcher.
     * - Clears the shown tab so the next state re-applies it.
     * - Subscribes to Redux updates.
     */
    override fun onStart() {
        super.onStart()
        setupRecycler()
        // Clearing selectedTab means the first state after subscribing always commits a child
        // fragment, even if the tab matches the one shown before the stop.
        showTab(null)
        historyScreen = null
        // Subscribing after the switcher setup and the tab reset means any callback finds both in
        // place.
        GalbeLiaApp.store.subscribe(this)
    }

    /**
     * Lifecycle: when the History tab is no longer active.
     * - Unsubscribes from Redux and stops the DreamSync ViewModel.
     */
    override fun onStop() {
        // Unsubscribing before super.onStop means no store callback touches the binding once the
        // fragment is stopped.
        GalbeLiaApp.store.unsubscribe(this)
        viewModel.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Bind views
         * */
        binding.routineBuilderButton.bindSleepFab(
            store = GalbeLiaApp.store,
            entryPoint = RoutineBuilderEntryPoint.HISTORY_TAB,
        )
        // The toolbar's date header: its calendar button opens the month calendar.
        CalendarDateSelectorHeaderBinding.bind(binding.historyToolbar.getChildAt(0)).calendarSelector.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Calendar))
        }

        /**
         * Collect view model events while started
         * */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start. Tying it to viewLifecycleOwner keeps the binding valid while the collector
            // runs.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A new collector is created on each restart; it holds the fragment only for the
                // lifetime of that collection.
                viewModel.events.collect(StateCollector(this@HistoryFragment))
            }
        }
    }

    /**
     * Collects DreamSync events and turns them into user-facing feedback.
     *
     * - When a sleep-event start succeeds, resets the view model state and shows a confirmation
     *   anchored above the routine builder FAB.
     * - Other events are ignored.
     */
    private class StateCollector(private val fragment: HistoryFragment) : FlowCollector<DreamSyncEvent> {
        override suspend fun emit(value: DreamSyncEvent) {
            when (value) {
                is DreamSyncEvent.Ready -> {
                    // Both flags must be true; a Ready state that is started but disabled shows
                    // nothing.
                    if (value.state.isStarted && value.state.isEnabled) {
                        // Replacing the state with a disabled one makes the started-and-enabled
                        // check fail for that state afterwards, so the snackbar is not repeated
                        // for the same start.
                        fragment.viewModel.newState { DreamSyncEvent.Ready(UiState(isEnabled = false)) }
                        // The duration of 4000 is in milliseconds, so the message stays four
                        // seconds. Anchoring to the FAB places it above the button instead of
                        // covering it.
                        Snackbar.make(
                            fragment.binding.root, fragment.getString(R.string.sleep_event_started), 4000
                        ).setAnchorView(fragment.binding.routineBuilderButton).show()
                    }
                }

                is DreamSyncEvent.Loading, DreamSyncEvent.Idle, is DreamSyncEvent.Canceled, DreamSyncEvent.Reset, is DreamSyncEvent.Cleared, DreamSyncEvent.Dismissed,
                is DreamSyncEvent.EventSaved, is DreamSyncEvent.EventsLoaded -> {
                }

                is DreamSyncEvent.Stopped -> {
                }

                is DreamSyncEvent.Completed -> {
                }
            }
        }
    }
}
