package app.viewmodel

import androidx.lifecycle.ViewModel
import app.config2.AppConfig
import app.preferences.StateListener
import app.preferences.Store
import app.redux.AppState2
import app.sleep.SleepEvent
import app.audio.DataState
import com.galbelia.owletcore.account.api.ApiProblem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells the History tab when a sleep event has started: an open sleep event (no end time) that
 * appears in the account's events (core.accountInfo.events) makes `events` Ready with a started,
 * enabled UiState. The host resets it with newState once it has shown the confirmation.
 * The Dream home detail reads the same events: EventsLoaded when the list loads, EventSaved when
 * one event is added or changed (the reducer appends it to the list).
 */
class DreamSyncViewModel(
    private val appConfig: AppConfig,
    private val store: Store<AppState2>
) : ViewModel(), StateListener<DataState<List<SleepEvent>, ApiProblem>> {

    data class UiState(val isStarted: Boolean = false, val isEnabled: Boolean = true)

    /** A saved sleep event: a new one, or (isUpdate) a change to one already listed. */
    data class SaveResult(val event: SleepEvent?, val isSuccess: Boolean, val isUpdate: Boolean)

    data class EventsResult(val events: List<SleepEvent>)

    sealed class DreamSyncEvent {
        data class Ready(val state: UiState) : DreamSyncEvent()
        class Loading : DreamSyncEvent()
        object Idle : DreamSyncEvent()
        class Canceled : DreamSyncEvent()
        object Reset : DreamSyncEvent()
        class Cleared : DreamSyncEvent()
        object Dismissed : DreamSyncEvent()
        class Stopped : DreamSyncEvent()
        class Completed : DreamSyncEvent()
        data class EventSaved(val result: SaveResult) : DreamSyncEvent()
        data class EventsLoaded(val result: EventsResult) : DreamSyncEvent()
    }

    /** Each event reaches a collector in order; a new collector gets the latest. */
    private val mutableEvents = MutableSharedFlow<DreamSyncEvent>(replay = 1, extraBufferCapacity = 16)
    val events: SharedFlow<DreamSyncEvent> = mutableEvents

    /** The events last seen, null until a list has loaded. */
    private var listed: List<SleepEvent>? = null

    /** Names of the open sleep events seen so far; null until the first list arrives. */
    private var openEvents: Set<String?>? = null

    init {
        mutableEvents.tryEmit(DreamSyncEvent.Idle)
        store.subscribe(this) { it.core.accountInfo.events }
    }

    override fun newState(loaded: DataState<List<SleepEvent>, ApiProblem>) {
        val state = loaded.dataOrNull.orEmpty()
        val previous = listed
        val last = state.lastOrNull()
        if (loaded is DataState.Success) {
            listed = state
            if (previous != null && last != null && last != previous.lastOrNull() &&
                state.dropLast(1) == previous.filter { it.name != last.name }
            ) {
                val isUpdate = previous.any { it.name == last.name }
                newState { DreamSyncEvent.EventSaved(SaveResult(last, isSuccess = true, isUpdate = isUpdate)) }
            } else if (state != previous) {
                newState { DreamSyncEvent.EventsLoaded(EventsResult(state)) }
            }
        }
        if (loaded.dataOrNull == null) return
        val open = state.filter { it.endTime == null && it.eventType == SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP }
            .map { it.name }.toSet()
        val seen = openEvents
        openEvents = open
        if (seen != null && (open - seen).isNotEmpty()) {
            newState { DreamSyncEvent.Ready(UiState(isStarted = true, isEnabled = true)) }
        }
    }

    fun newState(reducer: DreamSyncEvent.() -> DreamSyncEvent) {
        mutableEvents.tryEmit(mutableEvents.replayCache.last().reducer())
    }

    /** The host has stopped: whatever was pending is dropped; a later start is still reported. */
    fun stop() {
        newState { DreamSyncEvent.Stopped() }
    }

    override fun onCleared() {
        store.unsubscribe(this)
        super.onCleared()
    }
}
