/*
 * Builds a one-time UiState for a child tips screen from a snapshot of the Store taken in init. It
 * reads the selected monitoree's first name and the oxygen feature flags once. Later store changes
 * never reach uiState, so a new view model is needed to pick them up.
 */
package app.health

import androidx.lifecycle.ViewModel
import app.preferences.Store
import app.redux.AppState2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChildTipsViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {
    data class UiState(
        val childName : String? = null,
        val shouldShowLiveOxygenTip : Boolean = false,
        val shouldShowTenMinuteOxygenTip : Boolean = true
    )

    /**
     * The default UiState is replaced in init before any caller can read it.
     */
    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> get() = _uiState

    init {
        val monitoreeName = store.state.appState.navigationState.selectedMonitoree?.firstName
        val areLiveOxygenTipsEnabled = store.state.sockState.featureFlagState.sleepRealTimeOxygenLevel.value
        val areFiveMinOxygenTipsEnabled = store.state.sockState.featureFlagState.tenMinuteAverageOxygen.value
        // The sleep quality panel hides the live readings in global app mode.
        val isGlobalAppMode = store.state.core.featureFlags.globalFlags.value

        // The live tip shows only while live oxygen is enabled and the panel shows it.
        val shouldShowLiveOxygenTip = areLiveOxygenTipsEnabled && !isGlobalAppMode
        // The ten-minute tip shows only when live oxygen is off and ten-minute averages are on.
        // Global app mode does not affect it, so with live on in global mode neither tip shows.
        val shouldShowTenMinuteOxygenTip =  !areLiveOxygenTipsEnabled && areFiveMinOxygenTipsEnabled
        _uiState.value = UiState(
            childName = monitoreeName,
            shouldShowLiveOxygenTip = shouldShowLiveOxygenTip,
            shouldShowTenMinuteOxygenTip = shouldShowTenMinuteOxygenTip
        )
    }
}
