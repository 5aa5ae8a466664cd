/*
 * Dispatches the hide-info navigation action to the shared store and returns true no matter what
 * the dispatch does.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class HideInfoViewModel(private val store: Store<AppState2>) : ViewModel() {

    fun hideInfo(): Boolean {
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }
}
