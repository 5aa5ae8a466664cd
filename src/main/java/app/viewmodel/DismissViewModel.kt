/*
 * Sends every back press to the idle full-screen state through the shared store, and reports the
 * press as handled.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.preferences.Store
import app.flow.state.NavigationEvent
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class DismissViewModel(private val store: Store<AppState2>) : ViewModel() {

    /**
     * Handler for system back presses; always consumes them.
     */
    fun onBackPressed(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        // True tells the caller not to pass the press on.
        return true
    }

}
