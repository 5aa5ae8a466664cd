/*
 * One Store is built from rootReducer, a new AppState2 and only the tutorial middleware, then fed
 * capabilities and device info for two socks. Device info for the capable sock leaves the tutorial
 * at None; only once device info for the sock with false capabilities arrives is its dsn recorded
 * and the tutorial set to NotStarted.
 */
package app.redux

import app.preferences.ConversionStartState
import app.preferences.Store
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The capabilities middleware drops loaded capabilities while nobody is signed in, so the
 * tutorial middleware runs here on its own.
 */
@RunWith(RobolectricTestRunner::class)
class HealthNotificationsTutorialMiddlewareTest {

    @Test
    fun aSockThatCannotGiveHealthNotificationsStartsTheTutorial() {
        val store = Store(rootReducer, AppState2(), listOf(HealthNotificationsTutorialMiddleware()))
        // The app state is initialized with the application context before anything is dispatched.
        store.state.core.appState.initialize(RuntimeEnvironment.getApplication())
        store.dispatch(DeviceCapabilitiesAction.AddCapabilities(DeviceCapabilities.SockDeviceCapabilities("S1", false, false, null)))
        store.dispatch(DeviceCapabilitiesAction.AddCapabilities(DeviceCapabilities.SockDeviceCapabilities("S2", true, true, null)))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d2", Reference.Device("d2", "S2", "Capable", "smartSock3")))
        // S1's capabilities are already in the state here, yet the status is still None:
        // capabilities alone do not start the tutorial.
        assertEquals(ConversionStartState.None, store.state.core.appState.healthNotificationTutorialStatus)

        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d1", Reference.Device("d1", "S1", "Sock", "smartSock3")))
        assertEquals(setOf("S1"), store.state.core.appState.notCapableSockDsns)
        assertEquals(ConversionStartState.NotStarted, store.state.core.appState.healthNotificationTutorialStatus)
    }
}
