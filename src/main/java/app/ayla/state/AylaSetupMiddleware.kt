package app.ayla.state

import android.os.Handler
import android.os.Looper
import app.audio.ClipApiClient
import app.audio.DeviceInfo
import app.audio.RemoteApi
import app.audio.SockFlavor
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
 * networks it sees and hands it the home network, then registers it to the account through the
 * registration service. Each outcome reaches
 * sockState.aylaState.setupState as SetupStateChanged.
 */
class AylaSetupMiddleware(
    private val setup: AylaSetup = AylaSetup(),
    private val registration: RemoteApi = ClipApiClient(),
    private val authTokenRetriever: ((String?) -> Unit) -> Unit = { it(null) }
) : Middleware<AppState2> {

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
            is AylaSetupAction.RegisterDevice -> register(action.dsn, store.state, report)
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

    /**
     * The registration service registers the serial to the signed-in account and names the sock
     * kind; without a serial or a signed-in user the registration fails, and a refused serial is
     * not found (NoMismatchState) or registered to another account or as another kind (MismatchState).
     */
    private fun register(dsn: String?, state: AppState2, report: (AylaSetupState) -> Unit) {
        val onMain: (AylaSetupState) -> Unit = { outcome -> main.post { report(outcome) } }
        val failed = AylaSetupState.AylaSetupStateError(SetupError.AylaSetupErrorDetail(AylaSetupErrorReason.Unknown))
        if (dsn.isNullOrEmpty()) return report(failed)
        val base = state.appState.sockSetupState.setupDevice?.takeIf { it.dsn == dsn }
        authTokenRetriever { token ->
            if (token == null) return@authTokenRetriever onMain(failed)
            registration.registerDevice(
                RemoteApi.DeviceEndpoint.SOCK, dsn, state.core.configuration.environment,
                state.core.configuration.aylaEnvironment, token,
                { response ->
                    onMain(AylaSetupState.RegistrationCompleted(response.dsn, sockKind(response.deviceType), base?.ssid, base?.oemModel))
                },
                { code, _ ->
                    // The service refuses a serial no base has (404) or one registered otherwise (409).
                    onMain(when (code) {
                        404 -> AylaSetupState.AylaSetupStateError(SetupError.NoMismatchState)
                        409 -> AylaSetupState.AylaSetupStateError(SetupError.MismatchState)
                        else -> failed
                    })
                }
            )
        }
    }

    /** The sock kind of the registration service's device type; null for any other device. */
    private fun sockKind(deviceType: String): DeviceInfo? = when (deviceType) {
        "DEVICE_TYPE_SMARTSOCK" -> DeviceInfo.SockDeviceInfo.Legacy
        "DEVICE_TYPE_SMARTSOCK3" -> DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())
        "DEVICE_TYPE_SMARTSOCK3_SLEEP" -> DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true))
        "DEVICE_TYPE_SMARTSOCK3_DREAMSAMD", "DEVICE_TYPE_SMARTSOCK4" ->
            DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true, isSaMD = true))
        else -> null
    }

    private val main = Handler(Looper.getMainLooper())

    private fun security(name: String) = WifiSecurity.values().firstOrNull { it.name == name } ?: WifiSecurity.NONE
}
