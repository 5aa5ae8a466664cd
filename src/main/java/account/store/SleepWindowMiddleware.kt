/*
 * Polls a sleep-window API for one profile at a time in response to store actions and reports each
 * outcome back to the store as a SleepWindowLoaded action. dispatch forwards every action first,
 * then reacts to BeginPollingForSleepWindow by stopping other profiles' polling and launching a
 * loop that is tracked in pollingJobs by profile id. StopPollingForSleepWindow cancels and removes
 * that job. Each loop pass checks for a cached, unexpired window (unless forced), fetches, turns
 * 404 or expired results into errors, and ends on valid data or after the attempt limit, waiting
 * between passes.
 */
package account.store

import lanMode.ApiRepository
import app.audio.DataState
import app.audio.toDataState
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store
import app.sleep.SleepWindow
import app.sleep.SleepWindowError
import app.sleep.profileId
import app.sleep.isExpired
import app.util.safeApiCall
import com.galbelia.api.ApiSleepWindow
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.account.api.toDomain
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The generic state S is read only through middlewareMapper as CoreState, and
 * apiRepositoryProvider is called on every fetch rather than once.
 */
class SleepWindowMiddleware<S>(
    private val middlewareMapper: MiddlewareMapper<S, CoreState>,
    private val apiRepositoryProvider: () -> ApiRepository,
    coroutineContext: CoroutineContext
): Middleware<S> {

    /**
     * Every polling coroutine descends from this scope's context, so cancelling the supplied
     * context's job ends all polling.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Keyed by profile id, and holds at most one job per id.
     */
    private val pollingJobs = mutableMapOf<String, Job>()

    private fun startPolling(store: Store<S>, currentUser: Reference.User, deviceId: String, isSynthEvent: Boolean): Job {
        // The launched coroutine is a child of this job, and complete() below lets the job finish
        // once that child ends; the launched coroutine's own Job is what gets returned and stored.
        val job = Job(parent = scope.coroutineContext[Job])
        return CoroutineScope(scope.coroutineContext + job).launch {
            // Counts fetches from 1, so attempt 6 is the last fetch.
            var attempt = 0
            while (isActive) {
                attempt++
                val state = middlewareMapper.map(store.state)

                // Forced polling (isSynthEvent) skips the cache and always fetches.
                if(!isSynthEvent && state.hasLoadedSleepWindow(deviceId)) {
                    state.loadSleepWindow(deviceId, store)
                    store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(deviceId))
                    // The StopPolling dispatch also removes this job from pollingJobs through
                    // dispatch.
                    coroutineContext.job.cancel()
                    return@launch
                }

                val sleepDataState = fetchSleepWindow(currentUser.id, deviceId)
                // A 404 or expired result dispatches an error on every such pass, but polling only
                // stops at the attempt limit; a 404 on attempt 3 reports the error, fails
                // hasValidData and waits for attempt 4.
                if (sleepDataState.isNotFoundOrEmpty()) sleepDataState.toEmptyWindowError()
                    .let { emptyWindowState ->
                        store.handleEmptyWindowError(deviceId, sleepDataState, emptyWindowState)
                        if (attempt >= SLEEP_WINDOW_POLLING_MAX_ATTEMPTS) {
                            store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(deviceId))
                            coroutineContext.job.cancel()
                            return@launch
                        }
                    }

                // Valid means data is present, the state is not an Error, and the window is not
                // expired.
                if (sleepDataState.hasValidData()) {
                    withContext(Dispatchers.Main) {
                        store.dispatch(ApiSleepWindowAction.SleepWindowLoaded(deviceId, sleepDataState))
                    }
                    store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(deviceId))
                    coroutineContext.job.cancel()
                    return@launch
                }

                // Reached by results that are neither valid nor 404/expired, such as a non-404
                // error. The worst case is 6 fetches with 5 waits of 5000 ms, about 25 s plus
                // fetch time.
                if (attempt >= SLEEP_WINDOW_POLLING_MAX_ATTEMPTS) {
                    store.handlePollingTimeout(deviceId, sleepDataState)
                    store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(deviceId))
                    coroutineContext.job.cancel()
                    return@launch
                }

                delay(SLEEP_WINDOW_POLLING_DELAY_MS)
            }
        }.also { job.complete() }

    }

    /**
     * A cached window counts only if it is unexpired and its own profileId matches the map key it
     * is stored under.
     */
    private fun CoreState.hasLoadedSleepWindow(profileId: String): Boolean {
        val cachedWindow = accountInfo.sleepWindows[profileId]?.dataOrNull ?: return false
        return !cachedWindow.isExpired() && (cachedWindow.profileId() == profileId)
    }

    /**
     * The double !! relies on hasLoadedSleepWindow having just returned true for the same
     * profileId.
     */
    private suspend fun CoreState.loadSleepWindow(profileId: String, store: Store<S>) {
        withContext(Dispatchers.Main) {
            store.dispatch(ApiSleepWindowAction.SleepWindowLoaded(
                profileId,
                DataState.Success(
                    accountInfo.sleepWindows[profileId]!!.dataOrNull!!)
                ))
        }
    }

    /**
     * Reports the empty-window cause as a 404 ApiProblem and keeps any fetched data, such as an
     * expired window, alongside the error.
     */
    private suspend fun Store<S>.handleEmptyWindowError(monitoreeId: String, remoteData: DataState<SleepWindow, ApiProblem>, emptyWindowError: EmptyWindowError) {
        withContext(Dispatchers.Main) {
            val errorState = when (emptyWindowError) {
                EmptyWindowError.NONE -> SleepWindowError.EXPIRED_WINDOW_ERROR
                EmptyWindowError.NO_SLEEP_EVENTS -> SleepWindowError.NO_SLEEP_EVENTS_ERROR
                EmptyWindowError.NO_BIRTH_DATE_OR_DUE_DATE -> SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR
                EmptyWindowError.NO_CHILD_IN_DATABASE -> SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR
            }
            val sleepWindowError = ApiProblem(
                errorState.detail,
                null,
                404,
                errorState.title,
                null)
            dispatch(ApiSleepWindowAction.SleepWindowLoaded(
                monitoreeId,
                DataState.Error(
                    sleepWindowError,
                    remoteData.dataOrNull
                )
            ))
        }
    }

    /**
     * The status is copied from the last fetch only when that fetch was an Error, and is null
     * otherwise; no data is attached.
     */
    private suspend fun Store<S>.handlePollingTimeout(monitoreeId: String, remoteData: DataState<SleepWindow, ApiProblem>) {
        withContext(Dispatchers.Main) {
            val sleepWindowLoadError =
                SleepWindowError.WINDOW_POLLING_TIMEOUT_ERROR
            val sleepWindowError = ApiProblem(
                sleepWindowLoadError.detail,
                null,
                (remoteData as? DataState.Error)?.error?.status,
                sleepWindowLoadError.title,
                null)
            dispatch(ApiSleepWindowAction.SleepWindowLoaded(
                monitoreeId,
                DataState.Error(sleepWindowError, null)
            ))
        }
    }

    private suspend fun fetchSleepWindow(userId: String, profileId: String): DataState<SleepWindow, ApiProblem> {
        val sleepWindowService = apiRepositoryProvider().sleepApi()
        return safeApiCall(null) {
            sleepWindowService.getSleepWindow(userId, profileId).toDataState(null) { it.toDomain() }
        }
    }

    /**
     * A non-error result with no data gives false here.
     */
    private fun DataState<SleepWindow, ApiProblem>.isNotFoundOrEmpty() =
        (this is DataState.Error && this.error?.status == 404) || this.dataOrNull?.isExpired() ?: false

    private fun DataState<SleepWindow, ApiProblem>.hasValidData() =
        this.dataOrNull != null && this !is DataState.Error && !this.dataOrNull!!.isExpired()

    /**
     * Only a 404 is inspected: its detail text is matched verbatim against errorMessageBody, so
     * the detail "No sleep events found." yields NO_SLEEP_EVENTS. Non-404s, non-errors and
     * unmatched text all give NONE, which the handler reports as an expired window.
     */
    private fun DataState<SleepWindow, ApiProblem>.toEmptyWindowError(): EmptyWindowError =
        (this as? DataState.Error)?.error?.let { fetchError ->
            if(fetchError.status != 404) {
                EmptyWindowError.NONE
            } else {
                EmptyWindowError.values().find {
                    it.errorMessageBody == fetchError.detail
                } ?: EmptyWindowError.NONE
            }
        } ?: EmptyWindowError.NONE

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        // Runs first so reducers have applied the action before the state is read below.
        next(action)
        val currentUser = middlewareMapper.map(store.state).firebaseDatabase.user

        when(action) {
            is ApiSleepWindowAction.BeginPollingForSleepWindow -> {
                if(currentUser != null) {
                    // A repeated Begin for a profile already being polled is ignored, even if
                    // forcePolling differs.
                    if(pollingJobs[action.profileId] != null) return
                    // Only one profile is polled at a time; stop all others.
                    pollingJobs.filter { it.key != action.profileId }.map { it.key }.forEach {
                        store.dispatch(ApiSleepWindowAction.StopPollingForSleepWindow(it))
                    }
                    // forcePolling becomes isSynthEvent, which bypasses the cache check.
                    pollingJobs[action.profileId] = startPolling(store, currentUser, action.profileId, action.forcePolling)
                }
            }
            is ApiSleepWindowAction.StopPollingForSleepWindow -> {
                // For an unknown profile id, both steps do nothing.
                pollingJobs[action.profileId]?.cancel()
                pollingJobs.remove(action.profileId)
            }
            else -> {}
        }
    }

    /**
     * The error texts must equal the server's 404 detail exactly for a cause to be recognised.
     */
    enum class EmptyWindowError(val errorMessageBody: String) {
        NONE(""),
        NO_SLEEP_EVENTS("No sleep events found."),
        NO_BIRTH_DATE_OR_DUE_DATE("Profile must have either birth date or due date to calculate sleep windows."),
        NO_CHILD_IN_DATABASE("Account/Profile not found in ServiceUsersPredictedSleepTemp."),
    }

    companion object {
        /**
         * 6 attempts with 5000 ms waits between them.
         */
        private const val SLEEP_WINDOW_POLLING_MAX_ATTEMPTS = 6
        private const val SLEEP_WINDOW_POLLING_DELAY_MS = 5000L
    }
}
