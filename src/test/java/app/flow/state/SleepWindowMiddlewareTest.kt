/*
 * Checks that going to the home tab starts loading the selected child's sleep window only once the
 * predictive-sleep feature flag is enabled.
 */
package app.flow.state

import app.audio.DataState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SleepWindowMiddlewareTest {
    /**
     * A getter, so every use reads the app's current global store.
     */
    private val store get() = GalbeLiaApp.store

    @Test
    fun theHomeTabPollsTheSelectedChildsSleepWindowOnlyWithPredictiveSleep() {
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().also { it.id = "c1" }))
        // The sleep-capable sock service is linked to the child, but with no flag set this tab
        // change must request nothing.
        store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
        assertTrue(store.state.core.accountInfo.sleepWindows.isEmpty())

        store.dispatch(FeatureFlagAction.Update(mapOf("android-predictive-sleep" to "enabled")))
        // The tab is navigated to again after the flag change. Loading with null means a request
        // has started with no earlier data.
        store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
        assertEquals(DataState.Loading(null), store.state.core.accountInfo.sleepWindows["c1"])
    }
}
