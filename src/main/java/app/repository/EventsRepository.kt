package app.repository

import app.result.LoadResult
import app.sleep.SleepEvent
import com.galbelia.api.ApiEvent
import lanMode.ApiRepository

/**
 * The account's sleep events on the accounts API. Events come back with their profile as a bare
 * id (the server names it `accounts/{a}/profiles/{id}`), the form the screens compare with a
 * monitoree's id.
 */
class EventsRepository(private val apiRepository: ApiRepository) {

    suspend fun fetchEvents(userId: String, query: String): LoadResult<List<SleepEvent>> = load {
        LoadResult.mapResponse(apiRepository.eventsApi().listEvents(userId, query)) { list -> list.events.map { it.toSleepEvent() } }
    }

    /** Creates the event; the answer comes back in the screens' form, as from [fetchEvents]. */
    suspend fun addEvent(userId: String, event: SleepEvent): LoadResult<SleepEvent> = load {
        LoadResult.mapResponse(apiRepository.eventsApi().createEvent(userId, event.toApiEvent())) { it.toSleepEvent() }
    }

    /** [eventId] may be the event's id or its full name `accounts/{a}/events/{id}`. */
    suspend fun deleteEvent(userId: String, eventId: String): LoadResult<Unit> = load {
        LoadResult.fromResponse(apiRepository.eventsApi().deleteEvent(userId, eventId.substringAfterLast('/')))
    }

    private suspend fun <T> load(call: suspend () -> LoadResult<T>): LoadResult<T> = try {
        call()
    } catch (e: Exception) {
        LoadResult.FailedResult(e)
    }

    private fun SleepEvent.toApiEvent() = ApiEvent(
        profile = profileId,
        eventTime = eventTime,
        startTime = startTime,
        endTime = endTime,
        isDiscrete = isDiscrete,
        eventType = ApiEvent.EventType.values().firstOrNull { it.name == eventType.name } ?: ApiEvent.EventType.EVENT_TYPE_UNKNOWN,
        notes = notes,
        isUserModified = isUserModified,
    )

    private fun ApiEvent.toSleepEvent() = SleepEvent(
        eventTime = eventTime,
        startTime = startTime,
        endTime = endTime,
        isDiscrete = isDiscrete,
        notes = notes,
        isUserModified = isUserModified,
        name = name,
        profileId = profile.substringAfterLast('/'),
        serviceId = service?.substringAfterLast('/'),
        eventType = SleepEvent.EventType.values().firstOrNull { it.name == eventType.name }
            ?: if (eventType.name.startsWith("EVENT_TYPE_SERVICE_")) {
                SleepEvent.EventType.valueOf(eventType.name.replace("EVENT_TYPE_SERVICE_", "SERVICE_EVENT_TYPE_"))
            } else {
                SleepEvent.EventType.EVENT_TYPE_UNKNOWN
            }
    )
}
