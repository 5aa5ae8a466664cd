/*
 * Mirrors the store's remote-config help links into a UI state flow and turns user taps into
 * navigation dispatches. The init subscription keeps healthyChildrenUrl current for as long as
 * viewModelScope lives. openHealthyChildrenLink reads the URL that is current at call time, so
 * before the first emission it sends the UiState default.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class HelpLinksViewModel2(
    private val store: Store<AppState2>
) : ViewModel() {

    private val state: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = state

    data class UiState(
        val healthyChildrenUrl: String = ""
    )

    init {
        /**
         * distinctUntilChanged drops emissions whose help links equal the previous ones, so
         * unrelated store changes do not trigger a state update.
         */
        store.stateFlow
            .map { it.core.remoteConfig.helpLinks }
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)
    }

    private fun newState(helpLinks: HelpLinks) {
        state.update {
            it.copy(
                healthyChildrenUrl = helpLinks.healthy_children
            )
        }
    }

    fun openHealthyChildrenLink() {
        with(state.value) {
            store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink(healthyChildrenUrl)))
        }
    }

    /**
     * Returns true unconditionally after dispatching the full-screen event.
     */
    fun openHelpScreen(): Boolean {
        val navigationEvent = NavigationEvent.IdleState()
        store.dispatch(NavigationAction.ShowFullScreen(navigationEvent))
        return true
    }
}
