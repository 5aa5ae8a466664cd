/*
 * After passing each action on, reacts to navigation actions. Selecting the Home tab or changing
 * monitoree may start sleep-window polling for the selected profile. Any other tab change instead
 * reports to sock history whether History is visible.
 */
package app.flow.state

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.ui.hasSleepTrackingSupport
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

class SleepWindowMiddleware : Middleware<AppState2> {
    override fun dispatch(
        store: Store<AppState2>,
        action: Action,
        next: NextDispatch
    ) {
        // Forwarded before reacting, so the state read below already reflects this action once the
        // rest of the chain handles it. The selectedTab check in beginPollingIfHome relies on
        // this.
        next(action)
        when (action) {
            is NavigationAction.TabNavigationAction -> {
                if (action.tab == NavigationTab.HOME) {
                    beginPollingIfHome(
                        store.state.appState.navigationState.selectedMonitoree?.id.orEmpty(),
                        store
                    )
                } else {
                    // Leaving Home sends true only for HISTORY and false for any other tab.
                    store.dispatch(
                        SmartSockHistoryAction.VitalsHistoryIsVisible(
                            action.tab == NavigationTab.HISTORY
                        )
                    )
                }
            }
            is NavigationAction.MonitoreeNavigationAction -> {
                // A null monitoree gives an empty id, which beginPollingIfHome ignores.
                val monitoreeId = action.monitoree?.id.orEmpty()
                beginPollingIfHome(monitoreeId, store)
            }
        }
    }

    private fun beginPollingIfHome(
        profileId: String,
        store: Store<AppState2>
    ) {
        // All three must hold: sleep tracking is supported, Home is selected and the id is
        // non-empty.
        if (store.state.sockState.hasSleepTrackingSupport(
                store.state.core
            )
            && (store.state.appState.navigationState.selectedTab == NavigationTab.HOME)
            && profileId.isNotEmpty()
        ) {
            store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow(profileId))
        }
    }
}
