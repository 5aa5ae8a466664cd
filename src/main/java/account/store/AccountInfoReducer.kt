/*
 * A reducer that folds API event and sleep-window actions into a new AccountInfoState. It changes
 * a copy of the list or map and never mutates the old state. Actions it doesn't match return the
 * state unchanged.
 */
package account.store

import app.audio.DataState
import app.preferences.Action
import app.sleep.SleepEvent
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.ApiSleepWindowAction

fun reduce(action: Action, state: AccountInfoState): AccountInfoState {
    return when (action) {
        is ApiEventsAction.ListEventsLoaded -> {
            state.copy(events = action.result)
        }
        is ApiEventsAction.EventUpdated -> {
            // This copies the current list, or starts from an empty one when no list is held, so
            // the result is always Success.
            val currentEvents: MutableList<SleepEvent> = state.events.dataOrNull?.toMutableList() ?: mutableListOf()
            // Entries with the same name are dropped before the append, so the updated event
            // replaces its old copy and moves to the end: updating b in [a, b, c] gives [a, c, b].
            currentEvents.removeAll { it.name == action.event.name }

            state.copy(events = DataState.Success(currentEvents + action.event))
        }
        is ApiEventsAction.EventCreated -> {
            val currentEvents: MutableList<SleepEvent> = state.events.dataOrNull?.toMutableList() ?: mutableListOf()

            state.copy(events = DataState.Success(currentEvents + action.event))
        }
        is ApiEventsAction.EventDeleted -> {
            val currentEvents: MutableList<SleepEvent> = state.events.dataOrNull?.toMutableList() ?: mutableListOf()
            // Events are matched by name against the id carried by the action.
            currentEvents.removeAll { it.name == action.eventId }

            state.copy(events = DataState.Success(currentEvents))
        }
        is ApiSleepWindowAction.BeginPollingForSleepWindow -> {
            val updatedSleepWindows = state.sleepWindows.toMutableMap()
            // A profile with no entry yet is treated as Idle.
            val currentSleepWindowState = state.sleepWindows[action.profileId] ?: DataState.Idle
            // Keep the previously loaded window visible while polling
            updatedSleepWindows[action.profileId] = DataState.Loading(currentSleepWindowState.dataOrNull)

            state.copy(sleepWindows = updatedSleepWindows)
        }
        is ApiSleepWindowAction.StopPollingForSleepWindow -> {
            // Stopping polling changes no state here.
            state
        }
        is ApiSleepWindowAction.SleepWindowLoaded -> {
            val updatedSleepWindows = state.sleepWindows.toMutableMap()
            // The loaded result replaces the entry for that key, including a Loading entry set
            // when polling began.
            updatedSleepWindows[action.monitoreeId] = action.result

            state.copy(sleepWindows = updatedSleepWindows)
        }
        else -> {
            state
        }
    }
}
