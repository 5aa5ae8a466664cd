/*
 * Builds a store from the root reducer with DeepLinkRouter as middleware, dispatches route actions
 * that carry link strings, and reads the navigation state each link leaves. The starting database
 * holds the monitorees and devices the links name, so each lookup by id succeeds or fails against
 * those maps. The first test puts a recording middleware after the router to see what the router
 * passes on.
 */
package app.flow.state

import app.account.UriParser
import app.audio.ReferenceStore
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.firebase.Reference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    @Test
    fun linksSelectTabChildAndPagesAndThePassedOnActionReachesTheRest() {
        val child = Reference.Monitoree.ChildMonitoree().apply { id = "c1" }
        val passedOn = mutableListOf<Action>()
        // Placed after the router, so it records only what the router lets through. It forwards
        // each action so that the reducer still runs.
        val recorder = object : Middleware<AppState2> {
            override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
                passedOn.add(action)
                next(action)
            }
        }
        val store = Store(
            rootReducer,
            AppState2(core = CoreState(firebaseDatabase = ReferenceStore(monitorees = hashMapOf<String, Reference.Monitoree>("c1" to child)))),
            listOf(DeepLinkRouter(UriParser), recorder)
        )
        // Reads the state right after dispatch, so each check depends on the link taking effect
        // within that one call.
        fun open(url: String) = store.dispatch(NavigationAction.RouteToAction(url)).let { store.state.appState.navigationState }

        // assertSame: the router selects the monitoree object held in the database, not a copy.
        assertSame(child, open("galbelia://home/c1").selectedMonitoree)
        assertEquals(null, open("galbelia://home").selectedMonitoree)
        // A path segment that matches no monitoree id leaves no child selected.
        assertEquals(null, open("galbelia://home/service").selectedMonitoree)
        assertEquals(CameraAction2.BabyStatus, open("galbelia://info/babyStatus").infoPage)
        open("galbelia://childProfile/c1").let {
            assertEquals(NavigationTab.ACCOUNT, it.selectedTab)
            assertEquals(NavigationEvent.ChildProfile(child), it.fullScreen)
        }
        // Index 1 is the second route action to reach the recorder, the one from the bare home
        // link, passed on unchanged.
        assertEquals(NavigationAction.RouteToAction("galbelia://home"), passedOn.filterIsInstance<NavigationAction.RouteToAction>()[1])
    }

    @Test
    fun aChildsHistoryNeedsItsHistoryAndAShownTabAndTheOtherHostsOpenTheirScreens() {
        val child = Reference.Monitoree.ChildMonitoree().apply { id = "c1" }
        val database = ReferenceStore(
            monitorees = hashMapOf<String, Reference.Monitoree>("c1" to child),
            devices = hashMapOf("d1" to Reference.Device(id = "d1"))
        )
        val store = Store(rootReducer, AppState2(core = CoreState(firebaseDatabase = database)), listOf(DeepLinkRouter(UriParser)))
        fun open(url: String) = store.dispatch(NavigationAction.RouteToAction(url)).let { store.state.appState.navigationState }

        // With no history for the child in the database, the link leaves the tab as it was.
        assertEquals(NavigationTab.UNKNOWN, open("galbelia://history/c1").selectedTab)
        // Writes into the state's map in place, with no dispatch.
        store.state.core.firebaseDatabase.notificationsHistories["c1"] = Reference.NotificationsHistory(id = "c1")
        // Having the history is not enough while no tab has been shown yet.
        assertEquals(NavigationTab.UNKNOWN, open("galbelia://history/c1").selectedTab)
        // Showing a tab is the second condition; after it, the same link switches to the history
        // tab.
        store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
        open("galbelia://history/c1").let {
            assertEquals(NavigationTab.HISTORY, it.selectedTab)
            assertSame(child, it.selectedMonitoree)
            assertEquals(SleepGraphState.Loading, it.historyTabScreen)
        }
        // d1 is in the database's devices, and its id is carried into the event.
        assertEquals(NavigationEvent.DeviceCameraProfile("d1"), open("galbelia://deviceProfile/d1").fullScreen)
        assertEquals(NavigationEvent.AlertsEnabled, open("galbelia://howTo/baseStationBasics").fullScreen)
        // A how-to topic other than baseStationBasics maps to the dashboard home event.
        assertEquals(NavigationEvent.DashboardHome, open("galbelia://howTo/other").fullScreen)
        assertEquals(NavigationEvent.SubscriptionPrompt, open("galbelia://profile").fullScreen)
        assertEquals(NavigationEvent.AlertsDisabled, open("galbelia://info/sensitivity").fullScreen)
    }
}
