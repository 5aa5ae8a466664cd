/*
 * SockDevice keeps the latest value of each device property in the inherited properties map and
 * turns incoming updates into entries there. A REAL_TIME_VITALS update carries a JSON record that
 * is parsed and spread into many separate properties, including one 0/1 flag per alarm bit.
 * lastUpdate is set by the first APP_ACTIVE = 1 update and cleared by reset(); it decides whether
 * a vitals record is applied in full or only for its base power loss bit. Outgoing commands and
 * settings are written as JSON strings through propertyWriter. sendCommandAndAwaitAck then watches
 * updateFlows for a matching APP_CMD_RESPONSE.
 */
package app.ayla.state

import com.galbelia.smartsock.ayla.state.CommandRequest
import com.galbelia.smartsock.ayla.state.CommandResponse
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.galbelia.smartsock.ayla.state.SettingsRequest
import com.galbelia.smartsock.ayla.state.StateCommandRequest
import app.ayla.state.DeviceProperty.*
import app.logging.SockConnectionListener
import app.session.PropertyWriter
import app.sensor.ReducerKey
import app.util.MoshiHolder
import logging.Analytics.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import java.util.Date
import kotlin.coroutines.resume

/**
 * dsn is used only for log text and for the onSockDisconnected call on realTimeVitalsMomentLogger.
 */
