package com.galbelia.galbelia.fragments.account

import android.view.View
import android.widget.GridView
import android.widget.TextView
import app.adapter.HowToTopic
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.education.SockSizingFragment
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManagementFragmentTest {

    @Test
    fun theAccountTabShowsItsRowsAndEachRowOpensItsScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.account).performClick()
            assertEquals(NavigationTab.ACCOUNT, GalbeLiaApp.store.state.appState.navigationState.selectedTab)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_container) is AccountManagementFragment)

            activity.findViewById<View>(R.id.helpVideos).performClick()
            assertEquals(NavigationEvent.DashboardHome, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            activity.findViewById<View>(R.id.myProfile).performClick()
            assertEquals(NavigationEvent.SubscriptionPrompt, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            activity.findViewById<View>(R.id.helpLayout).performClick()
            assertEquals(NavigationEvent.PremiumUpsell, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        }
    }

    @Test
    fun helpVideosListsTheHowToTopicsAndATopicOpensItsScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.account).performClick()
            activity.findViewById<View>(R.id.helpVideos).performClick()
            val grid = activity.findViewById<GridView>(R.id.menuGrid)
            assertEquals(HowToTopic.values().size, grid.adapter.count)

            // "Learn how to put the sock on" opens its page; back returns to the list.
            grid.adapter.getView(0, null, grid).performClick()
            val sizing = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
            assertTrue(sizing is SockSizingFragment)
            assertEquals(activity.getString(R.string.learn_how_to_put_the_sock_on), sizing.requireView().findViewById<TextView>(R.id.pageTitle).text.toString())
            activity.onBackPressed()
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is HelpVideosFragment)

            val list = activity.findViewById<GridView>(R.id.menuGrid)
            list.adapter.getView(1, null, list).performClick()
            assertEquals(NavigationEvent.AlertsEnabled, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            activity.onBackPressed()
            assertEquals(NavigationEvent.BackToNamedState("help-videos-fragment"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        }
    }
}
