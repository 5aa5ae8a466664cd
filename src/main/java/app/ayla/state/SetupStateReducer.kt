package app.ayla.state

import app.preferences.Action
import com.galbelia.smartsock.ayla.state.AylaSetupAction

object SetupStateReducer {
    /**
     * A request shows the step it starts; the setup middleware's SetupStateChanged brings the
     * outcome. Other actions leave the setup state as it is.
     */
    fun reduce(action: Action, state: AylaSetupState): AylaSetupState = when (action) {
        AylaSetupAction.ScanForDevices -> AylaSetupState.Scanning
        is AylaSetupAction.ConnectToDevice, is AylaSetupAction.ConnectToDeviceManually -> AylaSetupState.Connecting
        is AylaSetupAction.ConnectDeviceToNetwork -> AylaSetupState.AylaSetupStateInitial
        AylaSetupAction.ResetRegistration -> AylaSetupState.Reset
        is AylaSetupAction.RegisterDevice -> AylaSetupState.Registering
        AylaSetupAction.Abort -> AylaSetupState.Idle
        AylaSetupAction.WaitForWifiPasswordRetry -> AylaSetupState.Waiting
        is AylaSetupAction.SetupStateChanged -> action.state
        else -> state
    }
}
