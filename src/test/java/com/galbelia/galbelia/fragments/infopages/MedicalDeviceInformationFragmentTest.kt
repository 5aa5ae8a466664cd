/*
 * Robolectric test that opens the medical device information page through the global store. It
 * checks the build version and device-identifier texts, then taps the up button and expects the
 * info page to reset to CameraAction2.Closed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.flow.state.CameraAction2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MedicalDeviceInformationFragmentTest {

    @Test
    fun theMedicalInfoPageShowsTheVersionAndDeviceIdentifierAndCloses() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.MedicalInfo(false)))
            // Runs the queued fragment transaction so the page's views exist before they are read.
            shadowOf(Looper.getMainLooper()).idle()

            // The expected strings carry the version and build numbers literally, so they must
            // match the build's values.
            assertEquals("Version 3.4.2 (41001)", activity.findViewById<TextView>(R.id.buildVersion).text.toString())
            assertEquals("Device identifier: app 3.4.2, build 41001", activity.findViewById<TextView>(R.id.udiDetailsAndAppVersion).text.toString())

            activity.findViewById<View>(R.id.upNavigation).performClick()
            assertEquals(CameraAction2.Closed, GalbeLiaApp.store.state.appState.navigationState.infoPage)
        }
    }
}
