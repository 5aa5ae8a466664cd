package app.viewmodel

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

/**
 * The "can't find device" help page: leaving it ends the sock setup.
 */
class CantFindDeviceViewModel(private val store: Store<AppState2>) : ViewModel() {
    /** Leaves the setup flow; the back press is always handled. */
    fun onBack(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        return true
    }
}
