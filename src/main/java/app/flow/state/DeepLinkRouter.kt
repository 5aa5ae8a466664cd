/*
 * Middleware that turns a deep link URL carried by a route action into navigation actions
 * dispatched on the store. dispatch hands the URL to route, which parses it and, for the app's own
 * scheme, maps the authority to a DeepLinkDestination via asHost and the path to a per-destination
 * handler. URLs with any other scheme are opened through the current activity instead. Handlers
 * report whether they resolved their target, mostly by looking an id up in the Firebase data held
 * in store state, and most id-based ones return false without dispatching when the id is absent.
 */
package app.flow.state

import app.audio.MonitoreeLookup
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.ui.DialogUtils
import com.leanplum.LeanplumActivityHelper
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.firebase.serviceUserKey
import app.account.UriParser

/**
 * Middleware that watches for RouteToAction to handle deep link and Leanplum actions
 */
class DeepLinkRouter(private val uriInfoParser: UriParser) : Middleware<AppState2> {
    /**
     * Routing runs before next(action), so the navigation actions it dispatches are issued ahead
     * of the route action continuing down the chain; route's Boolean result is discarded here.
     */
    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        when (action) {
            is NavigationAction.RouteToAction -> {
                route(store, action.url)
                next(action)
            }
            else -> next(action)
        }
    }

    private fun route(store: Store<AppState2>, withUrl: String): Boolean {
        return with(uriInfoParser.parseUri(withUrl)) {
            if (arrayOf("galbelia").contains(scheme)) {
                // A URL in the app scheme without an authority cannot name a destination, so
                // nothing is dispatched and false is returned.
                val host = authority ?: return false
                // An unknown host falls back to Home through asHost, and a null path becomes an
                // empty string, which each handler treats as its default case.
                routeHost(store, host.asHost(), path.orEmpty())
            } else {
                // Anything outside the app's own scheme is handed to the current activity
                LeanplumActivityHelper.getCurrentActivity()?.let {
                    DialogUtils.openLink(it, withUrl)
                }
                // True is returned whether or not an activity was available to open the link.
                true
            }
        }
    }

    private fun routeHost(store: Store<AppState2>, host: DeepLinkDestination, withPath: String): Boolean {
        return when (host) {
            DeepLinkDestination.Home -> routeHome(store, withPath)
            DeepLinkDestination.History -> routeHistory(store, withPath)
            DeepLinkDestination.ChildProfile -> routeChild(store, withPath)
            DeepLinkDestination.Info -> routeInfo(store, withPath)
            DeepLinkDestination.DeviceProfile -> routeDevice(store, withPath)
            DeepLinkDestination.HowTo -> routeHowTo(store, withPath)
            DeepLinkDestination.Profile -> routeProfile(store)
            DeepLinkDestination.OwletDomain -> routeOwletDomain(store, withPath)
        }
    }

    private fun routeProfile(store: Store<AppState2>): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.SubscriptionPrompt
            )
        )
        return true
    }

    private fun routeHome(store: Store<AppState2>, path: String): Boolean {
        // Empty segments are dropped, so "/abc/" becomes ["abc"] and "/" becomes an empty list.
        val paths = path.split("/").filter { it.isNotEmpty() }
        return when {
            paths.isEmpty() -> {
                // With no segment the selection is cleared by passing null before the Home tab is
                // shown.
                store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                true
            }
            paths[0] == "service" -> {
                // For service/<key>, the second segment (empty string when absent) picks a
                // service, and that service's serviceUserKey is then used as the child monitoree
                // key.
                val hasCustomerId = store.state.core.firebaseDatabase.services[paths.getOrElse(1) { "" }]?.serviceUserKey
                val isMonitoree = MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase)[hasCustomerId]
                // Both actions are dispatched even when no child matched, which clears the
                // selection; the return value only reports whether a child was found.
                store.dispatch(NavigationAction.MonitoreeNavigationAction(isMonitoree))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                isMonitoree != null
            }
            else -> {
                // Any other first segment is taken as a child monitoree id; an unknown id returns
                // false before anything is dispatched.
                val isMonitoree = MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase)[paths[0]] ?: return false
                store.dispatch(NavigationAction.MonitoreeNavigationAction(isMonitoree))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                true
            }
        }
    }

    private fun routeHistory(store: Store<AppState2>, path: String): Boolean {
        // All slashes are removed, so "/abc/" and "abc" both give the id "abc".
        val justId = path.replace("/", "")
        if (justId.isEmpty()) {
            store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HISTORY))
            return true
        } else {
            val monitoree = MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase)[justId] ?: return false
            // Only the presence of a notificationsHistories entry for the child is checked; its
            // contents are not used.
            store.state.core.firebaseDatabase.notificationsHistories[justId] ?: return false

            // The link is rejected while the selected tab is still UNKNOWN, even when both lookups
            // succeeded.
            if (store.state.appState.navigationState.selectedTab == NavigationTab.UNKNOWN) {
                return false
            } else {
                // Tab first, then monitoree, then the history screen in its Loading state.
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HISTORY))
                store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
                store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
                return true
            }
        }
    }

    private fun routeChild(store: Store<AppState2>, path: String): Boolean {
        val justId = path.replace("/", "")

        // An empty id counts as handled but dispatches nothing.
        if (justId.isEmpty()) {
            return true
        } else {
            val child = MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase)[justId] ?: return false
            store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.ACCOUNT))
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.ChildProfile(
                        child
                    )
                )
            )
            return true
        }

    }

    private fun routeInfo(store: Store<AppState2>, path: String): Boolean {
        // An empty or unrecognised path maps to DeviceStatusCard.Home; every branch dispatches
        // exactly one action, and the method always returns true.
        when (path.asInfoPath()) {
            DeviceStatusCard.SockStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PlayAction))
            }
            DeviceStatusCard.CameraStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PlayAction))
            }
            DeviceStatusCard.BabyStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BabyStatus))
            }
            DeviceStatusCard.Battery -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Battery))
            }
            DeviceStatusCard.BatteryV3 -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BatteryV3))
            }
            DeviceStatusCard.Sensitivity -> {
                // Sensitivity opens the AlertsDisabled full screen rather than an info action.
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsDisabled))
            }
            DeviceStatusCard.SockWifi -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SockWifi))
            }
            DeviceStatusCard.CameraWifi -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SnapshotAction))
            }
            DeviceStatusCard.CameraAudio -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SpeakerAction))
            }
            DeviceStatusCard.Home -> {
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
            }
        }

        return true
    }

    private fun routeDevice(store: Store<AppState2>, path: String): Boolean {
        // The slash-free path is the key into the devices map; an empty or unknown key returns
        // false without dispatching.
        val justId = path.replace("/", "")

        val device = store.state.core.firebaseDatabase.devices[justId] ?: return false
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.DeviceCameraProfile(
                    device.id
                )
            )
        )
        return true
    }

    private fun routeHowTo(store: Store<AppState2>, path: String): Boolean {
        // Unknown paths fall back to Landing, which opens DashboardHome; every branch dispatches
        // one full-screen event and true is always returned.
        when (path.asHowToPath()) {
            SockSection.Landing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DashboardHome))
            }
            SockSection.BaseStationBasics -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsEnabled))
            }
            SockSection.SockSizing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsReview))
            }
            SockSection.SockWashing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationFilter))
            }
            SockSection.TipsAndTricks -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationCenter))
            }
            SockSection.SockReadings -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationSettings))
            }
        }

        return true
    }

    private fun routeOwletDomain(store: Store<AppState2>, path: String): Boolean {
        // Home is the only branch handled here and is also the fallback for unmatched paths, so
        // any path under this host ends on the Home tab.
        when (path.asOwletDomainPath()) {
            DomainPath.Home -> {
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
            }
        }

        return true
    }
}
