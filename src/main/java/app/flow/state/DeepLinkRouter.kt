package app.flow.state

import app.audio.childMonitorees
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Middleware that watches for RouteToAction to handle deep link and Leanplum actions
 */
class DeepLinkRouter(private val uriInfoParser: UriParser) : Middleware<AppState2> {
    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        when (action) {
            is NavigationAction.RouteToAction -> {
                action.url?.let { route(store, it) }
            }
            else -> next.dispatch(action)
        }
    }

    private fun route(store: Store<AppState2>, withUrl: String): Boolean {
        return with(uriInfoParser.parseUri(withUrl)) {
            if (arrayOf("galbelia").contains(scheme)) {
                val host = host ?: return false
                val path = path ?: return false
                routeHost(store, host.asHost(), path)
            } else {
                // Anything outside the app's own scheme is handed to the current activity
                LeanplumActivityHelper.getCurrentActivity()?.let {
                    DialogUtils.openLink(it, withUrl)
                }
                true
            }
        }
    }

    private fun routeHost(store: Store<AppState2>, host: DeepLinkHost, withPath: String): Boolean {
        return when (host) {
            DeepLinkHost.Home -> routeHome(store, withPath)
            DeepLinkHost.History -> routeHistory(store, withPath)
            DeepLinkHost.ChildProfile -> routeChild(store, withPath)
            DeepLinkHost.Info -> routeInfo(store, withPath)
            DeepLinkHost.DeviceProfile -> routeDevice(store, withPath)
            DeepLinkHost.HowTo -> routeHowTo(store, withPath)
            DeepLinkHost.Profile -> routeProfile(store)
            DeepLinkHost.OwletDomain -> routeOwletDomain(store, withPath)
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
        val paths = path.subSequence(1, path.length).split("/")
        return when {
            paths.isEmpty() -> {
                store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                true
            }
            paths[0] == "service" -> {
                val hasCustomerId = store.state.firebaseState.references.services[paths[1]]?.serviceUserKey
                val isMonitoree = store.state.firebaseState.references.childMonitorees[hasCustomerId]
                store.dispatch(NavigationAction.MonitoreeNavigationAction(isMonitoree))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                isMonitoree != null
            }
            else -> {
                val isMonitoree = store.state.firebaseState.references.childMonitorees[paths[0]] ?: return false
                store.dispatch(NavigationAction.MonitoreeNavigationAction(isMonitoree))
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
                true
            }
        }
    }

    private fun routeHistory(store: Store<AppState2>, path: String): Boolean {
        val justId = path.replace("/", "")
        if (justId.isEmpty()) {
            store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HISTORY))
            return true
        } else {
            val monitoree = store.state.firebaseState.references.childMonitorees[justId] ?: return false
            store.state.firebaseState.references.notificationsHistory[justId] ?: return false

            if (store.state.uiState.navigation.selectedTab == NavigationTab.UNKNOWN) {
                return false
            } else {
                GlobalScope.launch {
                    store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HISTORY))
                    store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
                    store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
                }
                return true
            }
        }
    }

    private fun routeChild(store: Store<AppState2>, path: String): Boolean {
        val justId = path.replace("/", "")

        if (justId.isEmpty()) {
            return true
        } else {
            val child = store.state.firebaseState.references.childMonitorees[justId] ?: return false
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
        when (path.asInfoPath()) {
            AuthState.SockStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PlayAction))
            }
            AuthState.CameraStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PlayAction))
            }
            AuthState.BabyStatus -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BabyStatus))
            }
            AuthState.Battery -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Battery))
            }
            AuthState.BatteryV3 -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.BatteryV3))
            }
            AuthState.Sensitivity -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsDisabled))
            }
            AuthState.SockWifi -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SockWifi))
            }
            AuthState.CameraWifi -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.PauseAction))
            }
            AuthState.CameraAudio -> {
                store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SnapshotAction))
            }
            AuthState.Home -> {
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
            }
        }

        return true
    }

    private fun routeDevice(store: Store<AppState2>, path: String): Boolean {
        val justId = path.replace("/", "")

        val device = store.state.firebaseState.references.devices[justId] ?: return false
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
        when (path.asHowToPath()) {
            HowToPath.Landing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DashboardHome))
            }
            HowToPath.BaseStationBasics -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsEnabled))
            }
            HowToPath.SockSizing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsReview))
            }
            HowToPath.SockWashing -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationFilter))
            }
            HowToPath.TipsAndTricks -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationCenter))
            }
            HowToPath.SockReadings -> {
                store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NotificationSettings))
            }
        }

        return true
    }

    private fun routeOwletDomain(store: Store<AppState2>, path: String): Boolean {
        when (path.asOwletDomainPath()) {
            OwletDomainPath.Home -> {
                store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
            }
        }

        return true
    }
}
