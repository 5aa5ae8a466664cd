package app.session

import android.os.Looper
import app.audio.BackendEnvironment
import app.ayla.state.AylaAuthState
import app.sensor.SockDevice2
import com.aylanetworks.aylasdk.AylaNetworks
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The sock-cloud login as the app starts it: once Firebase has signed in with a sock on the
 * account, the ID token is minified by the stand-in server and opens the Ayla stand-in session,
 * whose socks then get their model in the store.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStateManagerTest {
    private lateinit var app: FirebaseApp
    private lateinit var server: StandInServer
    private val store get() = GalbeLiaApp.store

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        app = FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }
            ?: FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build()
            )
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        server.close()
        app.delete()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    private val dsn = "AC000W000000031"

    @Test
    fun signedInWithASockTheSockCloudSessionOpensAndItsSockIsModelled() {
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("sock@example.com", "Secret-123").result.user!!
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d1", Reference.Device("d1", dsn, type = DeviceTypeStrings.SOCK_V3)))
        store.dispatch(AuthenticationAction.DidAuthenticate(user))

        assertTrue(waitFor { store.state.sockState.aylaState.authentication.state is AylaAuthState.Ready })

        AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.registerDevice(dsn, {}, {})
        assertTrue(waitFor { store.state.sockState.smartSocks[dsn] is SockDevice2 })
    }
}
