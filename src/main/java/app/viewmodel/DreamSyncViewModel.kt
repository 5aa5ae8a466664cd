package app.viewmodel

import androidx.lifecycle.ViewModel
import app.config2.AppConfig
import app.preferences.StateListener
import app.preferences.Store
import app.redux.AppState2
import app.sleep.SleepEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells the History tab when a sleep event has started: an open sleep event (no end time) that
 * appears in the account's events (core.accountInfo.events) makes `events` Ready with a started,
 * enabled UiState. The host resets it with newState once it has shown the confirmation.
 */
class DreamSyncViewModel(
    private val appConfig: AppConfig,
    private val store: Store<AppState2>
) : ViewModel(), StateListener<List<SleepEvent>> {

    data class UiState(val isStarted: Boolean = false, val isEnabled: Boolean = true)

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
    }

    private val mutableEvents = MutableStateFlow<DreamSyncEvent>(DreamSyncEvent.Idle)
    val events: StateFlow<DreamSyncEvent> = mutableEvents

    /** Names of the open sleep events seen so far; null until the first state arrives. */
    private var openEvents: Set<String?>? = null

    init {
        store.subscribe(this) { it.core.accountInfo.events.dataOrNull.orEmpty() }
    }

    override fun newState(state: List<SleepEvent>) {
        val open = state.filter { it.endTime == null && it.eventType == SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP }
            .map { it.name }.toSet()
        val seen = openEvents
        openEvents = open
        if (seen != null && (open - seen).isNotEmpty()) {
            newState { DreamSyncEvent.Ready(UiState(isStarted = true, isEnabled = true)) }
        }
    }

    fun newState(reducer: DreamSyncEvent.() -> DreamSyncEvent) {
        mutableEvents.value = mutableEvents.value.reducer()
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
