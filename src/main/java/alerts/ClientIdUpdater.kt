/*
 * Registers the client ID with the push-notification backend through the networker and retries
 * server errors with growing delays. start sends the first request with no delay, and each failure
 * code goes to handleResponse. That method sends 5xx codes through retry and scheduleRetry again
 * and passes any other code to onFailure. Each attempt runs in a GlobalScope coroutine, not tied
 * to any caller's lifecycle.
 */
package alerts

import com.galbelia.owletcore.firebase.pushnotifications.ClientIDRequest
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface
import app.audio.BackendEnvironment
import app.util.toMillis
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClientIdUpdater(
    private var networker: PushNotificationNetworkerInterface,
    private val fcmToken: String?,
    private val accountId: String?,
    private val clientID: String,
    private val clientKey: String,
    val locale: String,
    private val firebaseToken: String,
    val environment: BackendEnvironment,
    private val onSuccess: (ClientIDRequest) -> Unit,
    private val onFailure: (Int) -> Unit
) {

    companion object {}

    fun start() {
        scheduleRetry(0, 0, 0.0)
    }

    private fun scheduleRetry(time: Long, retryAttempt: Int, totalTime: Double) {
        GlobalScope.launch {
            delay(time)
            networker.setClientID(
                firebaseToken,
                environment,
                fcmToken,
                accountId,
                clientID,
                clientKey,
                locale,
                { success ->
                    onSuccess(success)
                },
                { failure ->
                    handleResponse(failure, retryAttempt + 1, totalTime)
                }
            )
        }
    }

    // Gives up once the retries have taken more than five minutes
    fun retry(retryAttempt: Int, totalTimeTried: Double) {
        val nextBackoff = backoffSeconds(retryAttempt)

        // Only backoff waits are summed, not request time. The waits run 1, 4, 9, …, 49, then 64,
        // 64, 64, for a total of 332, so the eleventh failed request ends in onFailure(500).
        if (totalTimeTried > 5 * 60) {
            onFailure(500)
            return
        }

        val delay = nextBackoff.toMillis()
        scheduleRetry(delay, retryAttempt, totalTimeTried + nextBackoff)
    }

    fun handleResponse(code: Int, retryAttempt: Int, totalTimeTried: Double) {
        if (code in 500..599) retry(retryAttempt, totalTimeTried)
        else onFailure(code)
    }

    /**
     * Squares the attempt and caps it at 64 seconds: attempt 3 gives 9, and attempt 9 would give
     * 81 but returns 64.
     */
    fun backoffSeconds(attempt: Int): Double {
        val value = attempt.toDouble().pow(2)
        return if (value > 64.0) 64.0 else value
    }
}
