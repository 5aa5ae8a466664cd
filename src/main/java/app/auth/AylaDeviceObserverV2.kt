/*
 * Watches one Ayla device and mirrors its property, connection and LAN-mode changes into the sock
 * store through sockMapper, while also pushing store-side setting changes back to the device.
 * Store updates arrive via newState, which applies base-station and sensitivity settings, follows
 * the app's foreground state and unregisters the device when its setting becomes InactiveState.
 * SDK callbacks arrive via deviceChanged, deviceError and deviceLanStateChanged and become
 * dispatched actions. A coroutine started by startPolling writes APP_ACTIVE every 20 seconds, with
 * a short retry chain on failure. cleanUp must be called to stop polling and detach both
 * listeners.
 */
package app.auth

import com.android.volley.Response
import com.aylanetworks.aylasdk.AylaAPIRequest
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaProperty
import com.aylanetworks.aylasdk.change.Change
import com.aylanetworks.aylasdk.change.PropertyChange
import com.aylanetworks.aylasdk.error.AylaError
import com.aylanetworks.aylasdk.error.ErrorListener
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction.NoUnknown
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction.UpdateSockSettings
import app.audio.DeviceRegistry
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.ModuleUpdate
import app.ayla.state.SmartSockModule
import app.sensor.DreamSockNotificationState
import app.sensor.DreamSockNotificationState.BlueSensitiveNotification
import app.sensor.DreamSockNotificationState.DisabledState
import app.sensor.DreamSockNotificationState.IdleState
import app.sensor.DreamSockNotificationState.InactiveState
import app.sensor.DreamSockNotificationState.LanMode
import app.sensor.DreamSockNotificationState.PausedState
import app.sensor.DreamSockNotificationState.StoppedState
import app.sensor.DreamSockNotificationState.YellowSensitiveNotification
import app.sensor.NotificationValue
import app.sensor.ReducerKey
import app.sensor.SockDevice
import app.sensor.SockState
import logging.Analytics
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reacts to Ayla device state changes, and populates the Redux store with the relevant data.
 * Periodically sends APP_ACTIVE to a V2 device while the app is in the foreground.
 */
