/*
 * Shows or hides a movement gauge for the selected monitoree's dream sock. Every store emission
 * runs onReduxUpdate, which finds the sock, derives a gauge fraction from baseY, and makes the
 * gauge visible only when the sock's capability is Enabled.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MovementGaugeViewModel(store: Store<AppState2>) : ViewModel() {

    sealed class GaugeUiState {
        object Hidden : GaugeUiState()
        /**
         * A null percentage means the gauge is visible but has no value. This happens when the
         * sock lacks hasBaseX or baseY is null.
         */
        data class Visible(val movementGaugePercentage: Float?) : GaugeUiState()
    }

    private val mutableState = MutableStateFlow<GaugeUiState>(GaugeUiState.Hidden)
    private val state: StateFlow<GaugeUiState> = mutableState
    val gaugeState: StateFlow<GaugeUiState>
        get() = state

    init {
        store.stateFlow
            .onEach(::onReduxUpdate)
            .launchIn(viewModelScope)
    }

    private fun newState(block: GaugeUiState.() -> GaugeUiState) {
        // The block's result replaces the current state. Its only caller ignores the receiver.
        mutableState.update { block(mutableState.value) }
    }

    // Only a sock whose capabilities support it counts as the monitoree's dream sock
    private fun findDreamSock(state: AppState2, monitoreeId: String?): SockDevice2? {
        if (monitoreeId == null) return null
        return (state.getSockForMonitoree(monitoreeId) as? SockDevice2)
            ?.takeIf { it.capabilities.isDream }
    }

    private fun onReduxUpdate(state: AppState2) {
        val monitoree = state.appState.navigationState.selectedMonitoree
        val monId = monitoree?.id
        val dreamSock = findDreamSock(state, monId)
        val dsn = dreamSock?.dsn
        val movement = dreamSock?.baseY
        // baseY is divided by 100, so 45 becomes 0.45. The gauge gets no value unless the sock has
        // hasBaseX and a non-null baseY.
        val movementGaugePercentage = if (dreamSock != null && dreamSock.hasBaseX && movement != null) {
            movement.toFloat() / 100
        } else {
            null
        }

        val feature = state.core.deviceCapabilitiesState.getCapabilityState(dsn)
        newState {
            // A null dsn, meaning no dream sock was found, is also passed to getCapabilityState.
            // The gauge is visible only when that returns Enabled.
            if (feature == FeatureStatus.Enabled) {
                GaugeUiState.Visible(movementGaugePercentage)
            } else {
                GaugeUiState.Hidden
            }
        }
    }

}
