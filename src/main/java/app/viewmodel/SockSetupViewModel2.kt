/*
 * Turns the store's app state into a screen state for sock registration and answers the user's
 * choices on that screen. Each store emission passes through StateMapCollector, which reads the
 * Ayla setup state and updates the view model's fields (DSN, sock info, service key, base station
 * data). From those fields it derives a SetupState, which distinctUntilChanged filters before
 * updateState publishes it on stateFlow. Once a registration completes, completeRegistration looks
 * up the Firebase service for the DSN and dispatches its key. The user actions dispatch navigation
 * or reset-and-register actions back to the same store.
 */
package app.viewmodel

import account.store.DeviceCapabilitiesState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LocaleInfo
import app.analytics2.DreamSockAnalytics
import app.analytics2.SockDeviceType
import app.ayla.state.AylaSetupState
import app.audio.DeviceInfo
import app.audio.ReferenceStore
import app.ayla.state.SockDevice.PairingState as SockConnection
import app.sensor.SockDevice
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import app.ui.findServiceByDeviceKey
import app.ui.isUsCa
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Analytics

/**
 * isCareApp and isDreamApp choose the branches in resolveDeviceState and reportError;
 * localeProvider only matters for a care sock in the Dream app.
 */
class SockSetupViewModel2(
    private val isCareApp: Boolean,
    private val isDreamApp: Boolean,
    private val store: Store<AppState2>,
    private val dreamSockTutorialLogger: DreamSockAnalytics,
    private val localeProvider: LocaleInfo,
) : ViewModel() {

    companion object {
        const val ANALYTICS_SOCK_REGISTRATION_KEY = "sock_registration"
        const val ANALYTICS_ERROR_KEY = "error"
        const val ANALYTICS_SOCK_SUCCESS_KEY = "success"
        const val ANALYTICS_AYLA_STATE = "aylaSetupState"
        const val ANALYTICS_INFO_KEY = "info"
        const val ANALYTICS_REGISTERED_DSN = "registeredDsn"
        const val ANALYTICS_FIREBASE_DEVICES_DSN = "firebaseDevicesDsn"
        const val ANALYTICS_FIREBASE_DEVICES_ID = "firebaseDevicesId (deviceKey)"
        const val ANALYTICS_FIREBASE_DEVICES_SERVICE_KEY = "services (deviceKey)"
    }

    /**
     * Every state is a singleton object, so equality is identity and distinctUntilChanged drops a
     * repeated state before it reaches stateFlow.
     */
    sealed class SetupState {
        object IdleState : SetupState()
        object PendingState : SetupState()
        object CompletedState : SetupState()
        object OfflineState : SetupState()
        object RegisteredState : SetupState()
    }

    /**
     * The last Ayla state handled; it starts as null, so the first emission always goes through
     * the state-change branch.
     */
    private var aylaState: AylaSetupState? = null
    /**
     * hasSockInfo is set by RegistrationCompleted and cleared by Reset; serviceKeyUpdated is set
     * once completeRegistration finds the service. Together they decide whether
     * completeRegistration runs again on the next emission.
     */
    private var hasSockInfo = false
    private var serviceKeyUpdated = false

    //Tutorial data
    private var dsn: String = ""
    private var baseStationIdentifier: String? = null
    private var baseStationModel: String? = null
    /**
     * Starts as ProfileSave and becomes GuideFavorite only when the paired check in
     * completeRegistration passes; showPendingScreen navigates to whichever value is current.
     */
    private var pendingScreen: NavigationEvent = NavigationEvent.ProfileSave


    /**
     * Written only by updateState from the init pipeline, and read by the collector as the
     * starting value for each mapping, so a state carries over until a rule changes it.
     */
    private val mutableState = MutableStateFlow<SetupState>(SetupState.IdleState)
    val stateFlow: StateFlow<SetupState> = mutableState

    /**
     * The collection runs for the lifetime of viewModelScope and handles store emissions one at a
     * time, so each mapping sees the state that the previous one published.
     */
    init {
        val stateFlow = store.stateFlow
        StateMapFlow(stateFlow, this)
            .distinctUntilChanged()
            .onEach { updateState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Each collect call wraps the downstream collector in a new StateMapCollector, which reads and
     * writes the view model's private fields directly.
     */
    class StateMapFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: SockSetupViewModel2,
    ) : Flow<SetupState> {
        override suspend fun collect(collector: FlowCollector<SetupState>) {
            flow.collect(StateMapCollector(collector, viewModel))
        }

        private class StateMapCollector(
            private val collector: FlowCollector<SetupState>,
            private val viewModel: SockSetupViewModel2,
        ) : FlowCollector<AppState2> {
            /**
             * The steps run in a fixed order: first a change in the Ayla state, then completion of
             * the service key, then lifting Idle to Registered, then holding Registered while
             * capabilities load. Later steps depend on fields set by earlier ones.
             */
            override suspend fun emit(appState: AppState2) {
                val state = appState.sockState.aylaState.aylaSetupState
                val capabilityState = appState.core.deviceCapabilitiesState
                val featureFlags = appState.core.featureFlags

                val isCapabilitiesLoaded = capabilityState is DeviceCapabilitiesState.DidLoadCapabilities
                val isWaitForCapabilityLoadingEnabled =
                    featureFlags.dreamSockTutorial.value

                var mappedState = viewModel.mutableState.value

                // The comparison uses equals, so an emission whose Ayla state equals the last one
                // skips this branch and the analytics log.
                if (state != viewModel.aylaState) {
                    viewModel.aylaState = state
                    Analytics.AppLog.info(
                        ANALYTICS_SOCK_REGISTRATION_KEY,
                        mapOf(ANALYTICS_AYLA_STATE to state::class.simpleName.toString())
                    )
                    mappedState = when (state) {
                        is AylaSetupState.RegistrationCompleted -> {
                            // A DeviceInfo that is not a sock type becomes null here and is
                            // handled like no sock kind at all.
                            val sockDeviceInfo =
                                state.deviceInfo as? DeviceInfo.SockDeviceInfo

                            // The DSN must be stored before resolveDeviceState, because updateDsn
                            // dispatches this field.
                            viewModel.dsn = state.dsn
                            viewModel.hasSockInfo = true
                            viewModel.baseStationIdentifier = state.baseStationIdentifier
                            viewModel.baseStationModel = state.baseStationModel

                            // A null result keeps the current mapped state, so the completion
                            // check below decides the next state.
                            viewModel.resolveDeviceState(sockDeviceInfo) ?: mappedState
                        }
                        is AylaSetupState.Reset -> {
                            // Clearing these fields stops the completion check and the
                            // Idle-to-Registered step until a new registration completes.
                            viewModel.serviceKeyUpdated = false
                            viewModel.hasSockInfo = false
                            viewModel.dsn = ""
                            SetupState.IdleState
                        }
                        is AylaSetupState.AylaSetupStateError -> {
                            // CompletedState is what onContinue treats as the signal to restart
                            // registration.
                            viewModel.reportError(appState.core.firebaseDatabase, state)
                            SetupState.CompletedState
                        }
                        else -> mappedState
                    }
                }

                // This check runs on every emission, not only when the Ayla state changes, so a
                // service that shows up later in the Firebase data still completes a registration
                // that is waiting in Idle.
                if (mappedState is SetupState.IdleState &&
                    viewModel.hasSockInfo && !viewModel.serviceKeyUpdated
                ) {
                    // An empty DSN cannot be matched to a Firebase device, so setup ends in
                    // CompletedState and Continue restarts it.
                    mappedState = if (viewModel.dsn.isEmpty()) {
                        Analytics.AppLog.error(
                            ANALYTICS_SOCK_REGISTRATION_KEY,
                            mapOf(ANALYTICS_ERROR_KEY to "Sock is registered but DSN is empty")
                        )
                        SetupState.CompletedState
                    } else {
                        Analytics.AppLog.info(
                            ANALYTICS_SOCK_REGISTRATION_KEY,
                            mapOf(ANALYTICS_SOCK_SUCCESS_KEY to "Sock is registered: ${viewModel.dsn}")
                        )
                        // A null result means the service was not found; the state stays Idle and
                        // the lookup runs again on the next store emission.
                        viewModel.completeRegistration(appState.core.firebaseDatabase) ?: mappedState
                    }
                }

                // A registration that was held idle is registered again once the service was found.
                if (mappedState is SetupState.IdleState && viewModel.serviceKeyUpdated) {
                    // For example, when the flag is on, the DSN is set and capabilities are not
                    // loaded: completeRegistration gives Registered, the capability check turns it
                    // back into Idle, and later emissions reach this step because
                    // serviceKeyUpdated stays true. The state then holds as Idle until the
                    // capabilities load and Registered passes through.
                    mappedState = SetupState.RegisteredState
                }

                // While the device capabilities are not loaded yet, keep the registered state idle
                if (isWaitForCapabilityLoadingEnabled && (mappedState is SetupState.RegisteredState) && !isCapabilitiesLoaded) {
                    // This depends on the dreamSockTutorial feature flag; with the flag off,
                    // Registered is emitted at once.
                    mappedState = SetupState.IdleState
                }

                // Every store emission produces exactly one state here, including unchanged ones.
                collector.emit(mappedState)
            }
        }
    }

    /**
     * Returns a state that replaces the mapped one, or null to keep it. With no sock kind, the
     * Dream app goes Offline and other apps push the DSN. A Dream sock goes Pending in the Care
     * app and otherwise pushes the DSN. Another sock pushes the DSN, and in the Dream app it also
     * opens GuideIntro (US/CA) or GuideEnd and returns Completed. Any other sock info returns null
     * without pushing the DSN.
     */
    private fun resolveDeviceState(sockDeviceInfo: DeviceInfo.SockDeviceInfo?): SetupState? {
        when (sockDeviceInfo) {
            // The registration service named no sock kind.
            null -> {
                if (isDreamApp) {
                    return SetupState.OfflineState
                } else {
                    updateDsn()
                }
            }
            is DeviceInfo.SockDeviceInfo.SockDeviceState -> {
                if (sockDeviceInfo.flavor.isDream) {
                    // A Dream Sock in the Care app goes to Pending (the Dream app finishes it)
                    // without pushing the DSN.
                    if (isCareApp) {
                        return SetupState.PendingState
                    }
                    updateDsn()
                } else {
                    updateDsn()
                    val isUs = localeProvider.defaultLocale.isUsCa
                    // A care sock in the Dream app must be converted: US and Canada locales offer
                    // the conversion, others the purchase of a Dream Sock. Other apps keep the
                    // current state.
                    if (isDreamApp && isUs) {
                        showFullScreen(NavigationEvent.GuideIntro)
                        return SetupState.CompletedState
                    } else if (isDreamApp) {
                        showFullScreen(NavigationEvent.GuideEnd)
                        return SetupState.CompletedState
                    }
                }
            }
            else -> {}
        }

        return null
    }

    private fun reportError(firebaseState: ReferenceStore, state: AylaSetupState.AylaSetupStateError) {
        // The device is found by matching the stored DSN against the Firebase devices.
        val deviceKey = firebaseState.devices.keys.find { key ->
            firebaseState.devices[key]?.dsn == dsn
        } ?: ""

        // Returns the SockDeviceType whose sockFlavor equals the device's flavor. It is null when
        // the device, its sock state or a matching type is missing.
        fun getSockDeviceType(): SockDeviceType? {
            val sockDeviceInfo = firebaseState.devices[deviceKey]?.info as? DeviceInfo.SockDeviceInfo.SockDeviceState
                ?: return null

            val sockTypeFlavor = SockDeviceType.values().find { sockType ->
                sockType.sockFlavor == sockDeviceInfo.flavor
            }

            return sockTypeFlavor
        }

        // Only the Dream app logs the failure; other apps just move to CompletedState.
        if (isDreamApp) {
            dreamSockTutorialLogger.logBaseStationRegistrationFailed(
                errorReason = state.error.toString(),
                dreamSockDeviceType = getSockDeviceType()
            )
        }
    }

    /**
     * Logs the registered DSN next to every device DSN, device id and service device key, then
     * looks up the service for the device with that DSN. On success it sets serviceKeyUpdated,
     * which stops further attempts, and dispatches the key to both the sock setup and device setup
     * actions.
     */
    private fun completeRegistration(firebaseState: ReferenceStore): SetupState.RegisteredState? {
        val deviceKey = firebaseState.devices.keys.find { key ->
            firebaseState.devices[key]?.dsn == dsn
        } ?: ""

        // This is null when no device has the DSN, and the pairing branch below is then skipped.
        val firebaseDevice = firebaseState.devices[deviceKey]

        val servicesKeyList = firebaseState.services.values.map { service -> service.deviceKey }
        val firebaseDevicesDsn = firebaseState.devices.values.map { device -> device.dsn }
        val firebaseDevicesId = firebaseState.devices.values.map { device -> device.id }

        val devicesAnalyticsMap: Map<String, Any> = mapOf(
            ANALYTICS_REGISTERED_DSN to dsn,
            ANALYTICS_FIREBASE_DEVICES_DSN to firebaseDevicesDsn,
            ANALYTICS_FIREBASE_DEVICES_ID to firebaseDevicesId,
            ANALYTICS_FIREBASE_DEVICES_SERVICE_KEY to servicesKeyList
        )

        fun logServiceKeyNotFound() {
            Analytics.AppLog.error(
                ANALYTICS_SOCK_REGISTRATION_KEY,
                mapOf(ANALYTICS_INFO_KEY to "Sock service key is missing")
            )
        }

        Analytics.AppLog.info(ANALYTICS_SOCK_REGISTRATION_KEY, devicesAnalyticsMap)

        firebaseState.findServiceByDeviceKey(deviceKey)?.id?.let { id ->
            Analytics.AppLog.info(
                ANALYTICS_SOCK_REGISTRATION_KEY,
                mapOf(ANALYTICS_SOCK_SUCCESS_KEY to "Sock service key was updated: $id")
            )
            serviceKeyUpdated = true

            store.dispatch(SockSetupAction.UpdateSockServiceKey(id))
            store.dispatch(DeviceSetupAction.SetServiceKey(id))

            val deviceInfo = firebaseDevice?.info as? DeviceInfo.SockDeviceInfo
            // Both conditions must hold for the base-station log and for the pending screen to
            // switch to GuideFavorite.
            if (deviceInfo != null && isPaired()) {
                dreamSockTutorialLogger.logBaseStationRegistered(
                    baseStationModel = baseStationModel ?: "baseStationModelNotFound",
                    baseStationIdentifier = baseStationIdentifier ?: "baseStationIdentifierNotFound",
                )
                pendingScreen = NavigationEvent.GuideFavorite
            }

            return SetupState.RegisteredState
        }

        logServiceKeyNotFound()
        return null
    }

    fun retry() {
        restartRegistration()
    }

    fun showPendingScreen() {
        showFullScreen(pendingScreen)
    }

    /**
     * CompletedState restarts registration; every other state opens the IdleState screen. The
     * function returns true in every case.
     */
    fun onContinue(): Boolean {
        val currentState = mutableState.value

        if (currentState is SetupState.CompletedState) {
            restartRegistration()
        } else if (currentState == SetupState.RegisteredState
                || currentState == SetupState.IdleState
                || currentState == SetupState.PendingState
                || currentState == SetupState.OfflineState) {
            showFullScreen(NavigationEvent.IdleState())
        }

        return true
    }

    fun openDeviceDetails() {
        // The link comes from the remote config help links in the current store state.
        val url = store.state.core.remoteConfig.helpLinks.dream_sock_product_guide
        store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink(url)))
    }

    /**
     * The reset is dispatched before the new registration, which uses the setup device's DSN, or
     * null when there is no setup device.
     */
    fun restartRegistration() {
        store.dispatch(AylaSetupAction.ResetRegistration)
        store.dispatch(AylaSetupAction.RegisterDevice(store.state.appState.sockSetupState.setupDevice?.dsn))
    }

    /** The registered base's sock is paired with it (its sock connection as pairing reads it). */
    private fun isPaired(): Boolean = (store.state.sockState.smartSocks[dsn] as? SockDevice)?.oxygenLevel.let {
        it == SockConnection.Paired.value || it == SockConnection.PairedAndConnected.value
    }

    private fun showFullScreen(screen: NavigationEvent) {
        store.dispatch(NavigationAction.ShowFullScreen(navigationEvent = screen))
    }

    private fun updateState(setupState: SetupState) {
        // This is the only writer of mutableState; it is called from the init pipeline after
        // distinctUntilChanged.
        mutableState.value = setupState
    }

    private fun updateDsn(){
        // This sends whatever DSN is stored at the time of the call, so it is only useful after
        // RegistrationCompleted has set it.
        store.dispatch(SockSetupAction.UpdateDsn(dsn))
    }
}
