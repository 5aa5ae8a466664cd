/*
 * Tests of the Dream Sock tutorial flow. Each test instance builds its own MainActivity when the
 * class is instantiated. `click` taps a view inside the fragment currently in the full-screen
 * container, then idles the main looper, so `shown()` reflects the next screen. Some tests change
 * the default Locale, so the locale is saved at construction and restored after every test.
 * `finishDreamSockSetup` puts a Dream sock with DSN DS1 into the setup state and opens the
 * tutorial's intro event.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.flow.state.NavigationEvent
import app.preferences.ConversionStartState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.globalsocktutorial.GlobalSockTutorialNotificationsFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.sleep.R
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DreamSockTutorialTest {
    /**
     * The locale is captured at construction, before any test calls Locale.setDefault.
     */
    private val locale = Locale.getDefault()
    /**
     * The activity is built before a test sets its locale, so the locale only affects screens
     * created afterwards.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)

    private fun click(id: Int) {
        // The search is limited to the shown fragment's view, so an id used on several screens
        // resolves to the current one; `!!` fails if no screen is shown.
        shown()!!.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A Dream Sock set up with the serial DS1, its base station's firmware updated. */
    private fun finishDreamSockSetup() {
        // `isDream = true` is what routes SockTutorialIntro to the Dream intro. The smartSock3
        // test passes false and never reaches it.
        GalbeLiaApp.store.dispatch(DeviceSetupAction.BeginDeviceSetup(DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)), null))
        // DS1 reappears later in the SockDreamTutorialFindingHome event.
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn("DS1"))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockTutorialIntro))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dreamSockTutorialRunsFromSetupToOwlSet() {
        // With the US locale, sleep safety uses the plain Dream fragment with the indications
        // hidden; the UK test gets UkCeSockTutorialSleepSafetyFragment with them shown.
        Locale.setDefault(Locale.US)
        finishDreamSockSetup()
        assertTrue(shown() is DreamSockTutorialIntroFragment)

        click(R.id.continueButton)
        // Comparing exact classes means a subclass of the expected fragment would fail here, where
        // `is` would pass.
        assertEquals(DreamSockTutorialSleepSafetyFragment::class, shown()!!::class)
        assertEquals(View.GONE, shown()!!.requireView().findViewById<View>(R.id.indicationsAndUse).visibility)

        click(R.id.nextButton)
        assertTrue(shown() is DreamSockTutorialFindingHomeFragment)
        assertEquals(NavigationEvent.SockDreamTutorialFindingHome("DS1"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        // The sock's base station has no battery here.
        assertEquals(View.GONE, shown()!!.requireView().findViewById<View>(R.id.moveAsNeededLayout).visibility)

        click(R.id.nextButton)
        assertTrue(shown() is GlobalSockTutorialNotificationsFragment)
        assertEquals(View.GONE, shown()!!.requireView().findViewById<View>(R.id.globalSockGuideSectionRed).visibility)

        // Enabling notifications leads on to the irritation screen.
        click(R.id.enableButton)
        assertTrue(shown() is DreamSockTutorialIrritationFragment)

        click(R.id.ivContinue)
        assertTrue(shown() is DreamSockTutorialOwlSetFragment)

        click(R.id.doneButton)
        assertNull(shown())
        // Finishing the tutorial records healthNotificationTutorialStatus as Complete.
        assertEquals(ConversionStartState.Complete, GalbeLiaApp.store.state.core.appState.healthNotificationTutorialStatus)
    }

    @Test
    fun ukAndCeSleepSafetyShowsTheIndicationsAndBackLeavesTheTutorial() {
        Locale.setDefault(Locale.UK)
        finishDreamSockSetup()
        click(R.id.continueButton)
        assertTrue(shown() is UkCeSockTutorialSleepSafetyFragment)
        assertEquals(View.VISIBLE, shown()!!.requireView().findViewById<View>(R.id.indicationsAndUse).visibility)
        // A single back press from sleep safety leaves the container empty, not on the intro.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown())
    }

    @Test
    fun smartSock3SetupDoesNotOpenTheDreamTutorial() {
        GalbeLiaApp.store.dispatch(DeviceSetupAction.BeginDeviceSetup(DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = false)), null))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockTutorialIntro))
        shadowOf(Looper.getMainLooper()).idle()
        // The test only checks that the Dream intro is not shown, whatever screen appears instead.
        assertTrue(shown() !is DreamSockTutorialIntroFragment)
    }

    @Test
    fun sockEducationInRequiredLearningTellsOfNotificationsOnAndGotItLeaves() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.OpportunisticNotificationRequiredLearning("d1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is OpportunisticNotificationEducationFragment)
        val body = shown()!!.requireView().findViewById<TextView>(R.id.bodyText).text.toString()
        // The body is compared with the whole string resource, so any change to that resource
        // fails the test.
        assertEquals(activity.getString(R.string.opportunistic_notification_disabled_body), body)
        click(R.id.gotItButton)
        assertNull(shown())
    }
}
