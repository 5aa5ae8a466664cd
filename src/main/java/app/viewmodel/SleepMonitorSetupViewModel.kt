/*
 * Keeps this setup screen's state in step with the app store and sends the store actions that end
 * setup. UiStateFlow turns each store state into a UiState built from two feature flags and one
 * app flag. init collects that flow into uiState, skipping repeats, and callers read it through
 * state. finishSetup and openDreamEducation only dispatch actions and read no state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import com.leanplum.appinbox.InboxAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SleepMonitorSetupViewModel(private val store: Store<AppState2>) : ViewModel() {
    data class UiState(
        val isShowHeartRate: Boolean = false,
        val isShowOxygen: Boolean = false,
        val didShowInSetupDreamEducation: Boolean = false
    )

    // Maps each store state to the UI state of this screen
    private class UiStateFlow(
        private val source: StateFlow<AppState2>
    ) : Flow<UiState> {
        /**
         * Emits one UiState per store state; because source is a StateFlow, collecting starts with
         * its current value, and the collection never completes on its own.
         */
        override suspend fun collect(collector: FlowCollector<UiState>) {
            source.collect {
                collector.emit(
                    UiState(
                        isShowHeartRate = it.sockState.featureFlagState.sleepRealTimeHeartRate.value,
                        isShowOxygen = it.sockState.featureFlagState.sleepRealTimeOxygenLevel.value,
                        didShowInSetupDreamEducation = it.core.appState.didShowInSetupDreamEducation
                    )
                )
            }
        }
    }

    /**
     * All-false defaults are shown until the first store state is mapped.
     */
    private val uiState = MutableStateFlow(UiState())
    val state: StateFlow<UiState>
        get() = uiState

    /**
     * distinctUntilChanged compares UiState by data-class equality, so store changes that touch
     * none of the three fields are not written again; the collection ends with viewModelScope.
     */
    init {
        UiStateFlow(store.stateFlow)
            .distinctUntilChanged()
            .onEach {
                updateUiState(it)
            }
            .launchIn(viewModelScope)
    }

    private fun updateUiState(uiState: UiState) {
        this.uiState.value = uiState
    }

    /**
     * Dispatches four actions in a fixed order: monitoree info is cleared and the education is
     * recorded as shown before the exit navigation is sent.
     */
    fun finishSetup() {
        store.dispatch(MonitoreeInfoAction.ClearMonitoreeInfo)
        
        store.dispatch(
            SharedPreferencesAction
                .AddShowInSetupDreamEducation(
                    didShowInSetupDreamEducation = true
                )
        )

        // Refresh inbox content
        store.dispatch(InboxAction.RefreshContent)

        // Exit flow
        store.dispatch(
            NavigationAction.ShowFullScreen(
                navigationEvent = NavigationEvent.ExitFlow
            )
        )
    }

    fun openDreamEducation(): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                navigationEvent = NavigationEvent.IdleState()
            )
        )
        // Always true, whatever the dispatch does.
        return true
    }
}
