package app.util

import app.audio.DataState
import com.galbelia.owletcore.account.api.ApiProblem
import kotlinx.coroutines.CancellationException

/**
 * Runs an API call; a call that throws (no network, an unreadable answer) becomes an Error with a
 * problem made of the exception's message, keeping currentData. Cancellation is not caught.
 */
suspend fun <T> safeApiCall(
    currentData: T?,
    call: suspend () -> DataState<T, ApiProblem>
): DataState<T, ApiProblem> =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DataState.Error(ApiProblem(e.message, null, null, e::class.java.simpleName, null), currentData)
    }
