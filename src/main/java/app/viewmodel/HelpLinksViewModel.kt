/*
 * Keeps the healthy-children help URL from the store's remote configuration in a StateFlow and
 * turns user actions into navigation dispatches. The init block collects store state in
 * viewModelScope, maps each emission to its help links, skips repeated values and copies the URL
 * into UiState. openHealthyChildrenUrl reads whatever URL is current when it is called, so before
 * the first emission it sends the default empty string.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import app.flow.state.UiEffect.OpenLink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.preferences.Store
import app.redux.AppState2

class HelpLinksViewModel(private val store: Store<AppState2>) : ViewModel() {
    data class UiState(val healthyChildrenUrl: String = "")

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    init {
        store
            .stateFlow
            // The remote configuration's help links (the bundled ones until it has loaded).
            .map { it.core.remoteConfig.helpLinks }
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)
    }

    /**
     * Returns true unconditionally once the hide action is dispatched.
     */
    fun hideInfo(): Boolean {
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }

    fun openHealthyChildrenUrl() {
        val uri = mutableState.value.healthyChildrenUrl
        store.dispatch(NavigationAction.OpenIntent(OpenLink(uri)))
    }

    private fun newState(helpLinks: HelpLinks) {
        mutableState.update { it.copy(healthyChildrenUrl = helpLinks.healthy_children) }
    }
}
