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

class MoveAsNeededViewModel(
    private val store: Store<AppState2>,
) : ViewModel()
{
    data class UiState(
        val showMoveAsNeededSection: Boolean = true
    )

    /**
     * Starts with the section shown until refreshMoveAsNeeded runs.
     */
    private val mutableState = MutableStateFlow(UiState())

    /**
     * Sets the show move as needed flag depending on whether the sock provided
     * has a battery state other than NotPresent.
     *
     * @param sockDsn the sock we're interested in
     */
    fun refreshMoveAsNeeded(sockDsn: String)
    {
        /**
         * An unknown DSN or a device that is not a SockDevice yields null and is treated as
         * NotPresent, hiding the section.
         */
        val activeSock = store.state.sockState.smartSocks[sockDsn] as? SockDevice
        val batteryType = activeSock?.batteryState ?: BatteryState.NotPresent

        mutableState.value = UiState(
            showMoveAsNeededSection = batteryType != BatteryState.NotPresent
        )
    }

    /**
     * Navigates back to the app home screen.
     */
    fun navigateHome()
    {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    /**
     * Navigates to the screen with more information.
     */
    fun navigateToMoveDetails()
    {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.FindingHomeIntro))
    }

    /**
     * Each read wraps the same state in a new read-only view, so callers cannot set it.
     */
    val state: StateFlow<UiState>
        get() = mutableState.asStateFlow()
}
