/*
 * Checks the end-of-setup "owl set" screen. Its subtext follows the SetupMode it was shown with.
 * Its home button either runs the follow-up action given when the device setup began, or, with
 * none, leaves the flow. One activity and one page serve both halves: the second BeginDeviceSetup
 * replaces the first, so the same click takes the other branch.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.setup.SetupMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OwlSetFragmentTest {

    private fun MainActivity.owlSetView(): View {
        // Idling first lets the navigation's fragment transaction commit; single() then requires
        // exactly one OwlSetFragment.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<OwlSetFragment>().single().requireView()
    }

    @Test
    fun theEndOfSetupShowsItsModeThenRunsTheSetupsFollowUpOrLeavesTheFlow() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            val store = GalbeLiaApp.store
            // The second argument is the follow-up run from the end screen; here it turns logging
            // on, which the home click is expected to dispatch.
            store.dispatch(DeviceSetupAction.BeginDeviceSetup(DeviceInfo.OtherDeviceType, SharedPreferencesAction.EnableLogging(true)))
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.YoureOwlSet(SetupMode.DueDate)))
            val page = activity.owlSetView()
            assertEquals(activity.getString(R.string.owl_set_subtext_due_date), page.findViewById<TextView>(R.id.subtextView).text.toString())
            page.findViewById<View>(R.id.home).performClick()
            assertTrue(store.state.core.appState.loggingEnabled)
            // With a follow-up, home runs it and the screen stays on YoureOwlSet.
            assertEquals(NavigationEvent.YoureOwlSet(SetupMode.DueDate), store.state.appState.navigationState.fullScreen)

            // With no follow-up, the same click exits the flow and clears the setup's device type.
            store.dispatch(DeviceSetupAction.BeginDeviceSetup(DeviceInfo.OtherDeviceType, null))
            page.findViewById<View>(R.id.home).performClick()
            assertEquals(NavigationEvent.ExitFlow, store.state.appState.navigationState.fullScreen)
            assertNull(store.state.appState.navigationState.deviceSetupState.deviceType)
        }
    }
}
