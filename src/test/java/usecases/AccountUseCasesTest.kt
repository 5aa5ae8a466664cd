package usecases

import android.net.ConnectivityManager
import android.os.Looper
import app.audio.BackendEnvironment
import app.result.LoadResult
import app.ui.needsServiceSetup
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.SplashActivity
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.waitOnMainLooper

/**
 * The account use cases as the app's container hands them out, over the stand-in Realtime
 * Database and accounts server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {
    private lateinit var app: FirebaseApp
    private lateinit var server: StandInServer
    private lateinit var user: FirebaseUser
    /**
     * Resolved from the container on first use, in a test body after setUp has run, and then kept
     * for that test instance.
     */
    private val useCases by lazy { GalbeLiaApp.instance.di.direct.instance<AccountUseCases>() }
    /**
     * A getter, so every use builds a root reference on the FirebaseApp that setUp stored.
     */
    private val database get() = FirebaseDatabase.getInstance(app).getReference()
    /**
     * A getter, so each assertion reads the store's state at that moment rather than a value
     * captured earlier.
     */
    private val stored get() = GalbeLiaApp.store.state.core.firebaseDatabase

    @Before
    fun setUp() {
        app = FirebaseApp.getInstance()
        // Reading result at once needs the Task to be complete already; Task.getResult throws on
        // an incomplete one. This account's address is also the one the collision test reuses.
        user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("parent@example.com", "Pl4ce!holder#9")
            .result.user!!
        // The server that pointAppHere returns is kept, so tearDown closes the same one.
        server = StandInServer.start(0).pointAppHere()
        GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
    }

    @After
    fun tearDown() {
        // The server closes before the app is deleted; a test that has already deleted the app is
        // fine, because FirebaseApp.delete returns at once on an app that is already deleted.
        server.close()
        app.delete()
    }

    /** Runs the call off the main thread while the main looper takes the store updates. */
    private fun <T> call(block: suspend () -> T): T {
        // The block runs on the IO dispatcher because this thread also drives the main looper. A
        // blocking wait here would leave posted store updates unrun.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // waitOnMainLooper runs the looper between checks of the deferred, for at most its default
        // 60 s.
        waitOnMainLooper { result.isCompleted }
        // getCompleted rethrows the block's exception if it failed, so a thrown error ends the
        // test rather than coming back as a LoadResult.
        return result.getCompleted()
    }

    private fun seedAccount() {
        // The account lists services "s1" and "gone", but only s1 gets a Services node, which
        // links device d1. The child key c1 points at Monitorees/c1.
        database.child("Accounts/${user.uid}").setValue(
            mapOf("serviceKeys" to mapOf("s1" to true, "gone" to true), "serviceUserKeys" to mapOf("c1" to true))
        )
        database.child("Services/s1").setValue(mapOf("deviceKey" to "d1", "type" to "owletCam2", "serviceUserKeys" to mapOf("c1" to true)))
        database.child("Devices/d1").setValue(mapOf("dsn" to "CAM1", "name" to "Nursery", "type" to "owletCam2"))
        database.child("Monitorees/c1").setValue(mapOf("firstName" to "Ada", "type" to "child", "gender" to "female"))
    }

    @Test
    fun signedInTheAccountDataLoadsAndTheSplashOpensTheMainScreen() {
        seedAccount()
        // Offline, the splash checks no sign-in of its own.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        // The signed-in user reaches the store by this dispatch, as no sign-in flow runs in this
        // test.
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidAuthenticate(user))
        // The splash is only created and started, not resumed, before the data loads.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().get()

        val services = call { useCases.loadServices(user.uid).await() }
        val monitorees = call { useCases.loadMonitorees(user.uid).await() }

        // The service key without a node is left out.
        assertEquals(listOf("s1"), (services as LoadResult.LoadSuccess).value.map { it.id })
        assertEquals(listOf("c1"), (monitorees as LoadResult.LoadSuccess).value.map { it.id })
        // The account's serviceKeys keep "gone" in the store, although loadServices left it out of
        // its list.
        assertEquals(setOf("s1", "gone"), stored.accounts[user.uid]!!.serviceKeys.keys)
        assertEquals("d1", stored.services["s1"]!!.deviceKey)
        assertEquals("CAM1", stored.devices["d1"]!!.dsn)
        // The cast fails the test if the stored monitoree is not a ChildMonitoree.
        assertEquals("female", (stored.monitorees["c1"] as Reference.Monitoree.ChildMonitoree).gender)
        // The splash sees the data as it arrives, without waiting out its 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // nextStartedActivity removes the intent it returns. If none was started, the safe calls
        // give null and the assertion fails.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun anAccountWithoutANodeIsEmptyAndNeedsSetup() {
        val services = call { useCases.loadServices(user.uid).await() }

        // With no Accounts node at all, the load is a success with an empty list, not a failure.
        assertEquals(LoadResult.LoadSuccess(emptyList<Reference.Service>()), services)
        assertTrue(stored.needsServiceSetup())
    }

    @Test
    fun unreadableDataAndNoFirebaseAppAreFailures() {
        // serviceKeys holds a string where a map is read; the result is FailedResult rather than
        // an exception.
        database.child("Accounts/${user.uid}/serviceKeys").setValue("not a map")
        assertTrue(call { useCases.loadServices(user.uid).await() } is LoadResult.FailedResult)

        // The app is deleted mid-test, so the next load has no FirebaseApp to use.
        app.delete()
        assertTrue(call { useCases.loadMonitorees(user.uid).await() } is LoadResult.FailedResult)
    }

    @Test
    fun aNewChildGetsAnIdAndItsEditReadsBack() {
        // The child has no id yet; monitoreeUpdate gives it one, and the edit below writes to that
        // same id.
        val child = Reference.Monitoree.ChildMonitoree(gender = "male", weight = 3200).apply { firstName = "Bo"; type = "child" }

        val created = (call { useCases.monitoreeUpdate(user.uid, child).await() } as LoadResult.LoadSuccess).value
        created.firstName = "Bob"
        call { useCases.monitoreeUpdate(user.uid, created).await() }
        // Sign-out is dispatched before the reload, so the checks read what loadMonitorees put in
        // the store.
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidSignOut)
        call { useCases.loadMonitorees(user.uid).await() }

        val read = stored.monitorees[created.id] as Reference.Monitoree.ChildMonitoree
        assertEquals("Bob", read.firstName)
        // The child never set accountKey, so the account id comes from the update.
        assertEquals(user.uid, read.accountKey)
        assertEquals(3200, read.weight)
    }

    @Test
    fun removingADeviceDropsItsServiceAndARefusalKeepsIt() {
        seedAccount()
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidAuthenticate(user))
        call { useCases.loadServices(user.uid).await() }

        // Another account id is refused with code 403, and the service stays in the store.
        val refused = call { useCases.removeDeviceFromAccount("someone-else", "s1", "d1").await() }
        assertEquals(403, (refused as LoadResult.IgnoredResult).code)
        assertEquals("d1", stored.services["s1"]?.deviceKey)

        assertEquals(LoadResult.LoadSuccess(Unit), call { useCases.removeDeviceFromAccount(user.uid, "s1", "d1").await() })
        assertNull(stored.services["s1"])
        assertNull(stored.devices["d1"])
        // After a reload, the account node itself no longer lists s1.
        call { useCases.loadServices(user.uid).await() }
        assertFalse(stored.accounts[user.uid]!!.serviceKeys.containsKey("s1"))
    }

    @Test
    fun renamedDeviceIsStoredAndShown() {
        seedAccount()
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidAuthenticate(user))
        call { useCases.loadServices(user.uid).await() }

        call { useCases.renameDevice(stored.devices["d1"]!!, "s1", "Bedroom").await() }

        assertEquals("Bedroom", stored.devices["d1"]!!.name)
        // The new name is checked in the database as well, through a Task that must already be
        // complete.
        assertEquals("Bedroom", database.child("Devices/d1/name").get().result.value)
    }

    @Test
    fun creatingAnAccountForAnAddressInUseFails() {
        // The same address as setUp's account, so Firebase reports a user collision inside
        // FailedResult.
        val result = call { useCases.createAccount("parent@example.com", "An0ther!pass#1").await() }

        assertTrue((result as LoadResult.FailedResult).error is FirebaseAuthUserCollisionException)
    }
}
