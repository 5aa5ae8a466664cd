/*
 * Drives the account tab of MainActivity under Robolectric and checks its screens through their
 * views and the shared GalbeLiaApp.store state. The first test opens the tab and then walks a
 * table of row ids, checking each row's visible label and the fragment its click puts in the
 * full-screen container. The second test signs a user in against StandInServer, picks a country in
 * My profile and types the names and phone quickly. It then waits until both the store and a
 * loadUser call through the DI Target hold the number with its country code. The third test checks
 * the help videos grid against HowToTopic and what back does from two of its topics.
 */
package com.galbelia.galbelia.fragments.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.GridView
import app.adapter.HowToTopic
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.childprofile.ChildProfileBornYetFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment
import com.galbelia.galbelia.fragments.education.SockSizingFragment
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.sleep.R
import app.result.LoadResult
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServer
import testing.mainScreenFromTheStart
import testing.signedInAsAtStart
import testing.waitOnMainLooper
import usecases.Target

@RunWith(RobolectricTestRunner::class)
class AccountManagementFragmentTest {

    @Test
    fun theAccountTabShowsItsLabelledRowsAndEachRowOpensItsScreen() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before anything is clicked.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.account).performClick()
            // idle() runs whatever the click queued on the main looper, so the tab switch and its
            // fragment transaction are done before the asserts read them.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(NavigationTab.ACCOUNT, GalbeLiaApp.store.state.appState.navigationState.selectedTab)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_container) is AccountManagementFragment)

            // Each row id maps to the label expected in the row's first child and to the fragment
            // class its click should show; mapOf keeps insertion order, so rows are clicked top to
            // bottom.
            val rows = mapOf(
                R.id.myProfile to ("My profile" to MyProfileFragment::class),
                R.id.addChildLayout to ("Add a child" to ChildProfileBornYetFragment::class),
                R.id.addDeviceLayout to ("Add a device" to WhichDeviceDoYouHaveFragment::class),
                R.id.helpLayout to ("Help & support" to HelpAndSupportFragment::class),
                R.id.helpVideos to ("Help videos" to HelpVideosFragment::class),
            )
            for ((id, labelAndPage) in rows) {
                val row = activity.findViewById<ViewGroup>(id)
                // A shown row with a non-zero height is really laid out, not just present in the
                // hierarchy; the loop expects this to hold even after earlier rows have opened
                // full-screen pages.
                assertTrue(row.isShown && row.height > 0)
                assertEquals(labelAndPage.first, (row.getChildAt(0) as TextView).text.toString())
                row.performClick()
                // KClass.isInstance returns false for null, so a click that opened nothing fails
                // this assert instead of throwing.
                assertTrue(labelAndPage.second.isInstance(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)))
            }
        }
    }

    /**
     * getCompleted on a Deferred is an experimental coroutines API, which this opt-in permits.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun myProfileKeepsANumberOfAPickedCountryTypedRightAfterTheNames() {
        // pointAppHere directs the app to the started server; the finally block signs out and
        // closes it even when an assert fails.
        val server = StandInServer.start(0).pointAppHere()
        try {
            val user = signedInAsAtStart("typist@example.com")
            val main = mainScreenFromTheStart()
            main.findViewById<View>(R.id.account).performClick()
            main.findViewById<View>(R.id.myProfile).performClick()
            // Waits until My profile has been filled with the signed-in user's email, so nothing
            // is edited before the form has loaded.
            waitOnMainLooper { main.findViewById<TextInputLayoutView?>(R.id.email)?.text == "typist@example.com" }
            main.findViewById<View>(R.id.flagPicker).performClick()
            val countries = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            // indexOfFirst gives -1 if that label is missing from the dialog's items.
            countries.clickOnItem(countries.items.indexOfFirst { it == "United Kingdom +44" })
            assertEquals("+44", main.findViewById<TextView>(R.id.countryCodeLabel).text.toString())

            // typed straight on, faster than the server answers: each change is a save of its own
            main.findViewById<TextInputLayoutView>(R.id.firstName).setText("Ada")
            main.findViewById<TextInputLayoutView>(R.id.lastName).setText("Lovelace")
            "7911123456".forEach { main.findViewById<EditText>(R.id.phone).append(it.toString()) }
            fun stored() = GalbeLiaApp.store.state.core.firebaseDatabase.user?.phone
            // The stored phone is the picked code followed by the typed digits with no separator:
            // "+44" + "7911123456" gives "+447911123456".
            waitOnMainLooper { stored() == "+447911123456" }
            // loadUser is called on Dispatchers.IO through the DI container, reading the user back
            // from the server apart from the store.
            val onServer = CoroutineScope(Dispatchers.IO).async { GalbeLiaApp.instance.di.direct.instance<Target>().loadUser(user.uid).await() }
            // getCompleted throws unless the Deferred has finished, hence this wait first.
            waitOnMainLooper { onServer.isCompleted }
            // The cast fails the test if loadUser returned anything other than LoadSuccess.
            assertEquals("+447911123456", (onServer.getCompleted() as LoadResult.LoadSuccess).value.phone)
            // Checked again after the server read, so a store change arriving after the first
            // match would still be caught.
            assertEquals("+447911123456", stored())
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    @Test
    fun helpVideosListsTheHowToTopicsAndATopicOpensItsScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.account).performClick()
            activity.findViewById<View>(R.id.helpVideos).performClick()
            val grid = activity.findViewById<GridView>(R.id.menuGrid)
            // The grid has one cell per HowToTopic value.
            assertEquals(HowToTopic.values().size, grid.adapter.count)

            // "Learn how to put the sock on" opens its page; back returns to the list.
            grid.adapter.getView(0, null, grid).performClick()
            // The !! fails the test if the tap opened no full-screen page.
            val sizing = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
            assertTrue(sizing is SockSizingFragment)
            assertEquals(activity.getString(R.string.learn_how_to_put_the_sock_on), sizing.requireView().findViewById<TextView>(R.id.pageTitle).text.toString())
            activity.onBackPressed()
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is HelpVideosFragment)

            val list = activity.findViewById<GridView>(R.id.menuGrid)
            list.adapter.getView(1, null, list).performClick()
            // The second topic's tap sets the full-screen navigation event to AlertsEnabled
            // instead of showing a fragment that is checked here.
            assertEquals(NavigationEvent.AlertsEnabled, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            activity.onBackPressed()
            // Back from that topic yields a BackToNamedState event carrying the help videos
            // screen's name.
            assertEquals(NavigationEvent.BackToNamedState("help-videos-fragment"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        }
    }
}
