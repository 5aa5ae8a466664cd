/*
 * Checks what FirebaseSessionProvider dispatches to the store after a sign-in attempt. Every
 * action is recorded by a middleware placed in front of the real root reducer. A token the cloud
 * accepts yields a single AuthenticatedSession action and a session. A 401 yields a
 * MinifyFirebaseToken action for the signed-in Firebase user, but only after a backoff delay. The
 * default Firebase app is deleted after each test so the next one starts without a signed-in user.
 */
package app.auth

import android.content.Context
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.redux.MainStateSelector
import app.redux.rootReducer
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.waitOnMainLooper

/**
 * Signing in to the Ayla stand-in cloud with a (minified) token, and what a refusal leads to.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseSessionProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Actions can be added from callback threads while the test thread polls the list, so it needs
     * a list that is safe to read and write at the same time.
     */
    private val dispatched = CopyOnWriteArrayList<Action>()
    private lateinit var provider: FirebaseSessionProvider<AppState2>

    @Before
    fun setUp() {
        // Leaves a signed-in Firebase user, which the retry action carries.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sock@example.com", "Secret-123")
        AylaNetworks.initialize(AylaSystemSettings().apply { this.context = this@FirebaseSessionProviderTest.context })
        val recorder = object : Middleware<AppState2> {
            // Records the action and then passes it on, so the reducer still sees everything.
            override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
                dispatched += action
                next(action)
            }
        }
        provider = FirebaseSessionProvider(context, MainStateSelector(Store(rootReducer, AppState2(), listOf(recorder))))
    }

    @After
    fun deleteFirebaseApp() = FirebaseApp.getInstance().delete()

    @Test
    fun aTokenTheCloudTakesOpensTheSession() {
        provider.signInWithToken("minified-token")
        ShadowLooper.idleMainLooper()

        // Exactly one action: the session opened without retries or other dispatches.
        assertEquals(listOf(AylaAuthenticationAction.AuthenticatedSession("FirebaseProvider")), dispatched)
        assertNotNull(provider.session)
    }

    @Test
    fun a401AsksForANewFirebaseTokenAfterTheBackoff() {
        // the stand-in cloud answers 401 to a sign-in without a token
        val asked = System.nanoTime()
        provider.signInWithToken("")

        // the retry waits 2^n s (n: the failures since the last sign-in, 0 at first) and up to 1 s more
        waitOnMainLooper { dispatched.isNotEmpty() }
        // With no earlier failures n is 0, so the wait is at least 2^0 = 1 s, which is
        // 1,000,000,000 ns.
        assertTrue(System.nanoTime() - asked >= 1_000_000_000)
        // single() also proves that no AuthenticatedSession was dispatched alongside the retry.
        val retry = dispatched.single() as AylaAuthenticationAction.MinifyFirebaseToken
        assertEquals("sock@example.com", retry.user.email)
    }
}
