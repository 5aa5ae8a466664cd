/*
 * Drives a sleep card by watching an app store and turning the selected monitoree's sleep events
 * and sleep-window data into a single SleepWindowState, exposed as a StateFlow. Each store
 * emission goes through newReduxState. That method may first start a live sleep session, then
 * prefers an open user-modified sleep event, and otherwise maps the monitoree's sleep-window
 * DataState to a state, using time comparisons when a window has loaded. The click handlers log
 * analytics and dispatch navigation or polling actions to the store, while the dismiss methods
 * clear alert flags on an Error state in place.
 */
package com.galbelia.galbelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem

import app.analytics2.SleepAnalytics
import app.audio.DataState
import config.AppConfig
import app.flow.state.CameraAction2
import app.flow.state.MonitoreeStatuses
import app.preferences.Store
import app.redux.AppState2
import app.result.LoadResult
import app.sleep.SleepEvent
import app.sleep.SleepWindow
import app.sleep.SleepWindowError
import app.util.Clock
import app.util.dateStartOfPreviousDay
import app.util.parseIsoDateTime
import app.util.roundUpToFiveMinutes
import app.util.toCalendar
import app.util.toRfc3339String

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The store is both the input (its stateFlow) and the output (dispatch). The Clock provides every
 * "now" value, so time-dependent states depend on it rather than on the system clock.
 */
