/*
 * Loads and deletes sleep events for the UI and exposes the outcome as one state flow of
 * EventAction values. Every change goes through reduce, which stores the new action and then
 * passes it to handleState. Request actions start a coroutine on viewModelScope that calls the
 * repository and reduces again to an EventsDataState, which handleState ignores, so the chain ends
 * there. A store observer also pushes UpdateEventState when the routine builder sheet reports an
 * updated event.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.flow.state.MonitoreeStatuses
import app.preferences.Store
import app.redux.AppState2
import app.repository.EventsRepository
import app.result.LoadResult
import app.sleep.SleepEvent
import app.sleep.startTimeAsDate
import app.util.dateEndOfDay
import app.util.dateStartOfDay
import app.util.dateStartOfPreviousDay
import app.util.toCalendar
import app.util.toRfc3339String

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

import java.util.Date

import logging.Analytics.AppLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SleepEventViewModel(
    private val store: Store<AppState2>,
    private val eventsRepository: EventsRepository
) : ViewModel() {

    private var mutableState = MutableStateFlow<EventAction>(EventAction.EventsDataState(EventDataState()))
    private val state: StateFlow<EventAction> = mutableState.asStateFlow()

    init {
        // The reduce call runs as a side effect inside map for each store emission whose sheet
        // status is EventUpdated, and the flag passed with the event is always true here.
        store.stateFlow
            .map { appState ->
                if (appState.appState.navigationState.routineBuilderBottomSheet is MonitoreeStatuses.EventUpdated) {
                    reduce {
                        EventAction.UpdateEventState(
                            (appState.appState.navigationState.routineBuilderBottomSheet as MonitoreeStatuses.EventUpdated).event,
                            true
                        )
                    }
                }
            }.distinctUntilChanged()
            .launchIn(viewModelScope)
    }

    /**
     * Returns null when the core state has no database user, after logging diagnostics; callers
     * then return from their coroutine without reducing, so the pending request action stays as
     * the state.
     */
    private fun getUserId(): String? {
        val userId = store.state.core.firebaseDatabase.user?.id
        if (userId == null) {
            logUserState(store.state)
        }
        return userId
    }

    private fun handleState(action: EventAction) {
        when (action) {
            is EventAction.GetEventsList -> viewModelScope.launch {
                val userId = getUserId() ?: return@launch
                // Sleep events overlapping the selected day, or started since the previous day and still open
                val query = "(eventType = ${SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP.name} AND (((startTime >= ${action.selectedDate.dateStartOfDay().toCalendar().toRfc3339String()}) AND (startTime <= ${action.selectedDate.dateEndOfDay().toCalendar().toRfc3339String()})) OR ((endTime >= ${action.selectedDate.dateStartOfDay().toCalendar().toRfc3339String()}) AND (endTime <= ${action.selectedDate.dateEndOfDay().toCalendar().toRfc3339String()})) OR ((startTime >= ${action.selectedDate.dateStartOfPreviousDay().toCalendar().toRfc3339String()}) AND (endTime = NULL))))"
                val result = eventsRepository.fetchEvents(
                    userId = userId,
                    query = query,
                )

                // Any other LoadResult kind falls to the empty branch and leaves the GetEventsList
                // action as the current state.
                when (result) {
                    is LoadResult.LoadSuccess<List<SleepEvent>> -> {
                        // The open-event clause of the query has no upper bound, so this drops
                        // events that start after the selected day ends; for example, selecting
                        // yesterday would otherwise also list an open event started today.
                        val eventsOfTheDay =
                            result.value.filter { event ->
                                event.startTimeAsDate.before(action.selectedDate.dateEndOfDay())
                            }
                        reduce { EventAction.EventsDataState(EventDataState(eventsList = eventsOfTheDay)) }
                    }
                    is LoadResult.FailedResult, is LoadResult.IgnoredResult<*> -> {
                        // A failure replaces the whole state, so a previously loaded list is not
                        // carried over into the error state.
                        reduce { EventAction.EventsDataState(EventDataState(isError = true)) }
                    }
                    else -> {}
                }
            }

            is EventAction.DeleteEvent -> viewModelScope.launch {
                val userId = getUserId() ?: return@launch
                val eventId = action.eventId
                val result =
                    eventsRepository.deleteEvent(
                        userId = userId,
                        eventId = eventId,
                    )
                when (result) {
                    is LoadResult.LoadSuccess<*> -> {
                        reduce {
                            EventAction.EventsDataState(
                                EventDataState(false, false, isDeletedSuccessfully = true)
                            )
                        }
                    }
                    is LoadResult.FailedResult, is LoadResult.IgnoredResult<*> -> {
                        // The failure text is the result's toString, wrapped as a NetworkError for
                        // the UI.
                        reduce {
                            EventAction.EventsDataState(
                                EventDataState(
                                    false,
                                    true,
                                    isDeletedSuccessfully = false,
                                    deleteError = NetworkError(result.toString())
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }

            is EventAction.EventsDataState -> {}
            is EventAction.UpdateEventState -> {}
        }
    }

    /**
     * Records only whether the database and auth users exist and the class name of the auth
     * result, not any ids, to help trace why the user id was missing.
     */
    private fun logUserState(state: AppState2) {
        val coreState = state.core
        val firebaseDatabaseUser = coreState.firebaseDatabase.user
        val firebaseAuthUser = getFirebaseAuth(getFirebaseApp(coreState))?.currentUser

        AppLog.error(
            "sleep_event_list",
            hashMapOf(
                "error" to "UserId is null",
                "firebaseDatabaseUser" to if (firebaseDatabaseUser == null) "null" else "valid",
                "authenticationState" to coreState.authResult::class.java.simpleName,
                "firebaseAuthUser" to if (firebaseAuthUser != null) "valid" else "null"
            )
        )
    }

    /**
     * The new value is stored before handleState runs, so collectors already see the request while
     * its coroutine works; every reducer in this class builds a fresh action and ignores the
     * receiver.
     */
    fun reduce(reducer: EventAction.() -> EventAction) {
        mutableState.value = state.value.reducer()
        handleState(mutableState.value)
    }

    /**
     * Selecting an event issues a delete, with eventName used as the event id.
     */
    fun selectEvent(eventName: String) {
        reduce { EventAction.DeleteEvent(eventName) }
    }

    fun getState(): StateFlow<EventAction> {
        return state
    }

    /**
     * Choosing a date reduces to GetEventsList, which immediately starts the fetch for that day.
     */
    fun selectDate(date: Date) {
        reduce { EventAction.GetEventsList(date) }
    }
}
