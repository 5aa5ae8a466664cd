/*
 * Sealed actions for sleep-event API results. One carries a loaded list wrapped in DataState with
 * ApiProblem as the error. The others carry a single created, updated or deleted event.
 */
package com.galbelia.owletcore.account

import app.audio.DataState
import app.sleep.SleepEvent
import com.galbelia.owletcore.account.api.ApiProblem

sealed class ApiEventsAction : ApiAction() {
    data class ListEventsLoaded(val result: DataState<List<SleepEvent>, ApiProblem>) : ApiEventsAction()
    data class EventUpdated(val event: SleepEvent) : ApiEventsAction()
    data class EventCreated(val event: SleepEvent) : ApiEventsAction()
    /**
     * A deletion carries only the event and profile ids, not the event itself.
     */
    data class EventDeleted(val eventId: String, val profileId: String) : ApiEventsAction()
}
