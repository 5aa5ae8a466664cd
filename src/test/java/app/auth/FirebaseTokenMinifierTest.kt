/*
 * Checks FirebaseTokenMinifier against a StandInServer. A real Firebase ID token is created under
 * a separately named Firebase app, exchanged for a minified token, and then used for an Ayla
 * sign-in. A refused token must report the failure kind together with the HTTP status. The minify
 * helper waits on a latch until either callback fires.
 */
package app.auth

import app.audio.AylaTargetEnvironment
import app.ayla.state.SignInResult
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
import server.StandInServer

/**
 * The sock-cloud sign-in's token exchange: the Firebase ID token is minified by the stand-in
 * token service, and the minified token signs in to the Ayla stand-in cloud.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseTokenMinifierTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Returns the minified token or null first, and the failure with its status or null second.
     * Exactly one of them is set.
     */
    private fun minify(token: String): Pair<String?, Pair<SignInResult, Int>?> {
        var minified: String? = null
        var failure: Pair<SignInResult, Int>? = null
        // The latch also makes the values written in the callbacks visible to this thread once
        // await returns.
        val done = CountDownLatch(1)
        FirebaseTokenMinifier.minifyToken(token, AylaTargetEnvironment.DEV,
            onSuccess = { minified = it; done.countDown() },
            onFailure = { result, code -> failure = result to code; done.countDown() })
        // A timeout fails here, before the test reads half-set results.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return minified to failure
    }

    @Test
    fun theMinifiedFirebaseTokenOpensTheSockCloudSession() {
        // A named app keeps this user apart from the default app that other tests use.
        val app = FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build(),
            "sock-cloud"
        )
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("ann@example.com", "Secret-123").result.user!!
        val idToken = user.getIdToken(true).result.token!!
        // other tests take the first Firebase app there is
        app.delete()

        val minified = minify(idToken).first
        assertNotNull(minified)

        // The Ayla SDK is initialized only after the exchange, right before its sign-in.
        AylaNetworks.initialize(AylaSystemSettings().apply { context = RuntimeEnvironment.getApplication() })
        var signedIn = false
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider(minified!!), "FirebaseProvider", { signedIn = true }, {})
        // Runs the sign-in callbacks that set signedIn.
        ShadowLooper.idleMainLooper()
        assertTrue(signedIn)
        assertNotNull(AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider"))
    }

    @Test
    fun aRefusedTokenReportsTheHttpStatus() {
        // Only the failure half is checked; a refusal must give FailedSignIn with 401.
        assertEquals(SignInResult.FailedSignIn to 401, minify("not-a-token").second)
    }
}
