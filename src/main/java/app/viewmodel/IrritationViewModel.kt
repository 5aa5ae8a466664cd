/*
 * Exposes two remote-config help links and a care-app flag as screen state, and dispatches
 * navigation to the idle full-screen event. Each store emission is mapped to a UiState, repeats
 * are dropped, and the result replaces the StateFlow value read through getUiState. Collection
 * stops when viewModelScope is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class IrritationViewModel(
    private val store: Store<AppState2>,
    private val isCareApp: Boolean
) : ViewModel() {

    private val uiState = MutableStateFlow(
        UiState()
    )

    init {
        store.stateFlow
            .map { appState ->
                UiState(
                    learnMoreAboutIrritation = appState.core.remoteConfig.helpLinks.sock_guide_irritation_causes_learn_more,
                    cleaningSockVideoLink = appState.core.remoteConfig.helpLinks.sock_guide_cleaning_sock_video,
                    showCareGuideContent = isCareApp
                )
            }
            .distinctUntilChanged()
            .onEach { state ->
                updateState(state)
            }
            .launchIn(viewModelScope)
    }

    fun openCareGuide(): Boolean {
        store.dispatch(
            action = NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
        )
        return true
    }

    private fun updateState(state: UiState) {
        uiState.value = state
    }

    /**
     * Empty strings are the defaults until the first store emission has been collected.
     */
    data class UiState(
        val learnMoreAboutIrritation: String = "",
        val cleaningSockVideoLink: String = "",
        val showCareGuideContent: Boolean = false
    )

    fun getUiState(): StateFlow<UiState> = uiState
}
