/*
 * Checks MainActivity's navigation under Robolectric by dispatching NavigationAction values into
 * GalbeLiaApp.store, or by clicking views and launching intents, and then reading both the store's
 * navigationState and the fragments in the activity's containers. The store is the one path
 * between them: clicks, back presses and links are expected to become store changes, and store
 * changes to become fragment swaps in the info, tab and full-screen containers. Several asserts
 * read a container right after a dispatch with no looper idle, so those swaps must already be done
 * when dispatch returns.
 */
package com.galbelia.galbelia

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import androidx.core.view.children
import com.galbelia.galbelia.fragments.LoadingFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment
import com.galbelia.galbelia.fragments.guide.GuideTabFragment
import com.galbelia.galbelia.fragments.education.SockSizingFragment
import org.robolectric.RuntimeEnvironment
import com.galbelia.galbelia.fragments.infopages.SleepGraphInfoFragment
import com.galbelia.galbelia.fragments.infopages.SleepStatusInfoFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsTheInfoPageTheStateNamesAndSelectsTabsThroughTheStore() {
        // The starting tab is HOME; clicking the guide view selects GUIDE in the store.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            assertEquals(NavigationTab.HOME, GalbeLiaApp.store.state.appState.navigationState.selectedTab)

            activity.findViewById<android.view.View>(R.id.guide).performClick()
            assertEquals(NavigationTab.GUIDE, GalbeLiaApp.store.state.appState.navigationState.selectedTab)

            // An info page in the state puts its fragment in info_container: PlayAction shows
            // SleepStatusInfoFragment and Info shows SleepGraphInfoFragment.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PlayAction))
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is SleepStatusInfoFragment)

            // Back closes the info page by setting it to CameraAction2.Closed, which also empties
            // info_container.
            activity.onBackPressed()
            assertEquals(CameraAction2.Closed, GalbeLiaApp.store.state.appState.navigationState.infoPage)
            assertNull(activity.supportFragmentManager.findFragmentById(R.id.info_container))

            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.InfoDestination3))
            // The up arrow closes an open info page the same way.
            activity.findViewById<android.view.View>(R.id.upNavigation).performClick()
            assertEquals(CameraAction2.Closed, GalbeLiaApp.store.state.appState.navigationState.infoPage)

            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Info))
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is SleepGraphInfoFragment)
        }
    }

    @Test
    fun theTabBarShowsFourLabelledTabsAndATapSelectsItsTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<ViewGroup>(R.id.navigation_bar)
        // Each bar child is a group holding exactly one TextView, so single() fails if a tab has
        // none or several; the labels come in the order Home, History, Guide, Account.
        assertEquals(listOf("Home", "History", "Guide", "Account"),
            bar.children.map { (it as ViewGroup).children.filterIsInstance<TextView>().single().text.toString() }.toList())
        // Every tab must be shown and laid out with a nonzero width and height.
        assertTrue(bar.children.all { it.isShown && it.width > 0 && it.height > 0 })

        val guide = activity.findViewById<View>(R.id.guide)
        guide.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_container) is GuideTabFragment)
        // Exactly the tapped tab is marked selected, and GuideTabFragment fills the tab container.
        assertEquals(listOf(guide), bar.children.filter { it.isSelected }.toList())
    }

    @Test
    fun linksInTheStartingIntentGoToTheStore() {
        val context = RuntimeEnvironment.getApplication()
        val link = MainActivity.createIntent(context).setData(Uri.parse("galbelia://info/babyStatus"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        assertEquals(CameraAction2.BabyStatus, GalbeLiaApp.store.state.appState.navigationState.infoPage)

        // A link from outside the app: the system finds the main screen for it, which opens its page.
        val outside = Intent(Intent.ACTION_VIEW, Uri.parse("galbelia://howTo/sockSizing")).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity matches the browsable VIEW intent against the manifest's intent filters;
        // MainActivity must be the handler, and the intent is then aimed at it so it opens
        // SockSizingFragment full screen.
        val handler = context.packageManager.resolveActivity(outside, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, handler)
        val sizing = Robolectric.buildActivity(MainActivity::class.java, outside.setClassName(context, handler)).setup().get()
        assertTrue(sizing.supportFragmentManager.findFragmentById(R.id.full_screen_container) is SockSizingFragment)

        // A Leanplum push's web link opens in the browser.
        val web = MainActivity.createIntent(context).putExtra("_lpx", "{\"url\":\"https://example.com/offer\"}")
        // A web URL in the JSON of the _lpx extra is handed on as a started activity whose data is
        // that URL.
        val main = Robolectric.buildActivity(MainActivity::class.java, web).setup().get()
        assertEquals("https://example.com/offer", shadowOf(main).nextStartedActivity.dataString)

        // The History tab's day overview asks for the camera clips, which reads the default app's user.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        // An app link in the same extra is routed inside the app instead, selecting the HISTORY
        // tab.
        val leanplum = MainActivity.createIntent(context).putExtra("_lpx", "{\"url\":\"galbelia://history\"}")
        Robolectric.buildActivity(MainActivity::class.java, leanplum).setup()
        assertEquals(NavigationTab.HISTORY, GalbeLiaApp.store.state.appState.navigationState.selectedTab)
        // Deleting the app initialised here keeps it from reaching the next test.
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    @Test
    fun fullScreenEventsOpenTheirScreenWhoseBackKeyIsItsOwnAndExitFlowClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two full-screen events are pushed in turn; the second, a Loading event, shows
        // LoadingFragment with its text.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildHistory))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.Loading("Saving")))
        val screen = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)
        assertTrue(screen is LoadingFragment)
        assertEquals("Saving", screen!!.requireView().findViewById<TextView>(R.id.loadingText).text)

        // Back is handled by the full-screen flow: the state becomes BackToNamedState with the
        // lets-connect-the-base-v2 name, and the container shows the base-station connect screen
        // rather than the screen pushed first.
        activity.onBackPressed()
        assertEquals(
            NavigationEvent.BackToNamedState("lets-connect-the-base-v2"),
            GalbeLiaApp.store.state.appState.navigationState.fullScreen
        )
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is SockSetupLetsConnectTheBaseStationV2Fragment)

        // ExitFlow empties the container and clears the whole back stack.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun anIntentEffectIsCarriedOutOnceAndCleared() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An OpenLink effect starts one activity carrying the URL as its data.
        GalbeLiaApp.store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink("https://example.com/help")))

        assertEquals("https://example.com/help", shadowOf(activity).nextStartedActivity.dataString)
        // A second read returning null shows only one intent was started; the effect is then reset
        // to UiEffect.Dismiss so it is not carried out again.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(UiEffect.Dismiss, GalbeLiaApp.store.state.appState.navigationState.intentAction)
    }
}
