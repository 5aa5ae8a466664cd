/*
 * Tests of the guide tab. Several tests put inbox messages straight into the store by reflection
 * on its private `mutableStateFlow`, and turn off a feature flag so the inbox cards show. Each
 * test then builds MainActivity, taps the guide tab and idles the looper. Rows are found with two
 * helpers: `rowShowing` climbs from any view with the text to the RecyclerView's direct child, and
 * `rowWith` matches a TextView's exact text by id among the list's attached children. Taps and
 * dismissals are checked as changes to `inboxMessages` in the store.
 */
package com.galbelia.galbelia.fragments.guide

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.leanplum.appinbox.InboxDeviceType
import org.junit.Assert.assertFalse
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.sleep.R
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.leanplum.appinbox.NpsSurveyStatus
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideTabFragmentTest {

    /** The list row (a RecyclerView's child) that shows this text. */
    private fun View.rowShowing(text: String): View {
        // first() throws if no view under this one holds the text.
        val found = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
        var row: View = found
        // If the text is not inside a RecyclerView, the climb reaches a parent that is not a View
        // and the cast throws.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /**
     * Only attached children are searched, so rows not laid out yet are not found, and first()
     * throws.
     */
    private fun RecyclerView.rowWith(id: Int, text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id)?.text?.toString() == text }

    @Test
    fun theGuideTabShowsTheInboxCardsAndSendsTheirTapsAndDismissalsToTheInbox() {
        // A promo card with all of its colours set, which the test later dismisses by its title
        // "Sale".
        val promo = InboxMessage.Promo("p", "Sale", "Half off", Color.BLACK, Color.BLUE, Color.WHITE, "Shop", Color.WHITE, Color.GRAY, Color.BLACK)
        val featured = InboxMessage.Featured("f", "Naps", null, read = false)
        val article = InboxMessage.Article("a", "Swaddling", null, read = false)
        // The current state is copied, so only inboxMessages changes when it is written back
        // below.
        val start = GalbeLiaApp.store.state
        // The inbox arrives as the store's starting state: nothing in the app loads inbox content.
        @Suppress("UNCHECKED_CAST")
        (Store::class.java.getDeclaredField("mutableStateFlow").apply { isAccessible = true }
            .get(GalbeLiaApp.store) as MutableStateFlow<AppState2>).value =
            start.copy(core = start.core.copy(inboxMessages = InboxMessages(mapOf("p" to promo, "f" to featured, "a" to article))))
        // The Leanplum cards show when the coded educational content is off.
        GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-hard-coded-educational-content" to "notEnabled")))

        // The activity is built after the injection, so the guide tab's first render already has
        // the three messages.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val feed = activity.findViewById<RecyclerView>(R.id.guide_recyclerView)

        feed.rowWith(R.id.featuredTitle, "Naps").performClick()
        // A tap on a featured card stores the same message with read = true. Data-class equality
        // checks every other field is unchanged.
        assertEquals(featured.copy(read = true), GalbeLiaApp.store.state.core.inboxMessages.messages["f"])

        feed.rowWith(R.id.promoTitle, "Sale").findViewById<View>(R.id.promoDismissButton).performClick()
        // Dismissing the promo removes key "p" and leaves the other two messages.
        assertEquals(setOf("f", "a"), GalbeLiaApp.store.state.core.inboxMessages.messages.keys)

        // View all opens the article grid; a tap runs the article.
        feed.rowWith(R.id.titleText, activity.getString(R.string.articles)).findViewById<View>(R.id.viewAllButton).performClick()
        // Idling commits the articles fragment before it is cast. The cast throws if another
        // fragment is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) as ArticlesFragment
        grid.requireView().findViewById<RecyclerView>(R.id.articlesList).rowWith(R.id.article_message, "Swaddling").performClick()
        assertEquals(article.copy(read = true), GalbeLiaApp.store.state.core.inboxMessages.messages["a"])
    }

    @Test
    fun pullingTheFeedDownRefreshesItAndTheSpinnerStops() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // This checks that the feed sits inside the swipe layout, so the refresh listener belongs
        // to it.
        assertTrue(swipe.findViewById<View>(R.id.guide_recyclerView) != null)
        // A pull shows the spinner and calls the layout's refresh listener (the library's part).
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Idling lets the refresh work finish, which is what turns isRefreshing back off.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun aSurveyRatingAndFeedbackAreSentAndTheCardShowsItIsSending() {
        val start = GalbeLiaApp.store.state
        @Suppress("UNCHECKED_CAST")
        (Store::class.java.getDeclaredField("mutableStateFlow").apply { isAccessible = true }
            .get(GalbeLiaApp.store) as MutableStateFlow<AppState2>).value =
            start.copy(core = start.core.copy(inboxMessages = InboxMessages(mapOf("s" to InboxMessage.NpsSurvey("s")))))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A rating of 9 and some feedback text are entered before sending.
        activity.findViewById<View>(R.id.npsSurveyRating9).performClick()
        activity.findViewById<EditText>(R.id.npsSurveyFeedbackInput).setText("Calm nights")
        activity.findViewById<View>(R.id.npsSurveySendButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After send, the survey's status in the store is Sending. The card shows it through the
        // visible sending animation.
        assertEquals(InboxMessage.NpsSurvey("s", NpsSurveyStatus.Sending), GalbeLiaApp.store.state.core.inboxMessages.messages["s"])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.npsSurveySendingAnimation).visibility)
    }

    @Test
    fun aChildsSockBringsTheSockGuideTilesAndHowToVideosWhichOpenTheirPages() {
        // Child c1 is selected for navigation, and the next line links a smartSock service to it,
        // which is what brings the sock guide tiles.
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "dev1", "smartSock", hashMapOf("c1" to true))))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.findViewById<View>(R.id.tab_container)

        // The tile is found by its string resource, so the text matches the locale used for the
        // build.
        tab.rowShowing(activity.getString(R.string.sock_guide_replacing_sensors_title)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is SockGuideReplacingSensorsFragment)

        // ExitFlow closes the sensors page before the next tile is tapped, so the container then
        // holds only the next page.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        tab.rowShowing(activity.getString(R.string.learn_base_station_basics)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is BaseStationAndBasicsFragment)
    }

    @Test
    fun theEducationCarouselShowsOnlyCardsForTheChildsDevicesAndATapRunsTheCard() {
        // There are two education cards, one per device type, but only a smartSock service is
        // linked to the child.
        val sock = InboxMessage.Education("e1", InboxDeviceType.smartSock, "Sock readings", null, read = false)
        val cam = InboxMessage.Education("e2", InboxDeviceType.owletCam, "Camera basics", null, read = false)
        val start = GalbeLiaApp.store.state
        @Suppress("UNCHECKED_CAST")
        (Store::class.java.getDeclaredField("mutableStateFlow").apply { isAccessible = true }
            .get(GalbeLiaApp.store) as MutableStateFlow<AppState2>).value =
            start.copy(core = start.core.copy(inboxMessages = InboxMessages(mapOf("e1" to sock, "e2" to cam))))
        // The flag is set as in the first test, so the Leanplum education cards show.
        GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-hard-coded-educational-content" to "notEnabled")))
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "dev1", "smartSock", hashMapOf("c1" to true))))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.findViewById<View>(R.id.tab_container)
        val found = ArrayList<View>().also { tab.findViewsWithText(it, "Camera basics", View.FIND_VIEWS_WITH_TEXT) }
        // The camera card may exist as a view, so the check is that none of its matches is shown,
        // not that it is absent.
        assertFalse(found.any { it.isShown })

        tab.rowShowing("Sock readings").performClick()
        // Tapping the sock card stores it with read = true.
        assertEquals(sock.copy(read = true), GalbeLiaApp.store.state.core.inboxMessages.messages["e1"])
    }
}
