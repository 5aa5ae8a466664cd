/*
 * Links one Ayla device to the app's sock state store, in both directions. Ayla listener callbacks
 * turn property changes, connection status and LAN-mode changes into actions dispatched on
 * sockMapper. In the other direction, newState reads this dsn's entry in aylaDevicesSetting and
 * answers by posting BASE_STATION_ON_CMD or ALRT_PAUSE_CMD datapoints, or by unregistering the
 * device. While the app is in the foreground, a GlobalScope loop posts an APP_ACTIVE datapoint
 * every 20 seconds, and failed posts are retried with a growing delay. Mutable flags shared by the
 * callbacks gate these paths, and cleanUp must run to stop polling and detach both listeners.
 */
package app.auth

import com.aylanetworks.aylasdk.AylaAPIRequest
import com.aylanetworks.aylasdk.AylaDatapoint
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.change.Change
import com.aylanetworks.aylasdk.change.PropertyChange
import com.aylanetworks.aylasdk.error.AylaError
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.preferences.CoreState
import app.preferences.StateMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import app.audio.DeviceRegistry
import app.sensor.DreamSockNotificationState
import app.sensor.ReducerKey
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockState
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.ModuleUpdate
import app.util.MoshiHolder
import app.preferences.StateListener
import logging.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * sockMapper supplies SockState and receives every dispatch. coreMapper is only read, for the
 * app's foreground flag and the Firebase app.
 */