class SleepWindowViewModel(
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock,
    private val eventsRepository: AppConfig,
) : ViewModel() {

    /**
     * The UI state. Only newReduxState and its helpers choose the variant, while the dismiss
     * methods only change flags inside an Error.
     */
    sealed class SleepWindowState {

        /**
         * No monitoree or no sleep window data
         */
        object IdleState : SleepWindowState()

        /**
         * Used when the window has ended, or when the API reports an expired window, no sleep
         * events, or an error title that matches nothing.
         */
        data class Inactive(val childName: String) : SleepWindowState()

        /**
         * Shown while the monitoree's sleep-window entry is a DataState.Loading.
         */
        data class Loading(val childName: String) : SleepWindowState()

        data class Error(
            val childName: String,
            // displays an alert when null is received from birth/due date data, which is a required field
            val shouldShowMissingDateAlert: Boolean = false,
            val shouldShowStartSessionErrorAlert: Boolean = false,
        ) : SleepWindowState()

        /**
         * A calculated sleep window with its rounded start time
         */
        sealed class SleepWindowOpenState : SleepWindowState() {
            /**
             * Both subclasses carry it, so the click handlers can compute the time until the
             * window without knowing which subclass they have.
             */
            abstract val sleepWindowStart: OffsetDateTime

            /**
             * The sleep window has not started yet.
             */
            data class NextSleepWindowAvailable(
                val childName: String,
                override val sleepWindowStart: OffsetDateTime,
            ) : SleepWindowOpenState()

            /**
             * The current time lies inside the sleep window.
             */
            data class SleepWindowStarted(
                val childName: String,
                override val sleepWindowStart: OffsetDateTime,
            ) : SleepWindowOpenState()
        }

        /**
         * A user-entered sleep event without an end time
         */
        data class ManualSleepSessionInProgress(val childName: String, val sessionStart: OffsetDateTime) : SleepWindowState()
    }

    /**
     * Holds the in-flight request that adds a live sleep event. It is non-null only while that
     * request runs, so startLiveSleep cannot launch a second one in parallel.
     */
    private var sleepJob: Job? = null

    /**
     * The private mutable source, written only through update; stateFlow exposes it read-only.
     */
    private val state = MutableStateFlow<SleepWindowState>(SleepWindowState.IdleState)
    val stateFlow: StateFlow<SleepWindowState> get() = state

    /**
     * Collecting the store's StateFlow delivers its current value at once, so the state is derived
     * immediately and then again on every later store change, for as long as viewModelScope lives.
     */
    init {
        store.stateFlow
            .onEach(this::newReduxState)
            .launchIn(viewModelScope)
        // Runs once per view model and does nothing when no user is signed in.
        refreshSleepEvents()
    }

    /**
     * Builds a filter for profile-sleep events whose start is at or after the start of the day
     * before today and that have no end time, which means still-open sessions.
     */
    private fun buildSleepEventQuery(): String {
        val endDateTimeOfUserDay = dateTimeProvider.nowDate()
        return "(eventType = ${SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP.name} AND (startTime >= ${endDateTimeOfUserDay.dateStartOfPreviousDay().toCalendar().toRfc3339String()}) AND (endTime = NULL)) "
    }

    /**
     * Called on every store emission. The guards make it a no-op unless the given state's
     * routineBuilderBottomSheet equals ConnectedStatus, no request is in flight, and both a user
     * id and a selected monitoree exist. The last two are read from store.state, not from the
     * passed snapshot.
     */
    private fun startLiveSleep(reduxState: AppState2) {
        if (reduxState.appState.navigationState.routineBuilderBottomSheet != MonitoreeStatuses.ConnectedStatus) return
        if (sleepJob != null) return
        val userId = store.state.core.firebaseDatabase.user?.id ?: return
        val monitoree = store.state.appState.navigationState.selectedMonitoree ?: return
        sleepJob = viewModelScope.launch {
            val offsetDateTime = dateTimeProvider.nowOffsetDateTime()
                .format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
            // The event's profileId is a full account/profile path, not the bare monitoree id.
            val profileId = "accounts/${monitoree.accountKey}/profiles/${monitoree.id}"
            val newSleepEvent = SleepEvent(
                startTime = offsetDateTime,
                profileId = profileId,
                eventType = SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP,
                // Started by hand, so it shows as the manual session in progress (newReduxState).
                isUserModified = true,
            )

            @Suppress("USELESS_CAST")
            when (val result: LoadResult<SleepEvent> = eventsRepository.addSleepEvent(userId, newSleepEvent)) {
                is LoadResult.LoadSuccess -> store.dispatch(NavigationAction.LiveSleepStarted(true))
                is LoadResult.FailedResult, is LoadResult.IgnoredResult -> state.update {
                    SleepWindowState.Error(monitoree.firstName, shouldShowStartSessionErrorAlert = true)
                }
                else -> Unit
            }
            // Cleared after any result, so a later emission that still meets the guards can start
            // another request.
            sleepJob = null
        }
    }

    private fun refreshSleepEvents() {
        val userId = store.state.core.firebaseDatabase.user?.id ?: return
        viewModelScope.launch {
            eventsRepository.loadSleepEvents(userId, buildSleepEventQuery())
        }
    }

    /**
     * The order of checks sets the priority. With no monitoree the state is Idle. An open manual
     * session outranks any sleep-window data, and only after that is the window entry for
     * monitoree.id consulted.
     */
    private fun newReduxState(reduxState: AppState2) {
        val monitoree = reduxState.appState.navigationState.selectedMonitoree
        if (monitoree == null) {
            state.update { SleepWindowState.IdleState }
            return
        }

        // Start a live sleep session once the monitoree is connected
        startLiveSleep(reduxState)

        // Check if there is a sleep event in progress for that profileId
        val sleepEvent = reduxState.core.accountInfo.events.dataOrNull
            ?.firstOrNull { it.isUserModified && it.profileId == monitoree.id && it.endTime == null }
        // This matches on profileId equal to the bare monitoree id, taking the first open
        // user-modified event.
        if (sleepEvent != null) {
            state.update {
                SleepWindowState.ManualSleepSessionInProgress(monitoree.firstName, sleepEvent.startTime.parseIsoDateTime())
            }
            return
        }

        // Else check if there is a sleep window event
        val sleepWindowResponse = reduxState.core.accountInfo.sleepWindows[monitoree.id]

        // A null here means the map has no entry for this monitoree, which is treated like Idle.
        when (sleepWindowResponse) {
            is DataState.Error -> handleSleepWindowResponse(sleepWindowResponse, monitoree.firstName)
            DataState.Idle -> state.update { SleepWindowState.IdleState }
            is DataState.Loading -> state.update { SleepWindowState.Loading(monitoree.firstName) }
            is DataState.Success -> updateSleepWindowState(monitoree.firstName, sleepWindowResponse.data)
            null -> state.update { SleepWindowState.IdleState }
        }
    }

    /**
     * For example, for a window from 13:00 to 14:30: at 12:40 the state is
     * NextSleepWindowAvailable, at 13:10 SleepWindowStarted, and at 14:45 Inactive. At exactly
     * 13:00 both strict comparisons fail, so the state is still NextSleepWindowAvailable.
     */
    private fun updateSleepWindowState(childName: String, sleepWindow: SleepWindow?) {
        if (sleepWindow == null) {
            state.update { SleepWindowState.IdleState }
            return
        }
        val startTime = sleepWindow.startTime.parseIsoDateTime()
        val endTime = sleepWindow.endTime.parseIsoDateTime()
        // Expresses "now" in the window's own offset. The comparisons below work on instants, so
        // this affects only how the value is represented.
        val currentTime = dateTimeProvider.nowInstant().atOffset(startTime.offset)
        val isWithinSleepWindow = currentTime.isAfter(startTime) && currentTime.isBefore(endTime)
        val isAfterSleepWindow = currentTime.isAfter(endTime)
        // The displayed start is the rounded value, while the open/closed decision above uses the
        // unrounded times.
        val sleepWindowStart = startTime.roundUpToFiveMinutes()
        if (isWithinSleepWindow) {
            state.update { SleepWindowState.SleepWindowOpenState.SleepWindowStarted(childName, sleepWindowStart) }
        } else if (isAfterSleepWindow) {
            state.update { SleepWindowState.Inactive(childName) }
        } else {
            state.update { SleepWindowState.SleepWindowOpenState.NextSleepWindowAvailable(childName, sleepWindowStart) }
        }
    }

    /**
     * Maps the API problem to a SleepWindowError by its title and then picks a state for it.
     */
    private fun handleSleepWindowResponse(
        sleepWindowResponse: DataState.Error<SleepWindow, ApiProblem>,
        childName: String,
    ) {
        when (findErrorByTitle(sleepWindowResponse.error)) {
            SleepWindowError.EXPIRED_WINDOW_ERROR -> state.update { SleepWindowState.Inactive(childName) }
            SleepWindowError.NO_SLEEP_EVENTS_ERROR -> state.update { SleepWindowState.Inactive(childName) }
            // If the state is already any Error, it is kept as is. A dismissed alert (flag false)
            // therefore is not raised again by later emissions that carry the same error.
            SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR -> state.update {
                if (it is SleepWindowState.Error) it else SleepWindowState.Error(
                    childName,
                    shouldShowMissingDateAlert = true
                )
            }
            SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR -> state.update {
                if (it is SleepWindowState.Error) it else SleepWindowState.Error(
                    childName,
                    shouldShowMissingDateAlert = true
                )
            }
            // Unlike the two cases above, this always replaces the state with a plain Error that
            // has both alert flags false.
            SleepWindowError.WINDOW_POLLING_TIMEOUT_ERROR -> state.update { SleepWindowState.Error(childName) }
            null -> state.update { SleepWindowState.Inactive(childName) }
            else -> Unit
        }
    }

    /**
     * Returns the first enum value whose title equals the problem's title, or null when none
     * matches.
     */
    private fun findErrorByTitle(apiProblem: ApiProblem) =
        SleepWindowError.values().find { error -> error.title == apiProblem.title }

    fun onAddSleepClick() {
        val currentState = stateFlow.value
        // Milliseconds until the window start. Whole seconds are used for the start, so sub-second
        // parts are dropped. For a start at 10:05:00 and now 10:00:00 the value is 300000, and it
        // turns negative once the window has begun. It is null outside the open states.
        val timeToNextSleep = when (currentState) {
            is SleepWindowState.SleepWindowOpenState -> {
                (currentState.sleepWindowStart.toEpochSecond() * 1000) - dateTimeProvider.nowInstant().toEpochMilli()
            }
            else -> null
        }
        SleepAnalytics.logPredictiveSleepModuleAddTapped(
            currentState is SleepWindowState.SleepWindowOpenState,
            timeUntilNapWindow = timeToNextSleep,
        )
        // A feature flag decides whether adding a sleep goes through the routine-builder flow or
        // the manual-sleep flow.
        if (store.state.sockState.featureFlagState.routineBuilder.value) {
            store.dispatch(NavigationAction.AddLiveSleepRoutineBuilder)
        } else {
            store.dispatch(NavigationAction.AddManualSleep)
        }
    }

    /**
     * Computes the same time-until-window value as onAddSleepClick, but logs it under the
     * learn-more event before opening the info destination.
     */
    fun onInfoClick() {
        val currentState = stateFlow.value
        val timeToNextSleep = when (currentState) {
            is SleepWindowState.SleepWindowOpenState -> {
                (currentState.sleepWindowStart.toEpochSecond() * 1000) - dateTimeProvider.nowInstant().toEpochMilli()
            }
            else -> null
        }
        SleepAnalytics.logPredictiveSleepModuleLearnMoreTapped(
            currentState is SleepWindowState.SleepWindowOpenState,
            timeUntilNapWindow = timeToNextSleep,
        )
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.InfoDestination2))
    }

    /**
     * Clears only shouldShowMissingDateAlert. Non-Error states pass through unchanged.
     */
    fun dismissAlerts() {
        state.update { currentState ->
            when (currentState) {
                is SleepWindowState.Error -> currentState.copy(shouldShowMissingDateAlert = false)
                else -> currentState
            }
        }
    }

    /**
     * A retry that asks the store to poll for the selected monitoree's window. Any result comes
     * back through the store into newReduxState, and a timeout maps to a plain Error.
     */
    fun onStartSleepWindowPolling() {
        val monitoree = store.state.appState.navigationState.selectedMonitoree ?: return
        SleepAnalytics.logPredictiveSleepModuleRetryTapped(true)
        store.dispatch(
            ApiSleepWindowAction.BeginPollingForSleepWindow(monitoree.id)
        )
    }

    /**
     * Clears only shouldShowStartSessionErrorAlert, the flag set when adding a live sleep event
     * fails.
     */
    fun dismissMissingDateAlert() {
        state.update { currentState ->
            when (currentState) {
                is SleepWindowState.Error -> currentState.copy(shouldShowStartSessionErrorAlert = false)
                else -> currentState
            }
        }
    }

    /**
     * Finds the open session with the same predicate newReduxState uses, but reads the store's
     * current state. It returns silently when no monitoree or no matching event exists.
     */
    fun onEditSleepClick() {
        val monitoree = store.state.appState.navigationState.selectedMonitoree ?: return
        val sleepEvent = store.state.core.accountInfo.events.dataOrNull
            ?.firstOrNull { it.isUserModified && it.profileId == monitoree.id && it.endTime == null } ?: return
        store.dispatch(NavigationAction.ShowRoutineBuilderEditSleepEventBottomSheet(sleepEvent))
    }
}
