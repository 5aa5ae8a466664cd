/*
 * Checks the Home tab's child list in MainActivity by putting a user and two children into the
 * store, laying the RecyclerView out by hand and clicking a row's picture, then reading the
 * store's navigation state. openList assigns the activity field, so it must run before anything
 * reads activity. The last test instead signs in against a StandInServer whose clock runs four
 * days behind and waits for the clean-sock reminder on the main screen.
 */
package com.galbelia.galbelia.fragments

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChildListAdapter
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.home.HomeGlobalFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import com.google.firebase.auth.FirebaseAuth
import java.time.Clock
import java.time.Duration
import server.StandInServer
import testing.childOnTheAccount
import testing.dreamSockOnTheAccount
import testing.mainScreenFromTheStart
import testing.signedInAsAtStart
import testing.waitOnMainLooper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MonitoreeSelectionFragmentTest {

    /**
     * Builds a child with the given id and first name; only withPicture adds an avatar entry, so a
     * child without it has no avatars set here.
     */
    private fun child(id: String, name: String, withPicture: Boolean) =
        Reference.Monitoree.ChildMonitoree().apply {
            this.id = id
            firstName = name
            if (withPicture) avatars = hashMapOf("a1" to Avatar("face.jpg", 1.0))
        }

    /**
     * Set by openList, which each list test calls first.
     */
    private lateinit var activity: MainActivity

    /** The Home tab with no child chosen lists the account's children: Zoe (a picture) and Ada (none). */
    private fun openList(): RecyclerView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = GalbeLiaApp.store
        // A user and two children, c1 with a picture and c2 without, are put into the store; the
        // idle lets the list update.
        store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", child("c1", "Zoe", withPicture = true)))
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c2", child("c2", "Ada", withPicture = false)))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.monitoreeList)
        // A layout pass of 1080 by 1920 makes the list bind its rows, so view holders exist for
        // tapping.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun RecyclerView.tapPicture(position: Int) {
        // Clicks the babyImage view in the row at that adapter position; the !! fails if that row
        // was not bound.
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.babyImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theHomeTabListsTheChildrenByNameAndTappingOneShowsItsHome() {
        val list = openList()
        // Rows are sorted by first name, so c2 comes first although c1 was added first; position 1
        // is c1, the child with a picture.
        assertEquals(listOf("Ada", "Zoe"), (list.adapter as ChildListAdapter).childUiStates.map { it.firstName })
        assertEquals(2, list.childCount)

        // Tapping the child with a picture selects it in the store and shows HomeGlobalFragment in
        // the tab container.
        list.tapPicture(1)

        val navigation = GalbeLiaApp.store.state.appState.navigationState
        assertEquals("c1", navigation.selectedMonitoree?.id)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_container) is HomeGlobalFragment)
    }

    @Test
    fun aChildWithoutAPictureOpensItsProfileInstead() {
        // Position 0 is the child without a picture: the tap opens the ChildProfile full screen
        // and leaves no child selected.
        openList().tapPicture(0)

        val navigation = GalbeLiaApp.store.state.appState.navigationState
        assertEquals(NavigationEvent.ChildProfile::class, navigation.fullScreen::class)
        assertEquals(null, navigation.selectedMonitoree)
    }

    @Test
    fun aSockRegisteredMoreThanThreeDaysAgoBringsTheCleanSockReminderOverTheChildList() {
        // the backend registered the sock four days before now
        val server = StandInServer.start(0, Clock.offset(Clock.systemUTC(), Duration.ofDays(-4)), Duration.ZERO, Duration.ofDays(30), false).pointAppHere()
        try {
            val user = signedInAsAtStart("socks@example.com")
            dreamSockOnTheAccount(user, "AC000W000000147")
            childOnTheAccount(user, "Ada")
            val main = mainScreenFromTheStart()
            // Four days exceeds the three days in the test's name, so the reminder fragment tagged
            // clean-sock-reminder must appear over the list once the main screen loads.
            waitOnMainLooper { main.supportFragmentManager.findFragmentByTag("clean-sock-reminder") != null }
        } finally {
            // Signing out and closing the server in finally stops both from outliving the test
            // even when the wait throws.
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }
}
