/*
 * Forwards screen navigation and authentication loading requests from the UI to the shared store
 * as dispatched actions, keeping no state of its own.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

internal class SleepNavigationViewModel(private val store: Store<AppState2>) : ViewModel() {

    /**
     * Always returns true after dispatching, for callers that need a handled flag.
     */
    fun showDefaultFullScreen(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    fun showHomeFullScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ProfileDone))
    }

    fun loadAuthentication() {
        store.dispatch(AylaAuthenticationAction.Load)
    }
}
