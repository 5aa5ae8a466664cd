package app.ayla.state

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import com.aylanetworks.aylasdk.error.AylaError
import com.aylanetworks.aylasdk.setup.AylaSetup
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction.SetupStateChanged

/**
 * The base station setup engine: finds the bases in range, joins the picked one, reads the Wi-Fi
 * networks it sees and hands it the home network. Each outcome reaches
 * sockState.aylaState.setupState as SetupStateChanged.
 */
class AylaSetupMiddleware(private val setup: AylaSetup = AylaSetup()) : Middleware<AppState2> {

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        next(action)
        val report = { state: AylaSetupState -> store.dispatch(SetupStateChanged(state)) }
        when (action) {
            AylaSetupAction.ScanForDevices -> setup.scanForAccessPoints({ results ->
                report(AylaSetupState.DevicesDiscovered(results.map { SetupDevice(it.ssid, it.bssid, security(it.security)) }.toTypedArray()))
            }, { report(AylaSetupState.AylaSetupStateError(SetupError.AylaSetupErrorDetail(AylaSetupErrorReason.NotEnoughPermissions))) })
            is AylaSetupAction.ConnectToDevice -> connect(action.device, report)
            is AylaSetupAction.ConnectToDeviceManually -> connect(action.device, report)
            is AylaSetupAction.ConnectDeviceToNetwork -> setup.connectDeviceToService(action.accessPoint.ssid, action.password, {
                report(AylaSetupState.AylaSetupStateNotInLan)
            }, { error ->
                val reason = if (error.errorType == AylaError.ErrorType.AuthError) AylaSetupErrorReason.InvalidCredentials
                else AylaSetupErrorReason.FailedToConfirmDeviceNetworkConnection
                report(AylaSetupState.AylaSetupStateError(SetupError.AylaSetupErrorDetail(reason)))
            })
            AylaSetupAction.Abort -> setup.exitSetup()
            else -> Unit
        }
    }

    /**
     * A base that does not answer gives the Timeout error; a joined base is complete with its
     * serial and model, then its networks are read.
     */
    private fun connect(device: SetupDevice, report: (AylaSetupState) -> Unit) {
        setup.connectToNewDevice(device.ssid, { base ->
            report(AylaSetupState.SetupComplete(device.copy(dsn = base.dsn, oemModel = base.model)))
            setup.fetchDeviceAccessPoints({ results ->
                report(AylaSetupState.AccessPointsFound(results.map { AccessPoint(it.ssid, it.signal, security(it.security)) }))
            }, { report(AylaSetupState.AylaSetupStateError(SetupError.AylaSetupErrorDetail(AylaSetupErrorReason.DisconnectedFromDevice))) })
        }, { report(AylaSetupState.AylaSetupStateError(SetupError.AppBaseMismatchState(AppBaseCombination.Timeout))) })
    }

    private fun security(name: String) = WifiSecurity.values().firstOrNull { it.name == name } ?: WifiSecurity.NONE
}
