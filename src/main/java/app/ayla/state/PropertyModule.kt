/*
 * Keeps the latest property values reported by a device and derives checks from them.
 * updateProperty hands each property to the subclass's applyProperty, which fills the properties
 * map, then offers it on a shared flow; the getters read named entries from that map, and the
 * staleness and sync checks compare their timestamps with lastUpdate and the current time.
 */
package app.ayla.state

import app.sensor.ReducerKey
import app.session.PropertyWriter
import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class PropertyModule(type: ReducerKey, protected val propertyWriter: PropertyWriter) :
    DeviceModule2(type) {
    /**
     * No replay and a one-slot buffer that drops the oldest value, so tryEmit always succeeds and
     * a slow collector sees only the newest property.
     */
    private val updateFlow =
        MutableSharedFlow<AylaProperty2>(0, 1, BufferOverflow.DROP_OLDEST)
    val properties = HashMap<DeviceProperty, AylaProperty2>()

    fun updateProperty(aylaProperty: AylaProperty2) {
        // Stored before emitting so collectors that read the module already find the new value.
        applyProperty(aylaProperty)
        updateFlow.tryEmit(aylaProperty)
    }

    /**
     * Stale when lastUpdate is unset or over 20 seconds old; lastUpdate at t=100 s turns stale
     * after t=120 s.
     */
    fun isStale(): Boolean {
        val lastUpdatedDate = lastUpdate ?: return true

        val nextToLast = Date(lastUpdatedDate.time)
        nextToLast.time = nextToLast.time + 20 * 1000

        return Date().after(nextToLast)
    }

    /**
     * Synced only when the base station value is a nonzero Int and the sock connection was updated
     * no earlier than that base station value.
     */
    fun isBaseStationSynced(): Boolean {
        val baseStationOnProp = baseStationOn?.value as Int? ?: return false
        if (baseStationOnProp == 0) {
            return false
        }
        val baseStationStatusDate = baseStationOn?.updatedAt
        baseStationStatusDate ?: return false

        val sockConnectDate = sockConnection?.updatedAt
        sockConnectDate ?: return false

        return sockConnectDate.time >= baseStationStatusDate.time
    }

    /**
     * True only when both timestamps exist and the sock connection update is strictly later than
     * lastUpdate.
     */
    fun hasNewSockConnection(): Boolean {
        if (sockConnection?.updatedAt == null) return false

        lastUpdate?.let { lastProcessedDate ->
            return sockConnection?.updatedAt!!.after(lastProcessedDate)
        } ?: return false
    }

    /**
     * Same 20-second rule as isStale, but measured from the sock connection's update time; a
     * missing timestamp counts as stale.
     */
    fun isSockConnectionStale(): Boolean {
        val sockConnectDateFinal = sockConnection?.updatedAt
        if (sockConnectDateFinal == null)
            return true

        val nextToLast = Date(sockConnectDateFinal.time + 20 * 1000)

        return Date().after(nextToLast)
    }

    val updateFlows: SharedFlow<AylaProperty2>
        get() = updateFlow.asSharedFlow()

    /**
     * Null means no reference time yet, which makes isStale true and hasNewSockConnection false.
     */
    var lastUpdate: Date? = null

    protected abstract fun applyProperty(aylaProperty: AylaProperty2)

    val otaStatus: AylaProperty2?
        get() = properties[DeviceProperty.OTA_STATUS]

    val movement: AylaProperty2?
        get() = properties[DeviceProperty.MOVEMENT]

    val currentAlertsMask: AylaProperty2?
        get() = properties[DeviceProperty.CURRENT_ALERTS_MASK]

    val baseStationOn: AylaProperty2?
        get() = properties[DeviceProperty.BASE_STATION_ON]

    val battLevel: AylaProperty2?
        get() = properties[DeviceProperty.BATT_LEVEL]

    val chargeStatus: AylaProperty2?
        get() = properties[DeviceProperty.CHARGE_STATUS]

    val lowOxAlert: AylaProperty2?
        get() = properties[DeviceProperty.LOW_OX_ALRT]

    val lowIntegRead: AylaProperty2?
        get() = properties[DeviceProperty.LOW_INTEG_READ]

    val connectionStatus: AylaProperty2?
        get() = properties[DeviceProperty.CONNECTION_STATUS]

    val lowHrAlert: AylaProperty2?
        get() = properties[DeviceProperty.LOW_HR_ALRT]

    val highHrAlert: AylaProperty2?
        get() = properties[DeviceProperty.HIGH_HR_ALRT]

    val bluetoothRssiLevel: AylaProperty2?
        get() = properties[DeviceProperty.BLUETOOTH_RSSI_LEVEL]

    val sockConnection: AylaProperty2?
        get() = properties[DeviceProperty.SOCK_CONNECTION]

    val oxygenLevel: AylaProperty2?
        get() = properties[DeviceProperty.OXYGEN_LEVEL]

    val heartRate: AylaProperty2?
        get() = properties[DeviceProperty.HEART_RATE]

    val sockDisconAlert: AylaProperty2?
        get() = properties[DeviceProperty.SOCK_DISCON_ALRT]

    val sockOff: AylaProperty2?
        get() = properties[DeviceProperty.SOCK_OFF]

    /**
     * OTA status values 5, 7 and 11 count as updating; any other value or a missing property does
     * not.
     */
    fun isOtaUpdating(): Boolean {
        return when (otaStatus?.value) {
            5, 7, 11 -> true
            else -> false
        }
    }

    /**
     * Run by the module reducer on a Reset update.
     */
    abstract fun reset()
}
