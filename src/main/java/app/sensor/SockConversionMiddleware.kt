/*
 * Turns sock conversion requests into network calls and keeps device capabilities in step with
 * conversion progress. Each action first goes on down the chain, and then the middleware reacts to
 * it. The two convert actions get an account id and an auth token and call the remote API. Success
 * dispatches DreamSockConversionStarted and failure dispatches DreamSockConversionFailed. Started,
 * Finished and Failed dispatch ReloadCapabilities only when their flag is true. Capabilities that
 * arrive later, as AddCapabilities, can dispatch Finished or Failed with the flag false, so those
 * never cause another reload.
 */
package app.sensor

import app.audio.RemoteApi
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store
import app.sleep.ConversionStatus
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.smartsock.sock.ConvertDreamSock3ToDreamSock4
import com.galbelia.smartsock.sock.ConvertV3SockToDreamSock
import com.galbelia.smartsock.sock.DreamSockConversionFailed
import com.galbelia.smartsock.sock.DreamSockConversionFinished
import com.galbelia.smartsock.sock.DreamSockConversionStarted

class SockConversionMiddleware<S>(
  private val middlewareMapper: MiddlewareMapper<S, CoreState>,
  private val coreNetworker: RemoteApi,
  private val authTokenRetriever: ((String?) -> Unit) -> Unit,
  private val accountIdRetriever: () -> String?
) : Middleware<S> {

  override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
    // Runs next first, so the state read below already reflects this action.
    next(action)
    val coreState = middlewareMapper.map(store.state)
    // Read on every action, but only the two convert branches use it, by passing it into
    // requestConversion.
    val shouldSyncWithDIS = coreState.featureFlags.globalFlags.value

    if (action is ConvertV3SockToDreamSock) {
      requestConversion(
        request = DeviceConversionRequest.DreamSockConversionRequest(),
        dsn = action.dsn,
        state = coreState,
        store = store,
        shouldSyncWithDIS = shouldSyncWithDIS
      )
    } else if (action is ConvertDreamSock3ToDreamSock4) {
      requestConversion(
        request = DeviceConversionRequest.DreamSock4ConversionRequest(),
        dsn = action.dsn,
        state = coreState,
        store = store,
        shouldSyncWithDIS = shouldSyncWithDIS
      )
    } else if (action is DreamSockConversionStarted) {
      // The flag is set when the request is made, so the reload happens only if sync was on at
      // request time.
      if (action.shouldSyncWithDIS) {
        store.dispatch(DeviceCapabilitiesAction.ReloadCapabilities(action.dsn))
      }
    } else if (action is DreamSockConversionFinished) {
      if (action.shouldSyncWithDIS) {
        store.dispatch(DeviceCapabilitiesAction.ReloadCapabilities(action.dsn))
      }
    } else if (action is DreamSockConversionFailed) {
      if (action.shouldSyncWithDIS) {
        store.dispatch(DeviceCapabilitiesAction.ReloadCapabilities(action.dsn))
      }
    } else if (action is DeviceCapabilitiesAction.AddCapabilities) {
      // Capabilities of any other type become null and fall into the no-op branch below.
      val sockCapabilities = action.capabilities as? DeviceCapabilities.SockDeviceCapabilities
      when (sockCapabilities?.conversion?.status) {
        ConversionStatus.CONVERTED -> {
          // A non-null status means the cast worked, so the !! here cannot throw. Passing false
          // stops the Finished branch from dispatching another ReloadCapabilities.
          if (sockCapabilities!!.healthNotificationsCapable) {
            store.dispatch(
              DreamSockConversionFinished(sockCapabilities.dsn, false)
            )
          }
        }
        ConversionStatus.NON_RETRIABLE_ERROR -> {
          store.dispatch(DreamSockConversionFailed(sockCapabilities!!.dsn, false))
        }
        // Still-running, retriable or unknown states dispatch nothing and wait for a later
        // AddCapabilities.
        ConversionStatus.PENDING,
        ConversionStatus.PROCESSING,
        ConversionStatus.RETRIABLE_ERROR,
        ConversionStatus.UNKNOWN,
        null -> {}
      }
    }
  }

  private fun requestConversion(
    request: DeviceConversionRequest,
    dsn: String,
    state: CoreState,
    store: Store<S>,
    shouldSyncWithDIS: Boolean
  ) {
    // Missing credentials fail right away with the flag false, so no capability reload follows a
    // request that never reached the network.
    val accountId = accountIdRetriever()
    if (accountId == null) {
      store.dispatch(DreamSockConversionFailed(dsn, false))
      return
    }
    // The token comes back through a callback, so the network call and its result dispatch can
    // happen after dispatch has returned.
    authTokenRetriever { authToken ->
      if (authToken == null) {
        store.dispatch(DreamSockConversionFailed(dsn, false))
        return@authTokenRetriever
      }
      coreNetworker.convertDevice(
        conversionRequest = request,
        dsn = dsn,
        accountId = accountId,
        environment = state.configuration.environment,
        firebaseToken = authToken,
        onSuccess = { store.dispatch(DreamSockConversionStarted(dsn, shouldSyncWithDIS)) },
        onFailure = { store.dispatch(DreamSockConversionFailed(dsn, shouldSyncWithDIS)) }
      )
    }
  }
}
