/*
 * Adapts the Ayla reducer entry stored under ReducerKey.Ayla to the SockDevice interface. Getters
 * read single module properties, cast them to Int, String or Date, or map them to enums, and
 * return null or a default when the module or value is missing. Alert, monitoring and settings
 * commands go through the same module and throw IllegalStateException when it is absent. The
 * status getter turns many readings into one SockStatus in a fixed priority order and logs
 * changes. For states in loadingStates it also updates the private timer fields and schedules a
 * re-read on GlobalScope.
 */
package app.sensor

import app.ayla.state.AlarmLevel
import app.ayla.state.AylaProperty2
import app.ayla.state.PreviewAlarmRequest
import app.ayla.state.SockDevice.AlertLevel
import app.ayla.state.SockDevice.ChargeState
import app.ayla.state.SockDevice.MonitoringState
import app.ayla.state.SockDevice.PairingState
import app.ayla.state.SockDevice.ReadingsState
import app.ayla.state.SockDevice.SockStatusKind
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.sensor.SockStatus.*
import logging.Analytics.AppLog
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/**
 * Holds no live data of its own; every getter reads through sockModule at call time, so results
 * follow whatever reducerStates currently holds.
 */
class SockDevice2(id: String, sockType: DeviceInfo.SockDeviceInfo.SockDeviceState):
    SockDevice(id, sockType) {

    /**
     * Fixed at construction; isDream gates connectionType and baseX/baseY/baseZ, and the value
     * appears in setMonitoring's error message.
     */
    val capabilities: SockFlavor = sockType.flavor

    /**
     * Re-evaluated on every access, so it is null whenever the Ayla entry is missing or of another
     * type.
     */
    private val sockModule get() = reducerStates[ReducerKey.Ayla] as? app.ayla.state.SockDevice
    private val chargeState: BatteryState
        get() = when(sockModule?.baseStationBatteryStatus?.value as? Int) {
            0 -> { BatteryState.NotCharged }
            1 -> { BatteryState.Charging }
            2 -> { BatteryState.Charged }
            3 -> { BatteryState.Fault }
            else -> BatteryState.NotPresent
        }

    private val monitoringState: FeatureAvailability
        get() = when {
            // Only hardwareVersion "obs4" is supported; for it, both low bits of wellnessAlert
            // must be set, so 3 or 7 give Enabled, 1 or 2 give Disabled, and a missing value
            // counts as 0.
            sockModule?.hardwareVersion?.value != "obs4" -> FeatureAvailability.NotSupported
            (sockModule?.wellnessAlert?.value as? Int ?: 0).and(3) == 3 -> FeatureAvailability.Enabled
            else -> FeatureAvailability.Disabled
        }

    /**
     * Sends the preview alarm first and waits for its ack only if that send succeeded; returns
     * false on a failed send, otherwise the ack result, and throws when the module is absent.
     */
    private suspend fun sendAlert(
        scope: CoroutineScope, timestamp: Date, alertLevel: AlarmLevel
    ): Boolean {
        return sockModule?.run {
            val alarm = PreviewAlarmRequest(alertLevel)
            if (sendPreviewAlarm(alarm, timestamp)) {
                sendCommandAndAwaitAck(alarm.commandName, timestamp, scope)
            } else {
                false
            }
        } ?: throw IllegalStateException("no module")
    }

    /**
     * These four wrappers differ only in AlarmLevel; the timestamp defaults to the moment of the
     * call.
     */
    suspend fun sendHighAlert(coroutineScope: CoroutineScope, timestamp: Date = Date()) =
        sendAlert(coroutineScope, timestamp, AlarmLevel.HIGH)

    suspend fun sendLavenderAlert(coroutineScope: CoroutineScope, timestamp: Date = Date()) =
        sendAlert(coroutineScope, timestamp, AlarmLevel.LAVENDER)

    suspend fun sendLowAlert(coroutineScope: CoroutineScope, timestamp: Date = Date()) =
        sendAlert(coroutineScope, timestamp, AlarmLevel.LOW)

    suspend fun sendMediumAlert(coroutineScope: CoroutineScope, timestamp: Date = Date()) =
        sendAlert(coroutineScope, timestamp, AlarmLevel.MEDIUM)

    /**
     * True only when baseStationOn equals MonitoringOn's value; an absent module gives false.
     */
    override val sockOn get() = sockModule?.baseStationOn?.value ==
            MonitoringState.MonitoringOn.value

    override val batteryState get() = chargeState

    override val batteryLevel get() = sockModule?.battLevel?.value as? Int

    /**
     * The value comes from chargeStatus; a non-Int gives null.
     */
    override val heartRate get() = sockModule?.chargeStatus?.value as? Int

    /**
     * Read from connectionStatus, so status treats any non-null value other than "Online" as
     * BASE_OFFLINE.
     */
    override val serialNumber get() = sockModule?.connectionStatus?.value as? String?

    override val movement get() = sockModule?.heartRate?.value as? Int

    override val sleepScore get() = sockModule?.movement?.value as? Int

    override val steps get() = sockModule?.oxygenLevel?.value as? Int

    override val oxygenLevel get() = sockModule?.sockConnection?.value as? Int

    override val syncState get() = monitoringState

    /**
     * Enabled only when recoveryModeStatus is exactly 1; setMonitoringAndVerify waits on this
     * value for confirmation.
     */
    val wellnessState: WellnessState
        get() = if (sockModule?.recoveryModeStatus?.value == 1) {
            WellnessState.Enabled
        } else {
            WellnessState.Disabled
        }

    /**
     * Sends mon_recovery "on" or "off" and waits for its ack, then waits up to 10 s for an update
     * in which wellnessState matches the request. The return value is only the ack result; the
     * confirmation only chooses the log message.
     */
    suspend fun setMonitoringAndVerify(coroutineScope: CoroutineScope,
                                       isEnabled: Boolean): Boolean {
        val done = sockModule?.run {
            val timestamp = Date()
            val value = if (isEnabled) "on" else "off"
            if (!sendStateCommand("mon_recovery", value, timestamp)) {
                // A failed send returns false from the whole function, skipping both the ack and
                // the confirmation wait.
                return false
            }
            val success = sendCommandAndAwaitAck("mon_recovery", timestamp, coroutineScope)
            // await confirmation if possible, but it's ok if missed
            val confirm = withTimeoutOrNull(10000) {
                try {
                    // first suspends until an emitted update satisfies the predicate, which
                    // ignores the emitted property and re-reads wellnessState; an exception gives
                    // null, the same as a timeout.
                    updateFlows.first {
                        isEnabled == (wellnessState == WellnessState.Enabled)
                    }
                } catch (ex: Throwable) { null }
            }
            when {
                // No ack logs the first message, an ack without confirmation logs the second, and
                // an ack with confirmation logs nothing.
                !success -> ("recovery_mode: command not acknowledged")
                success && confirm == null -> ("recovery_mode: command acknowledged but still ineffective")
                else -> null
            }?.also { AppLog.debug(it) }
            success
        } ?: throw IllegalStateException("no module")
        return done
    }

    /**
     * Writes onm as 3 or 0, the two bits monitoringState checks. Throws before sending when
     * syncState is NotSupported, and throws when the module is absent.
     */
    suspend fun setMonitoring(isEnabled: Boolean, timestamp: Date = Date()): Boolean {
        if (syncState == FeatureAvailability.NotSupported) {
            throw IllegalStateException("$dsn ($capabilities) does not support wellness alerts")
        }
        return sockModule?.sendSettings(
            mapOf("onm" to if (isEnabled) 3 else 0), timestamp
        ) ?: throw IllegalStateException("no module")
    }

    /**
     * Thresholds in milliseconds for warned15s and warned60s.
     */
    private val sockAlertTime = 15000L
    private val somethingElseTime = 60000L
    private var warned15s = false
    private var warned60s = false
    private var currentState: SockStatus = NOT_LOADED
    /**
     * Long.MAX_VALUE until a loading state is first seen; it is then set to the current time.
     */
    private var stateSince = Long.MAX_VALUE

    private var recoveryRunning = false

    /**
     * Used only to log transitions, compared by name.
     */
    private var lastState = NOT_LOADED
    override val status: SockStatus get() {
        if (serialNumber != null && serialNumber != "Online") return BASE_OFFLINE
        // every reading must be present before a state can be derived
        val connection = sockModule?.connectionStatus?.value as? String ?: return NOT_LOADED
        val charge = sockModule?.chargeStatus?.value as? Int ?: return NOT_LOADED
        val baseOn = sockModule?.baseStationOn?.value as? Int ?: return NOT_LOADED
        val sockConnection = sockModule?.sockConnection?.value as? Int ?: return NOT_LOADED
        val readingFlag = sockModule?.sockReadingFlag?.value as? Int ?: return NOT_LOADED
        val softBrick = sockModule?.softBrickStatus?.value as? Int ?: return NOT_LOADED
        val fwUpdate = sockModule?.fwUpdateStatus?.value as? Int ?: return NOT_LOADED
        val sockDiscon = sockModule?.sockDisconAlert?.value as? Int ?: return NOT_LOADED
        val sockOff = sockModule?.sockOff?.value as? Int ?: return NOT_LOADED
        val lowIntegRead = sockModule?.lowIntegRead?.value as? Int ?: return NOT_LOADED
        val lowOx = sockModule?.lowOxAlert?.value as? Int ?: return NOT_LOADED
        val lowHr = sockModule?.lowHrAlert?.value as? Int ?: return NOT_LOADED
        val highHr = sockModule?.highHrAlert?.value as? Int ?: return NOT_LOADED
        val discomfort = sockModule?.discomfortAlarm?.value as? Int ?: return NOT_LOADED
        val battTime = sockModule?.battTimeRemaining?.value as? Int ?: return NOT_LOADED
        // With a paired and connected sock, battTime 200 gives LOW_SOCK_BATTERY, while 240 does
        // not.
        val timeout = 240
        // Earlier branches win. A charging sock with lowOx == 1 yields SOCK_ATTACHED_CHARGING,
        // because charge is tested before any alert. lowHr and lowOx together give the combined
        // alert before LOW_OXYGEN.
        val next = when {
            sockModule?.allPropertiesKnown() == false -> NOT_LOADED
            connection != "Online" -> BASE_OFFLINE
            // A null module already returned NOT_LOADED at the readings above, so the !! calls
            // rely on the reducer entry staying present during this evaluation.
            sockModule!!.isStale() && !sockModule!!.hasNewSockConnection() ->
                LOADING_INITIAL_SOCK_CONNECTION
            sockModule!!.isSockConnectionStale() -> TROUBLE_GETTING_NEW_DATA_FROM_BASE
            // OTA_IN_PROGRESS when fwUpdate equals any of the three listed AlertLevel values.
            fwUpdate in
                    listOf(
                        AlertLevel.ReceivingImage.value,
                        AlertLevel.CustomerImpact.value,
                        AlertLevel.CriticalCustomerImpact.value
                    ) -> OTA_IN_PROGRESS
            charge == ChargeState.Charged.value ->
                when (softBrick) {
                    SockStatusKind.SensorSoftBricked.value -> SENSOR_SOFT_BRICKED
                    else -> SOCK_ATTACHED_CHARGED
                }
            charge == ChargeState.Charging.value ->
                when (softBrick) {
                    SockStatusKind.SensorSoftBricked.value -> SENSOR_SOFT_BRICKED
                    else -> SOCK_ATTACHED_CHARGING
                }
            baseOn == MonitoringState.MonitoringOff.value -> BASE_STATION_OFF
            !sockModule!!.isBaseStationSynced() -> TURNING_BASE_STATION_ON
            lowHr == 1 && lowOx == 1 -> LOW_HEART_RATE_LOW_OXYGEN_ALRT
            highHr == 1 && lowOx == 1 -> HIGH_HEART_RATE_LOW_OXYGEN_ALRT
            lowOx == 1 -> LOW_OXYGEN
            lowHr == 1 -> LOW_HEART_RATE
            highHr == 1 -> HIGH_HEART_RATE
            discomfort == 1 -> DISCOMFORT
            softBrick == SockStatusKind.SensorSoftBricked.value -> SENSOR_SOFT_BRICKED
            sockOff == 1 -> SOCK_OFF_BABY
            lowIntegRead == 1 -> LOW_LIGHT_LEVEL
            sockDiscon == 1 -> SOCK_DISCONNECTED_FROM_BASE
            sockConnection == PairingState.PairedAndConnected.value &&
                    readingFlag == ReadingsState.ReadingsInvalidMovement.value -> KICKING
            readingFlag == ReadingsState.WaitingForReadings.value -> SOCK_RECENTLY_PLACED
            readingFlag == ReadingsState.ReadingsInvalid.value -> SOCK_READINGS_INVALID_UNKNOWN_REASON
            sockConnection == PairingState.PairedAndConnected.value &&
                    battTime < timeout -> LOW_SOCK_BATTERY
            else -> NORMAL
        }
        if (next.name != lastState.name) {
            lastState = next
            AppLog.info("V3 sock device state changed for $dsn",
                hashMapOf("result" to next.name)
            )
        }
        val now = System.currentTimeMillis()
        // Timers run only for states in loadingStates. A change of state restarts the clock and
        // clears both warning flags. A repeated state measures its age from stateSince.
        if (next in loadingStates) {
            if (currentState.name != next.name) {
                currentState = next
                stateSince = now
                // reset old timer states
                warned15s = false
                warned60s = false
            } else {
                val timeSpent = now - stateSince
                when {
                    // At most one flag is set per call. At 70 s with neither flag set, only
                    // warned60s is set; warned15s is set on the next call. At 20 s, only warned15s
                    // is set.
                    !warned60s && timeSpent > somethingElseTime -> {
                        warned60s = true
                    }
                    !warned15s && timeSpent > sockAlertTime -> {
                        warned15s = true
                    }
                }
            }
            // Only one delayed re-read is scheduled at a time. The flag is cleared before status
            // is read again, so that read can schedule the next one. While the state stays in
            // loadingStates, status is recomputed about every second.
            if (!recoveryRunning) {
                recoveryRunning = true
                // The launched coroutine reads status only to rerun its side effects; the result
                // is discarded.
                GlobalScope.launch {
                    delay(1000)
                    recoveryRunning = false
                    // refresh for recovery
                    status
                }
            }
        }
        return next
    }

    /**
     * True when currentAlertsMask is non-zero; a missing value counts as 0.
     */
    override val sockAttached: Boolean
        get() = (sockModule?.currentAlertsMask?.value ?: 0) != 0

    override val connectionType: OxygenValue
        get() {
            if (capabilities.isDream) {
                // Only dream flavors report a value. A missing value gives Unknown, 255 gives Off,
                // and any other Int such as 92 becomes Value(92).
                return when (val value = sockModule?.oxygenTenMinuteAverage?.value as? Int) {
                    null -> OxygenValue.Unknown
                    255 -> OxygenValue.Off
                    else -> OxygenValue.Value(value)
                }
            }
            return OxygenValue.Unknown
        }

    val sockCode: Int? get() = sockModule?.bluetoothRssiLevel?.value as? Int
    val sockSetting: Int? get() = sockModule?.currentAlertsMask?.value as? Int

    /**
     * Each of these getters casts one module property; a wrong type or an absent module gives null
     * or false.
     */
    val baseCode: Int? get() = sockModule?.fwUpdateStatus?.value as? Int
    val baseTimestamp: Date? get() = sockModule?.fwUpdateTime?.value as? Date
    val isBaseOptionA: Boolean get() = sockModule?.previewHighPriorityAlarm?.value == 1
    val isBaseOptionB: Boolean get() = sockModule?.previewLowPriorityAlarm?.value == 1
    val isBaseOptionC: Boolean get() = sockModule?.previewMedPriorityAlarm?.value == 1

    // dream only
    val baseX: Int? get() = if (capabilities.isDream) {
        sockModule?.monitoringStartTime?.value as? Int
    } else null
    // dream only
    val baseY: Int? get() = if (capabilities.isDream) {
        sockModule?.movementSmoothed?.value as? Int
    } else null
    // dream only
    val baseZ: Int? get() = if (capabilities.isDream) {
        sockModule?.sleepState?.value as? Int
    } else null

    val baseLabel: String? get() = sockModule?.oemSockVersion?.value as? String

    val hasBaseX: Boolean
        get() {
            // Null counts as false, as does 0; 5 gives true.
            return baseX.let { if (it != null) it > 0 else false }
        }

    /**
     * Unlike the other getters, this throws NullPointerException when read while the module is
     * absent.
     */
    val stateFlow: SharedFlow<AylaProperty2> get() = sockModule!!.updateFlows

    /**
     * Null when alarmPausedStatus is missing or not an Int; otherwise true only for 1.
     */
    val baseFlag get() = (sockModule?.alarmPausedStatus?.value as? Int)?.let { it == 1 }
    val baseName get() = sockModule?.oemBaseVersion?.value as? String
    val baseLevel get() = sockModule?.battTimeRemaining?.value as? Int

}
