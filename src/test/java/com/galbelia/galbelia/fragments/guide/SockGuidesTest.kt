package com.galbelia.galbelia.fragments.guide

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIrritationFragment
import app.adapter.HowToTopic
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SockGuidesTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open(event: NavigationEvent): Fragment {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        return activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun assertClosed() = assertEquals(NavigationEvent.IdleState(), GalbeLiaApp.store.state.appState.navigationState.fullScreen)

    @Test
    fun ukSleepSafetyGuideShowsIndicationsAndDismisses() {
        val page = open(NavigationEvent.GuideSleepSafetyEducationalContent(true))
        assertTrue(page is UkCeSockGuideSleepSafetyFragment)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.indicationsAndUse).visibility)
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun sleepSafetyGuideOutsideUkLeavesOutTheIndications() {
        val page = open(NavigationEvent.GuideSleepSafetyEducationalContent(false))
        assertTrue(page is SockGuideSleepSafetyFragment)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.indicationsAndUse).visibility)
        activity.onBackPressed()
        assertClosed()
    }

    @Test
    fun findingHomeGuideHidesMoveAsNeededWithoutABatterySockAndDismisses() {
        val page = open(NavigationEvent.GuideFindingHomeEducationalContent("UNKNOWN-DSN"))
        assertTrue(page is SockGuideFindingHomeFragment)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.moveAsNeededLayout).visibility)
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun replacingSensorsGuideDismisses() {
        val page = open(NavigationEvent.GuidePause)
        assertTrue(page is SockGuideReplacingSensorsFragment)
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun howToTopicsOpenTheirPagesAndGoBack() {
        mapOf(
            HowToTopic.TipsAndTricks to TipsAndTricksFragment::class,
            HowToTopic.WashingTheSock to WashingTheSockFragment::class,
            HowToTopic.SockReadings to SockReadingsFragment::class,
        ).forEach { (topic, page) ->
            GalbeLiaApp.store.dispatch(topic.action)
            val shown = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
            assertEquals(page, shown::class)
            shown.click(R.id.backNavigation)
            assertClosed()
        }
    }

    @Test
    fun irritationGuideListsBulletsAndBackCloses() {
        val page = open(NavigationEvent.GuideStop)
        assertTrue(page is SockGuideIrritationFragment)
        val bullets = page.requireView().findViewById<TextView>(R.id.bulletPoints).text.toString()
        assertEquals(3, bullets.lines().size)
        activity.onBackPressed()
        assertClosed()
    }

    @Test
    fun baseStationBasicsColoursTheLegendAndLeaves() {
        val page = open(NavigationEvent.AlertsEnabled)
        assertTrue(page is BaseStationAndBasicsFragment)
        val legend = page.requireView().findViewById<TextView>(R.id.flashingRedText).text.toString()
        assertEquals(activity.getString(R.string.flashing_red) + " " + activity.getString(R.string.flashing_red_description), legend)
        page.click(R.id.videoToggleButton)
        assertClosed()
    }

    @Test
    fun tutorialIrritationStepContinuesToTheNextStep() {
        val page = DreamSockTutorialIrritationFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.full_screen_container, page).commitNow()
        page.click(R.id.ivContinue)
        assertEquals(NavigationEvent.SleepSafetyDone, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }
}
