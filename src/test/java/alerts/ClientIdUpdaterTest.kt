/*
 * Drives the client id updater with a fake networker that records the push token of each
 * setClientID call and succeeds at once. It checks that the first registration is sent, the retry
 * wait curve, and which response codes lead to the failure callback instead of a retry.
 */
package alerts

import app.audio.BackendEnvironment
import com.galbelia.owletcore.firebase.pushnotifications.ClientIDRequest
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ClientIdUpdaterTest {
    private val calls = mutableListOf<String?>()
    private val failures = mutableListOf<Int>()
    /**
     * Counted down by the updater's success callback, so the test can wait for a registration sent
     * off the test thread.
     */
    private val registered = CountDownLatch(1)

    private val networker = object : PushNotificationNetworkerInterface {
        override fun setClientID(
            firebaseToken: String, environment: BackendEnvironment, fcmToken: String?, accountId: String?,
            clientID: String, clientKey: String, locale: String,
            onSuccess: (ClientIDRequest) -> Unit, onFailure: (Int) -> Unit
        ) {
            calls.add(fcmToken)
            onSuccess(ClientIDRequest(fcmToken, accountId, clientID, clientKey, locale))
        }
    }

    private val updater = ClientIdUpdater(
        networker, "fcm-token", "account-1", "client-1", "key-1", "en_US", "firebase-token",
        BackendEnvironment.Prod, { registered.countDown() }, { failures.add(it) }
    )

    @Test
    fun theFirstRegistrationGoesOutAtOnce() {
        updater.start()
        // Waits up to 60 seconds. A single recorded call with the token shows that no retry ran.
        assertTrue(registered.await(60, TimeUnit.SECONDS))
        assertEquals(listOf("fcm-token"), calls)
    }

    @Test
    fun retriesWaitTheSquareOfTheAttemptUpTo64Seconds() {
        // The attempt number squared, capped at 64: 1 gives 1, 3 gives 9, 7 gives 49, 8 gives 64,
        // and 20 gives 64 instead of 400.
        assertEquals(listOf(1.0, 9.0, 49.0, 64.0, 64.0), listOf(1, 3, 7, 8, 20).map { updater.backoffSeconds(it) })
    }

    @Test
    fun onlyServerErrorsAreRetriedAndTheRetriesStopAfterFiveMinutes() {
        // A 404 on the first attempt goes to onFailure unchanged, with no retry. A 503 at attempt
        // 11 and 332 seconds, past five minutes, is reported as 500 and not retried, so the
        // networker is never called.
        updater.handleResponse(404, 1, 0.0)
        updater.handleResponse(503, 11, 332.0)
        assertEquals(listOf(404, 500), failures)
        assertTrue(calls.isEmpty())
    }
}
