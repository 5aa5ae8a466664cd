/*
 * Holds whether the move-as-needed section shows for one sock. It is recomputed only when the
 * caller passes a DSN, not on store changes. The store is read once per call through store.state,
 * so later battery changes stay unseen until onSockDsnChanged runs again.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.BatteryState
import app.sensor.SockDevice
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SockMoveViewModel(
    private val store: Store<AppState2>,
    private val isCareApp: Boolean,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(
        value = UiState()
    )
    private val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    fun onSockDsnChanged(sockDsn: String?) {
        // A null DSN always hides the section, whatever the store holds.
        if (sockDsn == null) {
            mutableUiState.value = UiState(
                showMoveAsNeededSection = false,
                isCareApp = isCareApp
            )
            return
        }

        // An unknown DSN or a device of another type falls back to NotPresent and hides the
        // section.
        val sockDevice = (store.state.sockState.smartSocks[sockDsn] as? SockDevice)
        val batteryState = sockDevice?.batteryState ?: BatteryState.NotPresent
        val showMoveAsNeededSection = batteryState != BatteryState.NotPresent

        mutableUiState.value = UiState(
            showMoveAsNeededSection = showMoveAsNeededSection,
            isCareApp = isCareApp
        )
    }

    fun openCareGuide() {
        store.dispatch(
            action = NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
        )
    }

    /**
     * The default true shows the section before onSockDsnChanged is first called.
     */
    data class UiState(
        val showMoveAsNeededSection: Boolean = true,
        val isCareApp: Boolean = false
    )

    fun getUiState(): StateFlow<UiState> = uiState

}
