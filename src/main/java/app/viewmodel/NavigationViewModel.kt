package app.viewmodel

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class NavigationViewModel(private val store: Store<AppState2>) : ViewModel() {
    /**
     * Read once at construction, so later settings changes are not reflected. True when the
     * account already has a sock (as the Smart Sock 2 screen reads it), which hides skipping.
     */
    val isEnabled: Boolean = store.state.sockState.smartSocks.devices.isNotEmpty()
    fun openFullScreen(): Boolean {
        val action = NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
        store.dispatch(action)
        // Always reports the request as handled.
        return true
    }

    /**
     * Each of these opens a fixed full-screen event.
     */
    fun showFirstScreen(){
        val actionTest = NavigationAction.ShowFullScreen(NavigationEvent.SockSetupStart)
        store.dispatch(actionTest)
    }

    fun showSecondScreen(){
        val actionTest = NavigationAction.ShowFullScreen(NavigationEvent.ProfileRemove)
        store.dispatch(actionTest)
    }
}
