/*
 * Exercises the root reducer in two ways: through the app-wide store, and by calling reduceRoot
 * directly on a fresh AppState2. A store subscription gets the selected value once when it
 * subscribes and again after every dispatch, whether the value changed or not. That is why each
 * recorded list holds one more entry than there were dispatches. Direct reduceRoot calls return
 * new state and leave their input as it was, so a test can compare the before and after states
 * side by side. Tests that dispatch into GalbeLiaApp.store share that one store, so each dispatch
 * sees the state left by the dispatches before it.
 */
package app.redux

import account.store.DeviceCapabilitiesState
import org.robolectric.RuntimeEnvironment
import com.galbelia.galbelia.DiStoreProvider
import com.galbelia.galbelia.GalbeLiaApp
import app.audio.DataState
import app.audio.ListItem
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.owletcore.core.TipAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootReducerTest {

    @Test
    fun appCreatesTheStoreAndReducesDispatchedActions() {
        // The Robolectric application is the app class itself, and its companion instance points
        // at it, so the store the app built at startup is the one under test.
        val app = RuntimeEnvironment.getApplication() as GalbeLiaApp
        assertSame(app, GalbeLiaApp.instance)
        val seen = mutableListOf<Boolean>()
        // The selector picks the foreground flag. The listener records false on subscribe, then
        // one value after each of the two dispatches below.
        GalbeLiaApp.store.subscribe({ foreground: Boolean -> seen.add(foreground) }) { it.core.coreAppState.isAppInForeground }

        // Dispatching through the app and dispatching through the store reach the same store, as
        // the single recorded sequence shows.
        app.dispatch(CoreAppAction.AppGoingToForegroundAction)
        GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToBackgroundAction)

        assertEquals(listOf(false, true, false), seen)
        // assertSame shows the core store mapper exposes the store's own core state object, not an
        // equal copy.
        assertSame(GalbeLiaApp.store.state.core, app.coreStoreMapper.state)
        assertSame(GalbeLiaApp.store, DiStoreProvider())
    }

    @Test
    fun ageRangeTooltipIsRecordedInANewMap() {
        val before = AppState2()
        // Reducing the tooltip action marks that monitoree as shown, with true in the new state's
        // map.
        val after = reduceRoot(CoreAppAction.IntendedAgeRangeTooltipShownForMonitoree("child-1"), before)

        assertEquals(true, after.core.coreAppState.intendedAgeRangeDialogShown["child-1"])
        // The old state's map still lacks the key, so the reducer built a new map instead of
        // writing into the existing one.
        assertFalse(before.core.coreAppState.intendedAgeRangeDialogShown.containsKey("child-1"))
    }

    @Test
    fun capabilitiesAreKeptOnePerDsnUntilReset() {
        val start = AppState2()
        assertTrue(start.core.deviceCapabilitiesState is DeviceCapabilitiesState.ResetState)

        val loading = reduceRoot(DeviceCapabilitiesAction.LoadAllCapabilities, start)
        assertSame(DeviceCapabilitiesState.LoadingState, loading.core.deviceCapabilitiesState)
        // Removing a dsn while loading moves the state to DidLoadCapabilities with an empty map,
        // even though nothing was loaded.
        val removed = reduceRoot(DeviceCapabilitiesAction.RemoveCapabilities("dsn"), loading)
        assertEquals(DeviceCapabilitiesState.DidLoadCapabilities(emptyMap()), removed.core.deviceCapabilitiesState)

        val old = DeviceCapabilities.SockDeviceCapabilities("dsn", true, false, null)
        val new = old.copy(healthNotificationsEnabled = true)
        val other = DeviceCapabilities.UnknownDeviceCapabilities("cam")
        // The adds run in order old, other, new. "new" has the same dsn as "old" and replaces it,
        // so the map ends with dsn→new and cam→other.
        val added = listOf(old, other, new).fold(removed) { state, capabilities ->
            reduceRoot(DeviceCapabilitiesAction.AddCapabilities(capabilities), state)
        }
        assertEquals(
            DeviceCapabilitiesState.DidLoadCapabilities(mapOf("dsn" to new, "cam" to other)),
            added.core.deviceCapabilitiesState
        )
        // ResetCapabilities returns the ResetState object no matter what had been loaded.
        assertSame(DeviceCapabilitiesState.ResetState, reduceRoot(DeviceCapabilitiesAction.ResetCapabilities, added).core.deviceCapabilitiesState)
    }

    @Test
    fun accountDataChangesGiveNewMapsAndSignOutEmptiesThem() {
        val seen = mutableListOf<Int>()
        // Services size is traced as 0 on subscribe, 1 after the service update, 1 again after the
        // device update (services unchanged), and 0 after sign-out.
        GalbeLiaApp.store.subscribe({ count: Int -> seen.add(count) }) { it.core.firebaseDatabase.services.size }
        val before = GalbeLiaApp.store.state.core.firebaseDatabase

        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service(id = "s1")))
        GalbeLiaApp.store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d1", Reference.Device(id = "d1", dsn = "DSN1")))
        val loaded = GalbeLiaApp.store.state.core.firebaseDatabase
        GalbeLiaApp.store.dispatch(AuthenticationAction.DidSignOut)

        assertEquals(listOf(0, 1, 1, 0), seen)
        // The state read before any dispatch is a separate object whose maps stay empty after the
        // later updates.
        assertTrue(before.services.isEmpty() && before.devices.isEmpty())
        assertEquals("DSN1", loaded.devices["d1"]?.dsn)
        assertTrue(GalbeLiaApp.store.state.core.firebaseDatabase.devices.isEmpty())
    }

    @Test
    fun sleepWindowPollingMarksTheProfileLoading() {
        // Beginning to poll sets that monitoree's sleep-window entry to Loading with no earlier
        // data.
        val polling = reduceRoot(ApiSleepWindowAction.BeginPollingForSleepWindow("child-1"), AppState2())

        assertEquals(DataState.Loading(null), polling.core.accountInfo.sleepWindows["child-1"])
    }

    @Test
    fun aLoadedTipIsShownUntilSignOut() {
        val tip = Reference.Tip(id = "t1", text = "Swaddle")
        val shown = reduceRoot(TipAction.DidLoadTip(tip), AppState2())

        assertEquals(ListItem.TipItem(tip), shown.core.tip)
        // Sign-out replaces the tip item with a Divider.
        assertEquals(ListItem.Divider(), reduceRoot(AuthenticationAction.DidSignOut, shown).core.tip)
    }
}