open class SockDevice(
    private val dsn: String,
    propertyWriter: PropertyWriter,
    private val realTimeVitalsMomentLogger: SockConnectionListener
) : PropertyModule(ReducerKey.Ayla, propertyWriter) {
    /**
     * Starts at -1, so the first Int firmware status seen in onRealTimeVitals stamps
     * FW_UPDATE_TIME, unless that status is itself -1.
     */
    private var lastFirmwareStatus = -1

    /** Sends a command ands suspends until ack or 60 second timeout. */
    open suspend fun sendCommandAndAwaitAck(command: String, timestamp: Date, coroutineScope: CoroutineScope): Boolean {
        // Converts to whole seconds by integer division, so 1_700_000_000_999 ms becomes
        // 1_700_000_000. Responses are compared against this value.
        val unixDateTime = timestamp.time / 1000
        // Holds the launched collector so the finally block can cancel it after an ack, a timeout
        // or a cancellation.
        var collectorJob: Job? = null
        // withTimeoutOrNull yields null after 60 000 ms, and the elvis below turns that into
        // false.
        val ack = try { withTimeoutOrNull(60_000) {
            // The continuation is resumed only from inside the collector. It is never resumed with
            // false; the timeout is the only way out without a match.
            suspendCancellableCoroutine<Boolean> { continuation ->
                updateFlows.map {
                    // The isActive check stops a second matching response from resuming an already
                    // resumed continuation, which would throw.
                    if (it.deviceProperty == DeviceProperty.APP_CMD_RESPONSE && continuation.isActive) {
                        // Blank or unparseable response JSON gives null and is skipped.
                        val response = commandResponseOf(it)
                        // latestCommandResponse reads the stored map. This logs when the flow
                        // delivers a parsed response while the map still holds no parsed response.
                        if (latestCommandResponse == null && response != null) {
                            AppLog.debug("Command ACK Raced")
                        }
                        // Accept a response for this command stamped no more than 60 s after the request
                        val newEnough =
                            response?.ts?.minus(unixDateTime)?.coerceAtLeast(0)?.let { it <= 60 }
                        // Example with a request at 1000 s: ts 1045 gives 45 and is accepted; ts
                        // 1070 gives 70 and is rejected; ts 990 gives -10, which is coerced to 0
                        // and accepted. A null ts makes newEnough null, which is rejected.
                        if (response != null && newEnough == true && response.cmd == command) {
                            continuation.resume(true)
                        }
                    }
                }.launchIn(coroutineScope).also { collectorJob = it }
            }
        } ?: false } finally {
            // Runs on every exit path, so the flow collection does not outlive this call.
            collectorJob?.cancel()
        }
        if (!ack) {
            // A timeout is logged only here; callers just see false.
            AppLog.error("Command ACK timeout", mapOf("command" to command, "type" to type))
        }
        return ack
    }

    override fun reset() {
        // Clearing lastUpdate makes every vitals record stale until the next APP_ACTIVE = 1 update
        // sets it again.
        AppLog.debug("WTH -> Resetting app active", HashMap<String, Any>())
        lastUpdate = null
    }

    override fun applyProperty(property: AylaProperty2) {
        // FW_UPDATE_STATUS is never stored from a direct update; only onRealTimeVitals writes it,
        // and that keeps lastFirmwareStatus consistent.
        if (property.deviceProperty == FW_UPDATE_STATUS) return
        AppLog.info("V3 property update for $dsn", mapOf("type" to property.deviceProperty.name, "value" to property.value.toString(), "time" to property.updatedAt.toString()))
        // Every other property is stored before any special handling, so the raw REAL_TIME_VITALS
        // JSON also stays in the map.
        properties[property.deviceProperty] = property
        // Only the first APP_ACTIVE after a reset can set lastUpdate. A value of 0 leaves it null,
        // and a non-Int value returns right after storing.
        if (property.deviceProperty == APP_ACTIVE && lastUpdate == null) {
            val value = property.value as? Int ?: return
            if (value == 1) {
                lastUpdate = property.updatedAt
            }
        } else if (property.deviceProperty == REAL_TIME_VITALS) {
            // Vitals are handled after they are stored, so isStale compares this property's
            // updatedAt against lastUpdate.
            onRealTimeVitals(property)
        }
    }

    /**
     * This and the getters below return null until the matching property has been stored.
     */
    val alarmPausedStatus: AylaProperty2? get() = properties[ALRT_PAUSED_STATUS]

    val previewHighPriorityAlarm: AylaProperty2? get() = properties[PREVIEW_HIGH_PRIORITY_ALARM]

    val previewMedPriorityAlarm: AylaProperty2? get() = properties[PREVIEW_MED_PRIORITY_ALARM]

    val previewLowPriorityAlarm: AylaProperty2? get() = properties[PREVIEW_LOW_PRIORITY_ALARM]

    val discomfortAlarm: AylaProperty2? get() = properties[DISCOMFORT_ALARM]

    val baseStationBatteryStatus: AylaProperty2? get() = properties[BASE_STATION_BATTERY_STATUS]

    val wellnessAlert: AylaProperty2? get() = properties[WELLNESS_ALERT]

    val sockReadingFlag: AylaProperty2? get() = properties[SOCK_READING_FLAG]

    val softBrickStatus: AylaProperty2? get() = properties[SOFT_BRICK_STATUS]

    val oemBaseVersion: AylaProperty2? get() = properties[OEM_BASE_VERSION]

    val oemSockVersion: AylaProperty2? get() = properties[OEM_SOCK_VERSION]

    val hardwareVersion: AylaProperty2? get() = properties[HARDWARE_VERSION]

    val monitoringStartTime: AylaProperty2? get() = properties[MONITORING_START_TIME]

    val battTimeRemaining: AylaProperty2? get() = properties[BATT_TIME_REMAINING]

    val movementSmoothed: AylaProperty2? get() = properties[MOVEMENT_SMOOTHED]

    val sleepState: AylaProperty2? get() = properties[SLEEP_STATE]

    val oxygenTenMinuteAverage: AylaProperty2? get() = properties[OXYGEN_TEN_MINUTE_AVERAGE]

    /**
     * Filled only from the vitals record, because applyProperty drops direct FW_UPDATE_STATUS
     * updates.
     */
    val fwUpdateStatus: AylaProperty2? get() = properties[FW_UPDATE_STATUS]

    /**
     * Its value is the Date at which onRealTimeVitals saw the firmware status change.
     */
    val fwUpdateTime: AylaProperty2? get() = properties[FW_UPDATE_TIME]

    val recoveryModeStatus: AylaProperty2? get() = properties[RECOVERY_MODE_STATUS]

    open suspend fun sendSettings(settings: Map<String, Any>, timestamp: Date): Boolean {
        // The timestamp is sent in whole seconds, the same unit as the command methods below.
        val unixTimeStamp = timestamp.time / 1000
        val request = settingsRequestAdapter.toJson(SettingsRequest(settings, unixTimeStamp))
        // Only a true result from setProperty counts as success; false or null both give false.
        return propertyWriter.setProperty("SETTINGS_CMD", request) == true
    }

    open suspend fun sendPreviewAlarm(previewAlarmRequest: PreviewAlarmRequest, timestamp: Date): Boolean {
        val command = previewAlarmRequest.commandName
        val state = previewAlarmRequest.argument
        // Forwards the request's commandName and argument as command and type, so a preview alarm
        // goes out through APP_CMD_REQUEST.
        return sendAppCommand(command = command, type = state, timestamp = timestamp)
    }

    open suspend fun sendAppCommand(command: String, type: Any, timestamp: Date): Boolean {
        val unixTimeStamp = timestamp.time / 1000
        // The JSON from CommandRequest(command, type, seconds) is written to APP_CMD_REQUEST.
        // sendCommandAndAwaitAck matches responses by cmd == command.
        val request = commandRequestAdapter.toJson(CommandRequest(command, type, unixTimeStamp))
        return propertyWriter.setProperty("APP_CMD_REQUEST", request) == true
    }

    open suspend fun sendStateCommand(command: String, state: Any, timestamp: Date): Boolean {
        val unixTimeStamp = timestamp.time / 1000
        // Writes to the same APP_CMD_REQUEST property as sendAppCommand but serialises a
        // StateCommandRequest instead.
        val request = stateCommandRequestAdapter.toJson(StateCommandRequest(command, state, unixTimeStamp))
        return propertyWriter.setProperty("APP_CMD_REQUEST", request) == true
    }

    /**
     * Re-parses the stored APP_CMD_RESPONSE on each read. A missing, non-String, blank or
     * malformed value gives null.
     */
    private val latestCommandResponse: CommandResponse?
        get() = (properties[DeviceProperty.APP_CMD_RESPONSE]?.value as? String)?.let { responseJson ->
            if (responseJson.isNotBlank()) {
                try {
                    commandResponseAdapter.fromJson(responseJson)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

    /**
     * Performs the same parsing as latestCommandResponse, but on a given property instead of the
     * stored one.
     */
    private fun commandResponseOf(property: AylaProperty2): CommandResponse? {
        val responseJson = property.value as? String
        return if (responseJson != null && responseJson.isNotBlank()) {
            try {
                commandResponseAdapter.fromJson(responseJson)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    open fun allPropertiesKnown(): Boolean {
        // True when every key in the map appears among DeviceProperty.values(). An empty map gives
        // true.
        return DeviceProperty.values().toList().containsAll(properties.keys)
    }

    private fun createAlertProperty(mask: Int, alert: AlarmMask, propertyType: DeviceProperty): AylaProperty2 {
        // The value is 1 when hasAlert reports the alarm in mask and 0 otherwise, stamped with the
        // current time.
        return AylaProperty2(propertyType, if (mask.hasAlert(alert)) 1 else 0, Date())
    }

    private fun createAlertProperties(realTimeData: RealTimeData): Sequence<AylaProperty2> {
        val mask = realTimeData.currentAlertsMask
        // The new mask keeps every stored bit except 0x2000 and takes 0x2000 from the record. For
        // example, stored 0x0011 with incoming 0x2000 gives 0x2011; a missing or non-Int stored
        // mask counts as 0.
        return sequenceOf(
                createAlertProperty(mask, AlarmMask.BASE_POWER_LOSS_MASK, BASE_STATION_POWER_LOSS),
                AylaProperty2(DeviceProperty.CURRENT_ALERTS_MASK, ((properties[DeviceProperty.CURRENT_ALERTS_MASK]?.value as? Int ?: 0) and AlarmMask.BASE_POWER_LOSS_MASK.mask.inv()) or (realTimeData.currentAlertsMask and AlarmMask.BASE_POWER_LOSS_MASK.mask), Date())
        )
    }

    // Stale when either time is unknown or the property predates the app-active time
    private fun isStale(property: AylaProperty2): Boolean {
        val appActiveTime = lastUpdate
        val propertyTime = property.updatedAt
        // Equal times are not stale. While lastUpdate is null, every vitals record is stale.
        return appActiveTime == null || propertyTime == null || propertyTime < appActiveTime
    }

    private fun onRealTimeVitals(property: AylaProperty2) {
        // A non-String value is ignored here, although applyProperty has already stored it.
        val vitalsJson = property.value as? String ?: return
        // Called for every String vitals value before parsing, even if parsing then fails.
        realTimeVitalsMomentLogger.onSockDisconnected(dsn)
        // One timestamp is shared by all properties derived from this record.
        val now = Date()
        // A parse failure is logged and returns before anything is written or the firmware status
        // is checked.
        val vitals = MoshiHolder.instance.adapter(RealTimeData::class.java).run {
            try {
                fromJson(vitalsJson)
            } catch (e: Exception) {
                AppLog.error("RealTimeVitals parsing error", mapOf("errorMessage" to (e.message ?: "")))
                null
            }
        } ?: return

        val mask = vitals.currentAlertsMask
        // If this property is stale, only update the base station power loss alert and its bit of the alerts mask
        val properties = if (!isStale(property)) {
            // A fresh record overwrites every listed property and recomputes each alarm flag.
            // Flags whose bit is clear are reset to 0.
            sequenceOf(
                    AylaProperty2(DeviceProperty.OXYGEN_LEVEL, vitals.oxygenLevel, now),
                    AylaProperty2(DeviceProperty.HEART_RATE, vitals.heartRate, now),
                    AylaProperty2(DeviceProperty.MOVEMENT, vitals.movement, now),
                    AylaProperty2(DeviceProperty.SOCK_CONNECTION, vitals.sockConnection, now),
                    AylaProperty2(DeviceProperty.SKIN_TEMPERATURE, vitals.skinTemperature, now),
                    AylaProperty2(DeviceProperty.BASE_STATION_ON, vitals.baseStationOn, now),
                    AylaProperty2(DeviceProperty.BATT_LEVEL, vitals.batteryLevel, now),
                    AylaProperty2(DeviceProperty.BATT_TIME_REMAINING, vitals.batteryTimeRemaining, now),
                    AylaProperty2(DeviceProperty.CHARGE_STATUS, vitals.sockChargingStatus, now),
                    AylaProperty2(DeviceProperty.ALRT_PAUSED_STATUS, vitals.alertPausedStatus, now),
                    AylaProperty2(DeviceProperty.CURRENT_ALERTS_MASK, vitals.currentAlertsMask, now),
                    AylaProperty2(DeviceProperty.FW_UPDATE_STATUS, vitals.firmwareUpdateStatus, now),
                    AylaProperty2(DeviceProperty.SOCK_READING_FLAG, vitals.sockReadingsFlag, now),
                    AylaProperty2(DeviceProperty.SOFT_BRICK_STATUS, vitals.softBrickStatus, now),
                    AylaProperty2(DeviceProperty.MOVEMENT_SMOOTHED, vitals.movementBucket, now),
                    AylaProperty2(DeviceProperty.SLEEP_STATE, vitals.sleepState, now),
                    AylaProperty2(DeviceProperty.OXYGEN_TEN_MINUTE_AVERAGE, vitals.oxygenTenMinuteAverage, now),
                    AylaProperty2(DeviceProperty.WELLNESS_ALERT, vitals.wellnessAlert, now),
                    AylaProperty2(DeviceProperty.BASE_STATION_BATTERY_STATUS, vitals.batteryStatusBits, now),
                    AylaProperty2(DeviceProperty.HARDWARE_VERSION, vitals.hardwareVersion, now),
                    AylaProperty2(DeviceProperty.MONITORING_START_TIME, vitals.monitoringStartTime, now),
                    AylaProperty2(DeviceProperty.BLUETOOTH_RSSI_LEVEL, vitals.bluetoothRssiLevel, now),
                    AylaProperty2(DeviceProperty.RECOVERY_MODE_STATUS, vitals.movementRecordStatus, now),
                    createAlertProperty(mask, AlarmMask.LOW_OXYGEN_ALARM_MASK, DeviceProperty.LOW_OX_ALRT),
                    createAlertProperty(mask, AlarmMask.LOW_HEART_RATE_ALARM_MASK, DeviceProperty.LOW_HR_ALRT),
                    createAlertProperty(mask, AlarmMask.HIGH_HEART_RATE_ALARM_MASK, DeviceProperty.HIGH_HR_ALRT),
                    createAlertProperty(mask, AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK, DeviceProperty.SOCK_DISCON_ALRT),
                    createAlertProperty(mask, AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK, DeviceProperty.LOW_INTEG_READ),
                    createAlertProperty(mask, AlarmMask.SENSOR_OFF_ALARM_MASK, DeviceProperty.SOCK_OFF),
                    createAlertProperty(mask, AlarmMask.LOW_SENSOR_BATTERY_MASK, DeviceProperty.LOW_BATT_ALRT),
                    createAlertProperty(mask, AlarmMask.PREVIEW_HIGH_PRIORITY_ALARM_MASK, DeviceProperty.PREVIEW_HIGH_PRIORITY_ALARM),
                    createAlertProperty(mask, AlarmMask.PREVIEW_MEDIUM_PRIORITY_ALARM_MASK, DeviceProperty.PREVIEW_MED_PRIORITY_ALARM),
                    createAlertProperty(mask, AlarmMask.PREVIEW_LOW_PRIORITY_ALARM_MASK, DeviceProperty.PREVIEW_LOW_PRIORITY_ALARM),
                    createAlertProperty(mask, AlarmMask.DISCOMFORT_ALARM_MASK, DeviceProperty.DISCOMFORT_ALARM),
                    createAlertProperty(mask, AlarmMask.BASE_POWER_LOSS_MASK, DeviceProperty.BASE_STATION_POWER_LOSS)
            )
        } else {
            // A stale record changes only BASE_STATION_POWER_LOSS and the 0x2000 bit of
            // CURRENT_ALERTS_MASK.
            createAlertProperties(vitals)
        }
        // The local properties sequence shadows the map, so writes must go through
        // this.properties.
        properties.forEach { property ->
            this.properties[property.deviceProperty] = (property)
        }
        // The status is read from the map, so on a stale pass it is still the value from the last
        // full update.
        val firmwareStatus = this.properties[FW_UPDATE_STATUS]?.value as? Int
        if (firmwareStatus != null) {
            // Example: after -1, a status of 0 stamps FW_UPDATE_TIME. Further 0s leave it
            // unchanged, and a change to 2 stamps it again.
            if (lastFirmwareStatus != firmwareStatus) {
                this.properties[FW_UPDATE_TIME] = AylaProperty2(FW_UPDATE_TIME, now, now)
                lastFirmwareStatus = firmwareStatus
            }
        }
    }

    /**
     * value holds the Int code for each state; Loading uses -1.
     */
    enum class PairingState(val value: Int)
    {
        NotPaired(0),
        Paired(1),
        PairedAndConnected(2),
        Loading(-1)
    }

    enum class MonitoringState(val value: Int)
    {
        MonitoringOff(0),
        MonitoringOn(1),
    }

    /**
     * value holds the Int code for each charge state, from 0 to 2.
     */
    enum class ChargeState(val value: Int) {
        NotCharging(0),
        Charging(1),
        Charged(2)
    }

    // Ayla realtime vitals alerts mask
    enum class AlarmMask(val mask: Int) {
        LOW_OXYGEN_ALARM_MASK(0x0001),
        LOW_HEART_RATE_ALARM_MASK(0x0004),
        HIGH_HEART_RATE_ALARM_MASK(0x0008),
        SENSOR_DISCONNECTED_ALARM_MASK(0x0010),
        LOW_INTEGRITY_READ_ALARM_MASK(0x0020),
        SENSOR_OFF_ALARM_MASK(0x0040),
        LOW_SENSOR_BATTERY_MASK(0x0100),
        PREVIEW_HIGH_PRIORITY_ALARM_MASK(0x0200),
        PREVIEW_MEDIUM_PRIORITY_ALARM_MASK(0x0400),
        PREVIEW_LOW_PRIORITY_ALARM_MASK(0x0800),
        DISCOMFORT_ALARM_MASK(0x1000),
        /**
         * This is the only bit still applied from a stale vitals record.
         */
        BASE_POWER_LOSS_MASK(0x2000),
        APP_COMMAND_REQUEST_MASK(0x4000),
        /**
         * 0x000F covers bits 0x1 to 0x8, so it includes LOW_OXYGEN, LOW_HEART_RATE and
         * HIGH_HEART_RATE plus bit 0x2, which has no entry here.
         */
        ALL_RED_ALARMS_MASK(0x000F)
    }

    /**
     * Each reading state carries an Int code from 0 to 3.
     */
    enum class ReadingsState(val value: Int) { ReadingsValid(0), ReadingsInvalid(1), ReadingsInvalidMovement(2), WaitingForReadings(3) }

    enum class SockStatusKind(val value: Int) { SensorNotSoftBricked(0), SensorSoftBricked(1) }

    /**
     * Levels are consecutive Int codes from 0x0000 to 0x0004 rather than separate bits.
     */
    enum class AlertLevel(val value: Int)
    {
        None(0x0000),
        ReceivingImage(0x0001),
        AwaitingCharge(0x0002),
        CustomerImpact(0x0003),
        CriticalCustomerImpact(0x0004),
    }

    companion object
}
