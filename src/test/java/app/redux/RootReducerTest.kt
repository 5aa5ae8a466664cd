package app.redux

import account.store.DeviceCapabilitiesState
import org.robolectric.RuntimeEnvironment
import com.galbelia.galbelia.DiStoreProvider
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.core.CoreAppAction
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
        val app = RuntimeEnvironment.getApplication() as GalbeLiaApp
        assertSame(app, GalbeLiaApp.instance)
        val seen = mutableListOf<Boolean>()
        GalbeLiaApp.store.subscribe({ foreground: Boolean -> seen.add(foreground) }) { it.core.coreAppState.isAppInForeground }

        app.dispatch(CoreAppAction.AppGoingToForegroundAction)
        GalbeLiaApp.store.dispatch(CoreAppAction.AppGoingToBackgroundAction)

        assertEquals(listOf(false, true, false), seen)
        assertSame(GalbeLiaApp.store.state.core, app.coreStoreMapper.state)
        assertSame(GalbeLiaApp.store, DiStoreProvider())
    }

    @Test
    fun ageRangeTooltipIsRecordedInANewMap() {
        val before = AppState2()
        val after = reduceRoot(CoreAppAction.IntendedAgeRangeTooltipShownForMonitoree("child-1"), before)

        assertEquals(true, after.core.coreAppState.intendedAgeRangeDialogShown["child-1"])
        assertFalse(before.core.coreAppState.intendedAgeRangeDialogShown.containsKey("child-1"))
    }

    @Test
    fun capabilitiesStartResetAndLoadingClearsThem() {
        val start = AppState2()
        assertTrue(start.core.deviceCapabilitiesState is DeviceCapabilitiesState.ResetState)

        val loading = reduceRoot(DeviceCapabilitiesAction.LoadAllCapabilities, start)
        assertSame(DeviceCapabilitiesState.LoadingState, loading.core.deviceCapabilitiesState)
        val removed = reduceRoot(DeviceCapabilitiesAction.RemoveCapabilities("dsn"), loading)
        assertEquals(DeviceCapabilitiesState.DidLoadCapabilities(emptyMap()), removed.core.deviceCapabilitiesState)
    }
}
