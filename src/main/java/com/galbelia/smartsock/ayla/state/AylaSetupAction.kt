package com.galbelia.smartsock.ayla.state

import app.ayla.state.AccessPoint
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupDevice
import app.preferences.Action

/**
 * Sock setup actions of the device cloud, carried out against the base station by
 * app.ayla.state.AylaSetupMiddleware, which reports each outcome as SetupStateChanged. Abort ends
 * a setup in progress; ResetRegistration forgets the last registration outcome (Reset).
 */
sealed class AylaSetupAction : Action {
    object ScanForDevices : AylaSetupAction()
    data class ConnectToDevice(val device: SetupDevice) : AylaSetupAction()
    data class ConnectToDeviceManually(val device: SetupDevice) : AylaSetupAction()
    data class ConnectDeviceToNetwork(val setupDevice: SetupDevice, val accessPoint: AccessPoint, val password: String) : AylaSetupAction()
    object ResetRegistration : AylaSetupAction()
    /** Registers the base station with this serial to the signed-in account. */
    data class RegisterDevice(val dsn: String?) : AylaSetupAction()
    object WaitForWifiPasswordRetry : AylaSetupAction()
    object Abort : AylaSetupAction()
    data class SetupStateChanged(val state: AylaSetupState) : AylaSetupAction()
}
