package config

import app.audio.DataState
import app.preferences.Store
import app.redux.AppState2
import app.repository.EventsRepository
import app.result.LoadResult
import app.sleep.SleepEvent
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.api.ApiProblem

/**
 * The sleep events the predictive sleep card works with (SleepWindowViewModel's eventsRepository):
 * loaded and created through the accounts API, each outcome handed to the store
 * (core.accountInfo.events), where the card and the sleep-window polling pick it up.
 */
class AppConfig(
    private val store: Store<AppState2>,
    private val eventsRepository: EventsRepository,
) {
    suspend fun loadSleepEvents(userId: String, query: String) {
        val current = store.state.core.accountInfo.events.dataOrNull
        val result: DataState<List<SleepEvent>, ApiProblem> = when (val loaded = eventsRepository.fetchEvents(userId, query)) {
            is LoadResult.LoadSuccess -> DataState.Success(loaded.value)
            is LoadResult.IgnoredResult -> DataState.Error(loaded.problem ?: ApiProblem(loaded.reason, null, loaded.code, loaded.status, null), current)
            is LoadResult.FailedResult -> DataState.Error(ApiProblem(loaded.error?.message, null, null, null, null), current)
        }
        store.dispatch(ApiEventsAction.ListEventsLoaded(result))
    }

    suspend fun addSleepEvent(userId: String, sleepEvent: SleepEvent): LoadResult<SleepEvent> =
        eventsRepository.addEvent(userId, sleepEvent).also {
            if (it is LoadResult.LoadSuccess) store.dispatch(ApiEventsAction.EventCreated(it.value))
        }
}
