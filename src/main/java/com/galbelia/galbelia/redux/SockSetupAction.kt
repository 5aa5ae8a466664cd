/*
 * Declares the sock-setup actions together with their reducer. Each action returns a copy of
 * SockSetupState with only the fields it names replaced.
 */
package com.galbelia.galbelia.redux

import app.ayla.state.AccessPoint
import app.ayla.state.SetupDevice
import app.util.NetworkInfo
import app.preferences.Action
import app.redux.SockSetupState

sealed class SockSetupAction : Action {
    /**
     * A null dsn clears the stored dsn.
     */
    data class UpdateDsn(val dsn: String?) : SockSetupAction()
    data class UpdateSockServiceKey(val serviceKey: String) : SockSetupAction()
    data class UpdateSetupState(val setupDevice: SetupDevice) : SockSetupAction()
    data class UpdateIsChangeWiFi(val isChangeWiFi: Boolean) : SockSetupAction()
    data class UpdateInvalidCredentials(val invalidCredentials: Boolean) : SockSetupAction()
    data class UpdateAccessPoint(val accessPoint: AccessPoint) : SockSetupAction()
    data class UpdateNetworkInfo(val networkInfo: NetworkInfo) : SockSetupAction()
    /** Forgets the Wi-Fi part of the setup; the sock's serial and service stay. */
    class ResetSockWifiSetup : SockSetupAction()

    /**
     * The when is an expression over the sealed class, so adding a subclass requires a branch
     * here. ResetSockWifiSetup clears five fields at once. For example, after UpdateAccessPoint,
     * UpdateNetworkInfo and UpdateInvalidCredentials(true), a reset leaves accessPoint,
     * networkInfo and setupDevice null and both flags false.
     */
    fun reduce(state: SockSetupState): SockSetupState = when (this) {
        is UpdateDsn -> state.copy(dsn = dsn)
        is UpdateSockServiceKey -> state.copy(sockServiceKey = serviceKey)
        is UpdateSetupState -> state.copy(setupDevice = setupDevice)
        is UpdateIsChangeWiFi -> state.copy(isChangeWiFi = isChangeWiFi)
        is UpdateInvalidCredentials -> state.copy(invalidCredentials = invalidCredentials)
        is UpdateAccessPoint -> state.copy(accessPoint = accessPoint)
        is UpdateNetworkInfo -> state.copy(networkInfo = networkInfo)
        is ResetSockWifiSetup -> state.copy(
            setupDevice = null, isChangeWiFi = false, invalidCredentials = false, accessPoint = null, networkInfo = null
        )
    }
}
