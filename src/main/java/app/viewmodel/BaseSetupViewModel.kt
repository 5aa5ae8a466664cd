/*
 * Turns base-setup screen actions into navigation dispatches on the shared store. Each method only
 * dispatches a full-screen navigation action, and the class keeps no state of its own.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import app.flow.state.NavigationEvent
import app.preferences.Store

class BaseSetupViewModel(private val store: Store<AppState2>) : ViewModel() {

    fun onConnectClicked() {
        // Reuses the named-state navigation below and discards its Boolean result.
        openLetsConnectBase()
    }

    fun openDeviceHelp() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideReview))
    }

    fun openLetsConnectBase(): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.BackToNamedState(
                    "lets-connect-the-base"
                )
            )
        )
        return true
    }
}