class AylaDeviceObserverV2<StateImplementation>(val sockMapper: StateMapper<SockState, StateImplementation>,
                                                private val coreMapper: StateMapper<CoreState, StateImplementation>,
                                                val aylaDevice: AylaDevice)
    : StateListener<SockState>, SyncedDevice {

    /**
     * True while the APP_ACTIVE poll loop should run; reportFailure only schedules retries while
     * it is set.
     */
    private var active = false
    private var pollJob: Job? = null
    /**
     * Stays false until the first deviceChanged callback has copied every known property into the
     * store.
     */
    private var propertiesLoaded = false
    /**
     * Picks the route for APP_ACTIVE writes: LAN when true, cloud when false.
     */
    private var lanModeEnabled = false
    private var deviceSetting: DreamSockNotificationState? = IdleState
    private var yellowSensitivity: NotificationValue? = NotificationValue.Loading
    private var bleSensitivity: NotificationValue? = NotificationValue.Loading
    private var lastSetting: DreamSockNotificationState? = IdleState
    /**
     * Set while a BASE_STATION_ON write is in flight, so that onSettingsChanged does not start the
     * same write again before the callback clears it.
     */
    private var updatePending = false
    /**
     * Last foreground value seen, so onForegroundChanged reacts only to transitions.
     */
    private var appInForeground = true
    /**
     * Wait before the next APP_ACTIVE retry; it grows by 1000 ms per failure and is reset to 1000
     * on any successful write.
     */
    private var retryDelayMs = 1000L

    /**
     * Registers for both device and store callbacks, keeps LAN mode off and starts the APP_ACTIVE
     * loop, so lanModeEnabled begins false and writes first go through the cloud.
     */
    init {
        aylaDevice.addListener(this)
        sockMapper.subscribe(this)
        aylaDevice.setLanModePermitted(false)
        ensurePolling()
    }

    private fun ensurePolling() {
        if (!active) {
            startPolling()
        }
    }

    private fun stopPolling() {
        active = false
        pollJob?.cancel()
    }

    /**
     * Writes 1 or 0 to BASE_STATION_ON; a success moves the store setting to IdleState, and a
     * failure rebuilds the setting from the device's current value so the store matches the device
     * again.
     */
    private fun setBaseStation(on: Boolean, propertyType: DeviceProperty) {
        updatePending = true
        val property = aylaDevice.getProperty("BASE_STATION_ON")
        if (property != null) {
            property.createDatapoint(if (on) 1 else 0, mapOf<String, String>(), {
                updatePending = false
                sockMapper.dispatch(UpdateSockSettings(dsn, IdleState))
            } ) { error ->
                updatePending = false
                // revert local state if update fails
                val currentState = if ((aylaDevice.getProperty("BASE_STATION_ON").value as Int) == 1) {
                    PausedState
                } else {
                    StoppedState
                }
                sockMapper.dispatch(UpdateSockSettings(dsn, currentState))
            }
        }
    }

    /**
     * Copies every device property whose name is in DeviceProperty into the store, using 0 when
     * the value is null and keeping the SDK's update time.
     */
    private fun syncProperties(device: AylaDevice?) {
        device?.properties?.forEach { property ->
            if (DeviceProperty.names().contains(property.name)) {
                val propertyType = DeviceProperty.valueOf(property.name)
                val value = property.value ?: 0
                sockMapper.dispatch(AylaSmartSockModuleAction(device.dsn,
                        ModuleUpdate.PropertyUpdated(AylaProperty2(propertyType,
                                value,
                                property.dataUpdatedAt))))
            }
        }
        propertiesLoaded = true
    }

    /**
     * Keeps the store's CONNECTION_STATUS equal to the SDK's connection status, returning early if
     * the sock or its Ayla module state is not in the store yet.
     */
    private fun syncConnectionStatus() {
       val sockDevice = sockMapper.state.smartSocks[dsn] as? SockDevice ?: return
       val module = sockDevice.reducerStates[ReducerKey.Ayla] as? SmartSockModule ?: return
       val propertyValue = aylaDevice.connectionStatus.stringValue
       // The store value is dispatched when it is missing or differs, for example "Offline" in the
       // store against "Online" on the device; an equal value dispatches nothing.
       when (module.connectionStatus?.value as? String) {
           null -> {
               sockMapper.dispatch(AylaSmartSockModuleAction(dsn, ModuleUpdate.PropertyUpdated(AylaProperty2(DeviceProperty.CONNECTION_STATUS, propertyValue, Date()))))
           }
           propertyValue -> {
           }
           else -> {
               sockMapper.dispatch(AylaSmartSockModuleAction(dsn, ModuleUpdate.PropertyUpdated(AylaProperty2(DeviceProperty.CONNECTION_STATUS, propertyValue, Date()))))
           }
       }
    }

    /**
     * Sends a new alert sensitivity to the device. Success needs no dispatch because the store
     * already holds the requested value; only a failure changes the store.
     */
    private fun pushSensitivity(propertyName: String, notificationValue: NotificationValue) {
        val property = aylaDevice.getProperty(propertyName)
        if (property != null) {
            property.createDatapoint(notificationValue.value, mapOf<String, String>(), {
                // nothing to do on success
            }) { error ->
                // datapoint creation failed, so restore the local state from the property's current value
                if (propertyName == "ALRT_SNS_BLE") {
                    sockMapper.dispatch(
                        UpdateSockSettings(dsn,
                        BlueSensitiveNotification(NotificationValue.values().firstOrNull {
                            // Maps the property's current raw value back to the NotificationValue
                            // with the same value, falling back to Default when none matches.
                            it.value == aylaDevice.getProperty(propertyName).value
                        } ?: NotificationValue.Default)))
                } else if (propertyName == "ALRT_SNS_YLW") {
                    sockMapper.dispatch(
                        UpdateSockSettings(
                            dsn,
                            YellowSensitiveNotification(NotificationValue.values().firstOrNull {
                                it.value == aylaDevice.getProperty(propertyName).value
                            } ?: NotificationValue.Default)))
                }
            }
        }
    }

    /**
     * Each foreground transition resets the module's store state, and then either restarts polling
     * and resumes the Ayla SDK, or stops polling and pauses it.
     */
    private fun onForegroundChanged(newIsAppInForeground: Boolean) {
        if (newIsAppInForeground != appInForeground) {
            appInForeground = newIsAppInForeground
            sockMapper.dispatch(AylaSmartSockModuleAction(dsn, ModuleUpdate.Reset))
            if (newIsAppInForeground) {
                ensurePolling()
                AylaNetworks.sharedInstance().onResume()
            } else {
                stopPolling()
                AylaNetworks.sharedInstance().onPause()
            }
        }
    }

    /**
     * Turns the requested Paused or Stopped setting into a BASE_STATION_ON write, only when the
     * device has that property, the sock is in the registry and the device value differs from the
     * target.
     */
    private fun applyBaseStation(smartSocks: DeviceRegistry, aylaDevicesSetting: HashMap<String, DreamSockNotificationState>) {
        val predicate = { property: AylaProperty<*> -> property.name == "BASE_STATION_ON" }
        val baseStationProperty = aylaDevice.properties.firstOrNull(predicate) ?: return
        val setting = aylaDevicesSetting[dsn]
        if (setting != null && smartSocks[dsn] != null) {
            when (setting) {
                is PausedState -> {
                    if (baseStationProperty.value != OnOffState.BaseOn.on) {
                        setBaseStation(OnOffState.BaseOn.isOn, DeviceProperty.valueOf(baseStationProperty.name))
                    }
                }
                is StoppedState -> {
                    if (baseStationProperty.value != OnOffState.BaseOff.on) {
                        setBaseStation(OnOffState.BaseOff.isOn, DeviceProperty.valueOf(baseStationProperty.name))
                    }
                }
                is BlueSensitiveNotification, is LanMode, IdleState, DisabledState, InactiveState, is YellowSensitiveNotification -> {
                }
            }
        }
    }

    /**
     * While a base-station write is pending, store updates are ignored so that the write's own
     * callbacks decide the next setting.
     */
    private fun onSettingsChanged(smartSocks: DeviceRegistry, aylaDevicesSetting: HashMap<String, DreamSockNotificationState>) {
        if (updatePending) {
            return
        }
        deviceSetting = aylaDevicesSetting[dsn]
        applyBaseStation(smartSocks, aylaDevicesSetting)
    }

    /**
     * Finds which sensitivity the current setting targets and pushes it only when it differs from
     * the last value handled here. The device must already have listed properties, including the
     * target one.
     */
    private fun applySensitivity(smartSocks: DeviceRegistry, aylaDevicesSetting: HashMap<String, DreamSockNotificationState>) {
        var updatedYellow: NotificationValue? = NotificationValue.Loading
        var updatedBle: NotificationValue? = NotificationValue.Loading
        val changed: Boolean
        val propertyName: String
        when (aylaDevicesSetting[dsn]) {
            is YellowSensitiveNotification -> {
                updatedYellow = (aylaDevicesSetting[dsn] as? YellowSensitiveNotification)?.notificationValue
                changed = updatedYellow != yellowSensitivity
                propertyName = "ALRT_SNS_YLW"
            }
            is BlueSensitiveNotification -> {
                updatedBle = (aylaDevicesSetting[dsn] as? BlueSensitiveNotification)?.notificationValue
                changed = updatedBle != bleSensitivity
                propertyName = "ALRT_SNS_BLE"
            }
            else -> {
                // Settings that are neither yellow nor blue sensitivity leave both cached
                // sensitivities unchanged.
                return
            }
        }
        if (changed && aylaDevice.properties.size != 0) {
            val predicate = { prop: AylaProperty<*> -> prop.name == propertyName }
            val property = aylaDevice.properties.firstOrNull(predicate) ?: return
            // Both cached values are replaced together, so the sensitivity that was not targeted
            // goes back to Loading.
            yellowSensitivity = updatedYellow
            bleSensitivity = updatedBle
            pushSensitivityState(smartSocks, property, aylaDevicesSetting[dsn])
        }
    }

    /**
     * Resolves a sensitivity setting against the device property: nothing happens when the values
     * already match or when the setting or the sock is missing.
     */
    private fun pushSensitivityState(smartSocks: DeviceRegistry,
                                     alertNotificationSensitivity: AylaProperty<*>,
                                     newDeviceState: DreamSockNotificationState?) {
        if (newDeviceState == null) {
            return
        }
        if (smartSocks[dsn] == null) {
            return
        }
        when (newDeviceState) {
            is PausedState, is StoppedState, is LanMode, IdleState, DisabledState, InactiveState -> {
            }
            is YellowSensitiveNotification -> {
                if (alertNotificationSensitivity.value != newDeviceState.notificationValue.value) {
                    // Loading in the store means the user has not picked a value, so the device's
                    // current value is copied into the store instead of writing Loading to the
                    // device.
                    if (newDeviceState.notificationValue == NotificationValue.Loading) {
                        sockMapper.dispatch(UpdateSockSettings(dsn,
                                YellowSensitiveNotification(NotificationValue.values().firstOrNull {
                                        it.value == alertNotificationSensitivity.value
                                } ?: NotificationValue.Default)))
                    } else {
                        pushSensitivity("ALRT_SNS_YLW", newDeviceState.notificationValue)
                    }
                }
            }
            is BlueSensitiveNotification -> {
                if (alertNotificationSensitivity.value != newDeviceState.notificationValue.value) {
                    if (newDeviceState.notificationValue == NotificationValue.Loading) {
                        sockMapper.dispatch(UpdateSockSettings(dsn,
                                BlueSensitiveNotification(NotificationValue.values().firstOrNull {
                                        it.value == alertNotificationSensitivity.value
                                } ?: NotificationValue.Default)))
                    } else {
                        pushSensitivity("ALRT_SNS_BLE", newDeviceState.notificationValue)
                    }
                }
            }
        }
    }

    /**
     * Unregisters the device from the Ayla cloud the first time its setting becomes InactiveState;
     * lastSetting stops a repeated identical setting from unregistering twice.
     */
    private fun unregisterDevice(aylaDevicesSetting: HashMap<String, DreamSockNotificationState>) {
        val setting = aylaDevicesSetting[dsn]
        if (setting == null){
            return
        }
        if (setting == lastSetting ){
            return
        }
        when (setting) {
            is InactiveState -> {
                lastSetting = setting
                // Success and failure both log the outcome and dispatch NoUnknown, so the store
                // moves on whatever the cloud result is.
                val listener = Response.Listener<AylaAPIRequest.EmptyResponse> {
                    Analytics.AppLog.logEvent("Unregister Ayla V2 device", hashMapOf("result" to "Success: ${aylaDevice.dsn}"))
                    sockMapper.dispatch(NoUnknown(dsn))
                }
                val errorListener = ErrorListener {
                    Analytics.AppLog.logEvent("Unregister Ayla V2 device", hashMapOf("result" to "Error: ${aylaDevice.dsn} cause: ${it.cause}"))
                    sockMapper.dispatch(NoUnknown(dsn))
                }
                aylaDevice.unregister(listener, errorListener)
            }
            else ->{}
        }
    }

    /**
     * Marks polling active and launches a new loop that sends APP_ACTIVE and then waits 20
     * seconds.
     */
    fun startPolling() {
        active = true
        if (pollJob?.isCancelled == true) {
            pollJob = null
        }
        pollJob = GlobalScope.launch {
            // The loop ends only when stopPolling cancels the job, since isActive turns false on
            // cancellation.
            while(isActive) {
                sendAppActive()
                delay(TimeUnit.SECONDS.toMillis(20))
            }
        }
    }

    /**
     * Undoes init: ends the poll loop and removes this object from the device and from the store
     * subscription.
     */
    override fun cleanUp() {
        stopPolling()
        aylaDevice.removeListener(this)
        sockMapper.unsubscribe(this)
    }

    override val dsn: String get() = aylaDevice.dsn

    /**
     * Loads all properties on the first callback, refreshes the connection status on every
     * callback, and then forwards a single property change when it names a known DeviceProperty.
     */
    override fun deviceChanged(device: AylaDevice?, change: Change?) {
        if (device == null) { return }
        if (!propertiesLoaded) {
            syncProperties(device)
        }
        syncConnectionStatus()
        val baseStationProperty = device.getProperty("BASE_STATION_ON")
        System.out.print(baseStationProperty)
        if (change is PropertyChange) {
            val changedFieldNames = change.changedFieldNames
            if (changedFieldNames != null) {
                // A property change with an empty list of changed fields carries nothing to
                // dispatch.
                if (changedFieldNames.isEmpty()){
                    return
                }
                if (DeviceProperty.names().contains(change.propertyName)) {
                    val propertyType = DeviceProperty.valueOf(change.propertyName)
                    // The change's own value is used with the current time, unlike the first load,
                    // which keeps the SDK's update time.
                    val value = change.value
                    sockMapper.dispatch(AylaSmartSockModuleAction(device.dsn,
                            ModuleUpdate.PropertyUpdated(AylaProperty2(propertyType,
                                    value,
                                    Date()))))
                }
            }
        }
    }

    /**
     * Writes 1 to APP_ACTIVE only while the core store reports the app in the foreground.
     */
    private fun sendAppActive() {
        val predicate = { property: AylaProperty<*> -> property.name == "APP_ACTIVE" }
        val appActiveProp = aylaDevice.properties.firstOrNull(predicate)
        if (!coreMapper.state.coreAppState.isAppInForeground) { return }
        // The property list may not be loaded yet, so the call retries every second until
        // APP_ACTIVE appears or the app leaves the foreground.
        if (appActiveProp == null) {
            GlobalScope.launch {
                delay(1000L)
                sendAppActive()
            }
            return
        }
        if (lanModeEnabled) {
            Analytics.AppLog.info("AylaDeviceListener", hashMapOf("app_active" to "lan"))
            appActiveProp.createDatapointLAN(1, HashMap()  ,{ retryDelayMs = 1000 }, {
                // failure; we need to report failure and retry
                reportFailure(fromDeviceError = false)
            })
        } else {
            // send down the cloud, because lan mode is disabled
            Analytics.AppLog.info("AylaDeviceListener", hashMapOf("app_active" to "cloud"))
            appActiveProp.createDatapointCloud(1, HashMap(), { retryDelayMs = 1000 }, {
                reportFailure(fromDeviceError = false)
            })
        }
    }

    /**
     * Schedules a delayed retry while polling is active. Starting at 1000 ms, failures wait 1000,
     * 2000, 3000 and 4000 ms and retry each time; the fifth waits 5000 ms, logs and pushes the
     * delay to 6000, so it does not retry.
     */
    private fun reportFailure(fromDeviceError:Boolean) {
        if (active) {
            GlobalScope.launch {
                delay(retryDelayMs)
                val source = if (fromDeviceError) "fromDeviceError" else "fromSetAppActive"
                Analytics.AppLog.warning("Smart Sock Troubleshooting", hashMapOf("failed_app_active" to "${source}_${retryDelayMs}"))
                retryDelayMs += 1000
                if (retryDelayMs <= 5000) {
                    sendAppActive()  // retry
                }
            }
        }
    }

    /**
     * An error whose type is named AuthError dispatches MinifyFirebaseToken with the current
     * Firebase user, if there is one; any other error goes into the APP_ACTIVE retry chain.
     */
    override fun deviceError(device: AylaDevice?, error: AylaError?) {
        Analytics.AppLog.error("Ayla AylaV2Device Error", hashMapOf("error" to error?.errorType?.name.toString()))
        if (error is AylaError) {
            if (error.errorType.name == "AuthError") {
                getFirebaseApp(coreMapper.state)?.let { getFirebaseAuth(it) }?.currentUser?.let {
                    sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(it))
                }
            } else {
                reportFailure(fromDeviceError = true)
            }
        }
    }

    /**
     * On a real LAN-mode transition the flag is stored first, so the immediate APP_ACTIVE write
     * already uses the new route, and then the store is told the new mode.
     */
    override fun deviceLanStateChanged(device: AylaDevice?, lanModeEnabled: Boolean, error: AylaError?) {
        if (device == null) { return }
        if (lanModeEnabled != this.lanModeEnabled) {
            this.lanModeEnabled = lanModeEnabled
            sendAppActive()
            sockMapper.dispatch(UpdateSockSettings(dsn, LanMode(lanModeEnabled)))
        }
    }

    /**
     * Runs on every store update: base station first, then sensitivity, then the foreground check
     * and finally unregistration; the base-station step reads settings from sockMapper.state
     * rather than from the state passed in.
     */
    override fun newState(state: SockState) {
        onSettingsChanged(state.smartSocks, sockMapper.state.aylaState.aylaDevicesSetting)
        applySensitivity(state.smartSocks, state.aylaState.aylaDevicesSetting)
        onForegroundChanged(coreMapper.state.coreAppState.isAppInForeground)
        unregisterDevice(state.aylaState.aylaDevicesSetting)
    }
}
