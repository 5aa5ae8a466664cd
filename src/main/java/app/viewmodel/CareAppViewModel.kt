/*
 * Holds a fixed UI state carrying the isCareApp flag, and turns back presses and the action click
 * into full-screen navigation actions on the shared store.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CareAppViewModel(
    private val store: Store<AppState2>,
    private val isCareApp: Boolean,
) : ViewModel() {

    /**
     * Seeded from the constructor flag; nothing here writes it again, so collectors see a single
     * value.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState(isCareApp))
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    data class UiState(
        val isCareApp: Boolean = false
    )

    /**
     * Chain-of-responsibility handler for system back presses on the care app.
     */
    fun onBackPressed(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        // Returning true marks the press as handled.
        return true
    }

    fun onActionClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SleepSafetyDone))
    }
}
