/*
 * Drives sock conversions end to end through the app store against a StandInServer that the app is
 * pointed at. The test registers two socks with the server using a Firebase user's ID token. It
 * then authenticates the store and waits for capabilities to load before dispatching any
 * conversion. statusOf waits on the main looper until a dsn's conversion status is neither absent
 * nor STARTED, then reads it again. tearDown clears the in-range base stations, closes the server
 * and deletes the Firebase app.
 */
package app.sensor

import account.store.DeviceCapabilitiesState
import app.audio.AylaTargetEnvironment
import app.audio.BackendEnvironment
import app.audio.ClipApiClient
import app.audio.RemoteApi
import com.aylanetworks.aylasdk.setup.AylaSetup
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.smartsock.sock.ConvertDreamSock3ToDreamSock4
import com.galbelia.smartsock.sock.ConvertV3SockToDreamSock
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.waitOnMainLooper

/**
 * Converting a sock through the app's store: the accounts server converts it, and the reloaded
 * capabilities finish the conversion; a conversion the server refuses fails.
 */
@RunWith(RobolectricTestRunner::class)
class SockConversionMiddlewareTest {
    private lateinit var app: FirebaseApp
    private lateinit var server: StandInServer
    /**
     * This is a getter, so each access reads GalbeLiaApp.store as it is at that moment.
     */
    private val store get() = GalbeLiaApp.store

    @Before
    fun setUp() {
        app = FirebaseApp.getInstance()
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        AylaSetup.inRange.clear()
        server.close()
        app.delete()
    }

    private fun statusOf(dsn: String): ConversionStatus? {
        // Both a missing status and STARTED count as still running, so the wait ends only on a
        // result such as FINISHED or FAILED.
        waitOnMainLooper { store.state.sockState.deviceConversionState.statuses[dsn].let { it != null && it != ConversionStatus.STARTED } }
        return store.state.sockState.deviceConversionState.statuses[dsn]
    }

    @Test
    fun aCareSockBecomesADreamSockAndAnUnsupportedConversionFails() {
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("sock@example.com", "Secret-123").result.user!!
        val token = user.getIdToken(false).result.token!!
        // Only the success callback counts down, so a failed registration leaves the latch above
        // zero and the await below fails after 60 s.
        val registered = CountDownLatch(2)
        listOf("AC000W000000041", "AC000W000000042").forEach {
            // Each dsn gets its own base station in AylaSetup.inRange, with a name built from the
            // dsn. tearDown clears the list.
            AylaSetup.inRange += AylaSetup.BaseStation("Wren-3-$it", "02:00:00:00:00:41", it, "Wren3")
            ClipApiClient().registerDevice(RemoteApi.DeviceEndpoint.SOCK, it, BackendEnvironment.Prod,
                AylaTargetEnvironment.DEV, token, { registered.countDown() }, { _, _ -> })
        }
        assertTrue(registered.await(60, TimeUnit.SECONDS))
        // The environment is set before DidAuthenticate, so it is already in the store when
        // authentication is handled.
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        store.dispatch(AuthenticationAction.DidAuthenticate(user))
        // a reload asked for while the first load runs is dropped, so conversion waits for it
        waitOnMainLooper { store.state.core.deviceCapabilitiesState is DeviceCapabilitiesState.DidLoadCapabilities }

        store.dispatch(ConvertV3SockToDreamSock("AC000W000000041"))
        // The first sock's conversion is accepted, and the capabilities reloaded afterwards bring
        // it to FINISHED.
        assertEquals(ConversionStatus.FINISHED, statusOf("AC000W000000041"))

        // a Smart Sock 3 can't become a Dream Sock 4 in one step
        store.dispatch(ConvertDreamSock3ToDreamSock4("AC000W000000042"))
        assertEquals(ConversionStatus.FAILED, statusOf("AC000W000000042"))
    }
}
