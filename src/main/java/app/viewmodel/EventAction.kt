/*
 * Sealed hierarchy of sleep-event requests and results, each case carrying its own payload so
 * handlers can match them exhaustively.
 */
package app.viewmodel

import app.sleep.SleepEvent
import java.util.Date

sealed class EventAction {
    data class GetEventsList(val selectedDate: Date) : EventAction()
    data class DeleteEvent(val eventId: String) : EventAction()
    data class UpdateEventState(val event: SleepEvent?, val showSnackbar: Boolean) : EventAction()
    data class EventsDataState(val eventsDataState: EventDataState): EventAction()
}