class AylaDeviceObserverV3<StateImplementation>(
    val sockMapper: StateMapper<SockState, StateImplementation>,
    private val coreMapper: StateMapper<CoreState, StateImplementation>,
    private val aylaDevice: AylaDevice
) : SyncedDevice, StateListener<SockState> {

    /**
     * Holds the setting last handled by applySockSetting, so a repeated setting does nothing.
     */
    private var currentSetting: DreamSockNotificationState? = null
    /**
     * Holds the setting last seen by onNewSettings; it is used only to decide whether to log a
     * change.
     */
    private var lastSetting: DreamSockNotificationState? = null
    private var pollingJob: Job? = null
    /**
     * Starts true, so the first transition onForegroundChanged can see is a move to the
     * background.
     */
    private var appInForeground = true
    override val dsn: String
        get() = aylaDevice.dsn
    /**
     * Set by startPolling and cleared by stopPolling; retryAppActive schedules nothing while it is
     * false.
     */
    private var pollingActive = false
    /**
     * The full property copy in syncProperties runs only on the first deviceChanged call; later
     * changes arrive one property at a time.
     */
    private var propertiesSynced = false
    private var lanModeEnabled = false
    /**
     * Grows by 1000 ms after each retry and goes back to 1000 ms only when an APP_ACTIVE post
     * succeeds.
     */
    private var retryDelayMillis = 1000L // Start with 1 second delay

    init {
        currentSetting = DreamSockNotificationState.IdleState
        lastSetting = currentSetting
        // The Ayla listener and the store subscription both start here, so callbacks can arrive
        // before init returns.
        aylaDevice.addListener(this)
        sockMapper.subscribe(this)

        aylaDevice.isLanModePermitted = true
        // pollingActive is still false at this point, so polling always starts on construction.
        startPollingIfNeeded()
    }

    fun startPolling() {
        pollingActive = true
        // Drops a job reference that has already been cancelled before a new loop is launched.
        if (pollingJob?.isCancelled == true) pollingJob = null
        // Posts APP_ACTIVE at once and then again after each 20-second delay, until the job is
        // cancelled.
        pollingJob = GlobalScope.launch {
            while (isActive) {
                sendAppActiveDatapoint()
                delay(TimeUnit.SECONDS.toMillis(20))
            }
        }
    }

    private fun startPollingIfNeeded() {
        if (!pollingActive) startPolling()
    }

    private fun stopPolling() {
        pollingActive = false
        pollingJob?.cancel()
    }

    /**
     * Called on every store update, but acts only when the foreground flag differs from the stored
     * one.
     */
    private fun onForegroundChanged(newIsAppInForeground: Boolean) {
        if (newIsAppInForeground != appInForeground) {
            appInForeground = newIsAppInForeground
            // Dispatches a module Reset on both kinds of transition, before polling and the SDK
            // are resumed or paused.
            sockMapper.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleUpdate.Reset
                )
            )
            if (appInForeground) {
                startPollingIfNeeded()
                AylaNetworks.sharedInstance().onResume()
            } else {
                stopPolling()
                AylaNetworks.sharedInstance().onPause()
            }
        }
    }

    /**
     * Sends an alert pause command when a pause is asked for this device (DisabledState, set when
     * an alert is paused) and its alerts are not paused yet (base flag false).
     */
    private fun resetPauseIfBaseOff(
        smartSocks: DeviceRegistry,
        aylaDevicesSetting: HashMap<String, DreamSockNotificationState>
    ) {
        // Returns while an earlier ALRT_PAUSE_CMD post has not answered, so repeated store updates
        // do not send duplicate posts.
        if (alertPausePending) {
            return
        }

        if (aylaDevicesSetting[dsn] is DreamSockNotificationState.DisabledState) {
            // A device that is not a SockDevice2 gives a null baseFlag, and a null baseFlag does
            // not trigger a send.
            val device = smartSocks[dsn] as? SockDevice2
            if (device?.baseFlag == false) {
                sendAlertPause()
            }
        }
    }

    /**
     * Turns the base station on for a Paused setting and off for a Stopped setting,
     * when the base is not already in that state.
     */
    private fun applyBaseOnUpdate(smartSocks: DeviceRegistry, smartSockUpdate: DreamSockNotificationState) {
        // Gives up and logs an error when this dsn is missing from the registry, or when its
        // sockOn value is unknown.
        val smartDevice = smartSocks[dsn]

        if (smartDevice == null) {
            Analytics.AppLog.error(
                "AppCommandRequest BASE_STATION_ON_CMD Failed", hashMapOf(
                    "error" to "turnBase() not called",
                    "reason" to "AylaDevice is null"
                )
            )
            return
        }
        val baseOn = (smartDevice as? SockDevice)?.sockOn
        if (baseOn == null) {
            Analytics.AppLog.error(
                "AppCommandRequest BASE_STATION_ON_CMD Failed", hashMapOf(
                    "error" to "turnBase() not called",
                    "reason" to "SmartSockDevice.baseOn property is null"
                )
            )
            return
        }

        // Example: a PausedState setting with sockOn false sends OnOffState.BaseOn.isOn, while a
        // StoppedState setting with sockOn false sends nothing. All other settings are ignored
        // here.
        when (smartSockUpdate) {
            is DreamSockNotificationState.PausedState -> {
                if (!baseOn) {
                    sendBaseOnCommand(OnOffState.BaseOn.isOn)
                }
            }

            is DreamSockNotificationState.StoppedState -> {
                if (baseOn) {
                    sendBaseOnCommand(OnOffState.BaseOff.isOn)
                }
            }

            is DreamSockNotificationState.BlueSensitiveNotification,
            is DreamSockNotificationState.LanMode,
            DreamSockNotificationState.IdleState,
            DreamSockNotificationState.InactiveState -> {
            }

            DreamSockNotificationState.DisabledState -> {
            }

            is DreamSockNotificationState.YellowSensitiveNotification -> {
            }
        }
    }


    /**
     * True while a BASE_STATION_ON_CMD post waits for its answer; onNewSettings ignores settings
     * during that time.
     */
    private var baseOnPending = false

    private fun sendBaseOnCommand(newBaseOnOffState: Boolean) {

        // On success, this dsn's setting is reset to IdleState, so the Paused or Stopped request
        // is not applied again on the next state update.
        val callback = { response: Any ->
            baseOnPending = false
            sockMapper.dispatch(
                SmartDeviceSettingUpdateAction.UpdateSockSettings(
                    dsn,
                    DreamSockNotificationState.IdleState
                )
            )
        }
        // On failure, the setting is made to match the base's current state. Example: if sockOn is
        // true, PausedState is dispatched, and applyBaseOnUpdate then finds the base already on
        // and sends nothing. If sockOn is null, the setting is left unchanged.
        val errorCallback = { error: AylaError ->

            baseOnPending = false
            val device = sockMapper.state.smartSocks[dsn] as? SockDevice
            val baseOn = device?.sockOn
            Analytics.AppLog.error(
                "AppCommandRequest BASE_STATION_ON_CMD Failed",
                hashMapOf(
                    "error" to error.errorType?.name.toString(),
                    "baseOn" to baseOn.toString(),
                    "newBaseOnOffState" to newBaseOnOffState.toString()
                )
            )
            if (baseOn != null) {
                val baseOnState: DreamSockNotificationState = if (baseOn) {
                    DreamSockNotificationState.PausedState
                } else {
                    DreamSockNotificationState.StoppedState
                }
                sockMapper.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        dsn,
                        baseOnState
                    )
                )
            }
        }

        val bsOnProperty = aylaDevice.getProperty("BASE_STATION_ON_CMD")
        // If the property is not loaded yet, nothing is posted and the flag stays false, so the
        // next store update can try again.
        baseOnPending = bsOnProperty != null
        // The command JSON holds the time in whole seconds since the epoch and val as the quoted
        // string "true" or "false". Example: a time of 12345678 ms gives ts 12345.
        val commandData =
            "{\"ts\":" + (Date().time / 1000).toString() + ", \"val\":\"$newBaseOnOffState\"}"
        bsOnProperty?.createDatapoint(commandData, emptyMap(), { datapoint: AylaDatapoint<out Any> ->
            callback(datapoint)
        }, { e: AylaError ->
            errorCallback(e)

        })

        if (bsOnProperty == null) {
            Analytics.AppLog.error(
                "AppCommandRequest BASE_STATION_ON_CMD Failed", hashMapOf(
                    "error" to "Cannot POST AylaApiRequest due to null AylaProperty for AylaDevice",
                    "newBaseOnOffState" to newBaseOnOffState.toString()
                )
            )
        }
    }


    override fun deviceChanged(aylaLanDevice: AylaDevice?, change: Change?) {

        if (aylaLanDevice == null) {
            return
        }

        // The first change event copies every known property into the store before the single
        // change below is handled.
        if (!propertiesSynced) {
            syncProperties(aylaLanDevice)
        }
        // Runs on every change event, not only for property changes.
        syncConnectionStatus()

        val bsOnProperty = aylaLanDevice.getProperty("BASE_STATION_ON_CMD")
        print(bsOnProperty)

        (change as? PropertyChange)?.let {
            // This return leaves deviceChanged itself, because let is inline.
            if (it.changedFieldNames.isNullOrEmpty()) {
                return
            }
            if (it.value == null) {
                return
            }
            // Only names that match a DeviceProperty constant are forwarded; valueOf would throw
            // for any other name.
            if (DeviceProperty.names().contains(it.propertyName)) {
                val propertyUpdate = AylaProperty2(
                    DeviceProperty.valueOf(it.propertyName),
                    it.value,
                    Date()
                )

                sockMapper.dispatch(
                    AylaSmartSockModuleAction(
                        dsn,
                        ModuleUpdate.PropertyUpdated(propertyUpdate)
                    )
                )
            }
        }
    }

    private fun syncConnectionStatus() {
        // Does nothing unless the store already holds this dsn and has Ayla reducer state for it.
        val smartDevice =
            sockMapper.state.smartSocks[dsn] as? SockDevice ?: return
        val ayla =
            smartDevice.reducerStates[ReducerKey.Ayla] as? app.ayla.state.SockDevice ?: return

        val aylaProperty = aylaDevice.connectionStatus.stringValue

        // Dispatches the SDK's connection status when the store has no value or a different one;
        // an equal value dispatches nothing.
        if (ayla.connectionStatus?.value == null) {
            val propertyUpdate = AylaProperty2(
                DeviceProperty.CONNECTION_STATUS,
                aylaProperty,
                Date()
            )
            sockMapper.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleUpdate.PropertyUpdated(propertyUpdate)
                )
            )
        } else if (ayla.connectionStatus?.value != aylaProperty) {
            val propertyUpdate = AylaProperty2(
                DeviceProperty.CONNECTION_STATUS,
                aylaProperty,
                Date()
            )
            sockMapper.dispatch(
                AylaSmartSockModuleAction(
                    dsn,
                    ModuleUpdate.PropertyUpdated(propertyUpdate)
                )
            )
        }
    }

    private fun syncProperties(aylaLanDevice: AylaDevice?) {
        aylaLanDevice?.properties?.forEach { property ->
            val propertyName = property.name

            // The OEM version properties are matched without regard to case when their name is not
            // an exact DeviceProperty name.
            val isOemBaseVersion = propertyName.equals("OEM_BASE_VERSION", ignoreCase = true)
            val isOemSockVersion = propertyName.equals("OEM_SOCK_VERSION", ignoreCase = true)
            val deviceProperty = when {
                DeviceProperty.names().contains(propertyName) -> DeviceProperty.valueOf(
                    propertyName
                )

                isOemBaseVersion -> DeviceProperty.OEM_BASE_VERSION
                isOemSockVersion -> DeviceProperty.OEM_SOCK_VERSION
                else -> return@forEach
            }

            // Example: a property "oem_sock_version" with the value {"app":"2.1"} is stored as
            // OEM_SOCK_VERSION with the value "2.1". A missing value, or a missing "app" key, is
            // stored as 0.
            val propertyValue = when {
                DeviceProperty.names().contains(propertyName) -> property.value ?: 0
                isOemBaseVersion -> extractJsonValue(property.value, "app") ?: 0
                isOemSockVersion -> extractJsonValue(property.value, "app") ?: 0
                else -> return@forEach
            }
            // Uses the device's own update time, while deviceChanged stamps updates with the
            // current time.
            val date = property.dataUpdatedAt
            val propertyUpdate = AylaProperty2(
                deviceProperty,
                propertyValue,
                date
            )

            sockMapper.dispatch(
                AylaSmartSockModuleAction(
                    aylaLanDevice.dsn,
                    ModuleUpdate.PropertyUpdated(propertyUpdate)
                )
            )
        }
        // Set even when the device has no properties list, so the full copy is never attempted
        // again.
        propertiesSynced = true
    }

    private fun extractJsonValue(data: Any?, key: String): Any? {
        val jsonString = data?.toString() ?: return null
        // Parses the value's string form as a JSON object with Moshi; text that is not a JSON
        // object makes fromJson throw, and nothing here catches it.
        val map = MoshiHolder.instance.adapter(Map::class.java).fromJson(jsonString)
        return map?.get(key)
    }

    override fun deviceError(aylaLanDevice: AylaDevice?, error: AylaError?) {
        Analytics.AppLog.error(
            "Ayla AylaV3Device Error",
            hashMapOf("error" to error?.errorType?.name.toString())
        )
        error?.let {
            // Compares the error type by its name. Auth errors hand the current Firebase user to
            // the authentication flow; every other error schedules an APP_ACTIVE retry. A null
            // error is only logged.
            if (it.errorType.name == "AuthError") {
                // On auth errors, pass the current Firebase user to the Ayla authentication flow
                getFirebaseAuth(getFirebaseApp(coreMapper.state))?.currentUser?.let { firebaseUser ->
                    sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(firebaseUser))
                }
            } else {
                retryAppActive(true)
            }
        }
    }

    override fun deviceLanStateChanged(aylaLanDevice: AylaDevice?, lanModeEnabled: Boolean, error: AylaError?) {
        if (aylaLanDevice == null) return
        // Acts only on a real change. It posts APP_ACTIVE at once over the new route and records
        // the LAN state as this dsn's setting.
        if (lanModeEnabled != this.lanModeEnabled) {
            this.lanModeEnabled = lanModeEnabled
            sendAppActiveDatapoint()
            sockMapper.dispatch(
                SmartDeviceSettingUpdateAction.UpdateSockSettings(
                    dsn,
                    DreamSockNotificationState.LanMode(lanModeEnabled)
                )
            )
        }
    }

    /**
     * True while an ALRT_PAUSE_CMD post waits for its answer; resetPauseIfBaseOff checks it.
     */
    private var alertPausePending = false

    /**
     * Sends an alert pause command to the device.
     */
    private fun sendAlertPause() {
        // Success and failure do the same thing: they clear the pending flag and dispatch
        // NoUnknown for this dsn.
        val callback = { response: Any ->
            alertPausePending = false
            sockMapper.dispatch(SmartDeviceSettingUpdateAction.NoUnknown(dsn))
        }
        val errorCallback = { error: AylaError ->
            alertPausePending = false
            sockMapper.dispatch(SmartDeviceSettingUpdateAction.NoUnknown(dsn))
        }
        val alertPauseProperty = aylaDevice.getProperty("ALRT_PAUSE_CMD")
        // With no ALRT_PAUSE_CMD property, nothing is posted and the flag stays false.
        alertPausePending = alertPauseProperty != null
        val ts = (Date().time / 1000).toString()
        val commandData = "{\"ts\":$ts}"
        alertPauseProperty?.createDatapoint(commandData, emptyMap(),
            { datapoint: AylaDatapoint<out Any> ->
                callback(datapoint)
            },
            { e: AylaError ->
                errorCallback(e)
            })
    }

    private fun sendAppActiveDatapoint() {
        val aylaProperty = aylaDevice.properties.find { it.name == "APP_ACTIVE" }
        // While the app is in the background, nothing is sent and no retry is scheduled.
        if (!coreMapper.state.coreAppState.isAppInForeground) { return }

        // Until the device lists APP_ACTIVE, this method checks again every second. These
        // coroutines are not part of pollingJob, so they end only when the property appears or the
        // app leaves the foreground.
        if (aylaProperty == null) {
            GlobalScope.launch {
                delay(1000L)
                this@AylaDeviceObserverV3.sendAppActiveDatapoint()
            }
        } else {
            // If the device is in LAN mode, send the datapoint via LAN, otherwise send via cloud
            if (lanModeEnabled) {
                Analytics.AppLog.info("AylaDeviceListener", hashMapOf("app_active" to "lan"))
                aylaProperty.createDatapointLAN(1, HashMap(),
                    {
                        retryDelayMillis = 1000L // Reset delay on success
                    },
                    { error: AylaError? ->
                        retryAppActive(false)
                    }
                )
            } else {
                Analytics.AppLog.info("AylaDeviceListener", hashMapOf("app_active" to "cloud"))
                aylaProperty.createDatapointCloud(1, HashMap(),
                    {
                        retryDelayMillis = 1000L // Reset delay on success
                    },
                    { error: AylaError? ->
                        retryAppActive(false)
                    }
                )
            }
        }
    }

    private fun retryAppActive(fromDeviceError: Boolean) {
        if (pollingActive) {
            // Example after a first failure: it waits 1 s, sets the delay to 2000 and resends;
            // then it waits 2, 3 and 4 s and resends each time. After waiting 5 s the delay
            // becomes 6000 and it stops resending. Later calls only wait and grow the delay until
            // a successful post resets it.
            GlobalScope.launch {
                delay(retryDelayMillis)
                Analytics.AppLog.warning("Smart Sock Troubleshooting", hashMapOf("failed_app_active" to "${if (fromDeviceError) {"fromDeviceError"} else {"fromSetAppActive"}}_$retryDelayMillis"))
                retryDelayMillis += 1000L // Increase delay by a second
                if (retryDelayMillis <= 5000L) {
                    sendAppActiveDatapoint()
                }
            }
        }
    }

    private fun applySockSetting(newValue: DreamSockNotificationState) {
        // Locks on this observer, so two updates cannot both pass the comparison with
        // currentSetting.
        synchronized(this) {
            if (newValue != currentSetting) {
                currentSetting = newValue
                // Only DisabledState has an effect: it dispatches NoUnknown and then unregisters
                // the device from the Ayla service, logging the result. Every other setting only
                // updates currentSetting.
                when (newValue) {
                    is DreamSockNotificationState.DisabledState -> {

                        val callback = { response: AylaAPIRequest.EmptyResponse? ->
                            Analytics.AppLog.logEvent(
                                "Unregister Ayla V3 device",
                                hashMapOf("result" to "Success: ${aylaDevice.dsn}")
                            )

                        }
                        val errorCallback = { error: AylaError ->
                            Analytics.AppLog.logEvent(
                                "Unregister Ayla V3 device",
                                hashMapOf("result" to "Error: ${aylaDevice.dsn} cause: ${error.cause}")
                            )
                        }

                        sockMapper.dispatch(SmartDeviceSettingUpdateAction.NoUnknown(dsn))
                        aylaDevice.unregister(
                            {
                                callback(it)
                            },
                            { error ->
                                errorCallback(error)
                            }
                        )
                    }

                    is DreamSockNotificationState.BlueSensitiveNotification,
                    is DreamSockNotificationState.LanMode,
                    DreamSockNotificationState.IdleState,
                    DreamSockNotificationState.InactiveState,
                    DreamSockNotificationState.StoppedState,
                    DreamSockNotificationState.PausedState -> {
                    }

                    is DreamSockNotificationState.YellowSensitiveNotification -> {
                    }
                }
            }
        }
    }

    override fun cleanUp() {
        // Stops the polling loop first, then detaches from the device and from the store, so
        // callbacks no longer reach this observer.
        stopPolling()
        aylaDevice.removeListener(this)
        sockMapper.unsubscribe(this)
    }

    /**
     * Runs on every store update in a fixed order: base command, alert pause, foreground check,
     * then the setting. The foreground flag is read from coreMapper, not from this SockState.
     */
    override fun newState(state: SockState) {
        onNewSettings(state.smartSocks, state.aylaState.aylaDevicesSetting)
        resetPauseIfBaseOff(state.smartSocks, state.aylaState.aylaDevicesSetting)
        onForegroundChanged(coreMapper.state.coreAppState.isAppInForeground)
        dispatchSetting(state.aylaState.aylaDevicesSetting)
    }

    private fun onNewSettings(
        smartSocks: DeviceRegistry,
        aylaDevicesSetting: HashMap<String, DreamSockNotificationState>
    ) {
        // Returns without updating lastSetting, so a change that arrives while a base command is
        // pending is still logged once the flag clears.
        if (baseOnPending) {
            return
        }
        val devicesSettingForCurrentDevice = aylaDevicesSetting[dsn]
        if (lastSetting != devicesSettingForCurrentDevice) {
            Analytics.AppLog.logEvent(
                "New AylaDevice SmartSockUpdate",
                hashMapOf("type" to devicesSettingForCurrentDevice.toString())
            )
        }
        // Only Paused and Stopped settings can lead to a base command.
        if (devicesSettingForCurrentDevice is DreamSockNotificationState.PausedState ||
            devicesSettingForCurrentDevice is DreamSockNotificationState.StoppedState
        ) {
            applyBaseOnUpdate(smartSocks, devicesSettingForCurrentDevice)
        }
        lastSetting = devicesSettingForCurrentDevice
    }

    private fun dispatchSetting(aylaDevicesSetting: HashMap<String, DreamSockNotificationState>) {
        // If the store has no setting for this dsn, nothing happens and currentSetting keeps its
        // value.
        val devicesSettingForCurrentDevice = aylaDevicesSetting[dsn] ?: return
        applySockSetting(devicesSettingForCurrentDevice)
    }

    companion object
}
