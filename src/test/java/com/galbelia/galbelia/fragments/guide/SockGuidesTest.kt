/*
 * Robolectric tests that open each sock guide page through the app's global store and check what
 * it shows and how it closes. open dispatches a full-screen navigation action and returns the
 * fragment then in the full-screen container. Each test checks the page, then taps a close control
 * or presses back, and assertClosed checks that the store's full-screen state is idle again. One
 * test first wires a sock whose property writer queues every write, so the test-sound command can
 * be read back.
 */
package com.galbelia.galbelia.fragments.guide

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import app.adapter.HowToTopic
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import com.galbelia.owletcore.core.HelpLinks
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.logging.SockConnectionListener
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.session.PropertyWriter
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.ServiceAction
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SockGuidesTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open(event: NavigationEvent): Fragment {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        // The container is read straight after dispatch with no looper idle, so the page must be
        // attached by then; !! fails the test if the container is empty.
        return activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
    }

    /**
     * An id missing from the page makes findViewById return null and performClick throw.
     */
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun assertClosed() = assertEquals(NavigationEvent.IdleState(), GalbeLiaApp.store.state.appState.navigationState.fullScreen)

    @Test
    fun ukSleepSafetyGuideShowsIndicationsAndDismisses() {
        // The flag picks the variant: true gives the UK CE page with the indications shown, false
        // (next test) the general page with them gone.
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
        // No device in the store has this DSN, so the move-as-needed section must stay hidden.
        val page = open(NavigationEvent.GuideFindingHomeEducationalContent("UNKNOWN-DSN"))
        assertTrue(page is SockGuideFindingHomeFragment)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.moveAsNeededLayout).visibility)
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun replacingSensorsGuideDismisses() {
        // Event names don't describe the pages; the type checks in these tests pin each event to
        // its guide.
        val page = open(NavigationEvent.GuidePause)
        assertTrue(page is SockGuideReplacingSensorsFragment)
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun howToTopicsOpenTheirPagesAndGoBack() {
        // mapOf keeps insertion order, and each page is closed before the next topic's action is
        // dispatched, so the container only holds the page under test.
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
        // lines() splits on line breaks, so the text needs exactly two of them: "a\nb\nc" gives 3,
        // and a trailing break as in "a\nb\nc\n" adds an empty fourth entry.
        assertEquals(3, bullets.lines().size)
        activity.onBackPressed()
        assertClosed()
    }

    @Test
    fun cleaningGuideLinksTheIrritationArticleAndNextCloses() {
        val page = open(NavigationEvent.GuideNext)
        assertTrue(page is SockGuideCleaningSockFragment)
        // Runs the tasks queued on the main looper before the span is looked for.
        shadowOf(Looper.getMainLooper()).idle()
        val causes = page.requireView().findViewById<TextView>(R.id.textIrritationCauses)
        val text = causes.text as Spanned
        // single() fails unless exactly one clickable span is in the text; its click starts an
        // activity, which Robolectric records rather than launches.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(causes)
        assertEquals(HelpLinks().sock_guide_irritation_causes_learn_more, shadowOf(activity).nextStartedActivity.dataString)
        page.click(R.id.next)
        assertClosed()
    }

    @Test
    fun cleaningGuideBackFromItsFullScreenVideoOnlyLeavesFullScreen() {
        val page = open(NavigationEvent.GuideNext)
        shadowOf(Looper.getMainLooper()).idle()
        // Calls the video WebView's chrome client directly, with a plain view and a no-op
        // callback, to put the page into full-screen video; !! fails if no chrome client was set.
        page.requireView().findViewById<WebView>(R.id.powerOffSockVideo).webChromeClient!!.onShowCustomView(View(activity)) {}
        activity.onBackPressed()
        // Back is taken by the page: the same instance stays in the container and only the
        // full-screen layer is hidden.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) === page)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.fullScreenMode).visibility)
    }

    @Test
    fun baseStationBasicsColoursTheLegendAndLeaves() {
        val page = open(NavigationEvent.AlertsEnabled)
        assertTrue(page is BaseStationAndBasicsFragment)
        val legend = page.requireView().findViewById<TextView>(R.id.flashingRedText).text.toString()
        // Label and description joined by one space, both read from resources so the check follows
        // the active strings.
        assertEquals(activity.getString(R.string.flashing_red) + " " + activity.getString(R.string.flashing_red_description), legend)
        page.click(R.id.videoToggleButton)
        assertClosed()
    }

    /** What the selected child's sock was asked to write. */
    private val written = LinkedBlockingQueue<String>()

    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    @Test
    fun notificationsGuideTestsALightsSoundOnTheChildsSockAndLeavesOutRedWithoutHealthNotifications() {
        val module = app.ayla.state.SockDevice("SOCK9", object : PropertyWriter {
            // Queues each write as name and value joined by a space and answers false; the test
            // reads only the queue.
            override suspend fun setProperty(propertyName: String, value: Any?): Boolean? {
                written += "$propertyName $value"
                return false
            }
        }, NoVitalsLog)
        val sock = SockDevice2("SOCK9", DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)))
        // Placing the module under ReducerKey.Ayla is how the page's test-sound request reaches
        // the recording writer.
        sock.reducerStates[ReducerKey.Ayla] = module
        // The test relies on ids matching across these four dispatches: child c1 is selected,
        // service s9 ties device d9 to c1, d9 carries DSN SOCK9, and the sock with that DSN is
        // added.
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s9", Reference.Service("s9", "d9", DeviceTypeStrings.SOCK_DREAM, hashMapOf("c1" to true))))
        GalbeLiaApp.store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d9", Reference.Device("d9", "SOCK9", "Nursery", DeviceTypeStrings.SOCK_DREAM)))
        GalbeLiaApp.store.dispatch(DevicesAction.Add(sock))

        val page = open(NavigationEvent.GuidePrevious)
        assertTrue(page is GlobalSockGuideNotificationsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.globalSockGuideSectionRed).visibility)
        page.requireView().findViewById<View>(R.id.globalSockTutorialSectionYellow).findViewById<View>(R.id.testSoundButton).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Yellow is the medium preview alarm.
        val command = written.poll(60, TimeUnit.SECONDS)!!
        // The poll above waits up to 60 seconds because setProperty is a suspend function that may
        // run off the test thread; the command doubles as the assertion message so a failure shows
        // what was written.
        assertTrue(command, command.startsWith("APP_CMD_REQUEST") && command.contains("preview_medium"))
        page.click(R.id.dismissNavigation)
        assertClosed()
    }

    @Test
    fun placementGuideShowsTheNewerSectionsAndDismisses() {
        val page = open(NavigationEvent.GuidePlay)
        assertTrue(page is SockGuidePlacementFragment)
        val view = page.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.v4LayoutSection4).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutSection2).visibility)
        // One bullet for each line of the charging steps.
        val charging = view.findViewById<TextView>(R.id.s5MidChargingInstructions).text.toString()
        // Counts the lines of the charging string that appear in the shown text and expects 2: a
        // two-line string with both lines shown passes, but a three-line string fails even when
        // fully shown.
        assertEquals(2, activity.getString(R.string.sock_placement_charging).split("\n").count { charging.contains(it) })
        activity.onBackPressed()
        assertClosed()
    }
}
