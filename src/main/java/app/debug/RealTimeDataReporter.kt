/*
 * Feeds simulated sock readings into a device session that it attaches to the store's entry for a
 * DSN. start looks the DSN up in the store's smart socks and, for a SockDevice2, installs a
 * SockSession under the Ayla reducer key, then sends APP_ACTIVE. setPeriod starts or restarts a
 * main-looper timer. Each tick sends four properties read from the public fields and reschedules
 * itself while periodMs is non-null. The dispatching flag marks updates that come from this
 * reporter, and the session applies only those.
 */
package app.debug

import android.content.Context
import android.os.Handler
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.ModuleUpdate
import app.ayla.state.PropertyModule
import app.ayla.state.SockDevice
import app.logging.SockConnectionListener
import app.preferences.Store
import app.redux.AppState2
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.session.PropertyWriter
import app.util.MoshiHolder
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.squareup.moshi.JsonAdapter
import java.util.Date

/**
 * Periodically pushes the held real-time values into the sock device registered for a DSN.
 */
class RealTimeDataReporter(private val store: Store<AppState2>, context: Context) {
    /**
     * Null until start finds a SockDevice2 for the DSN. Until then, dispatch updates nothing.
     */
    private var device: PropertyModule? = null
    private val realTimeAdapter: JsonAdapter<RealTimeData> =
        MoshiHolder.instance.adapter(RealTimeData::class.java)
    private val handler = Handler(context.mainLooper)
    var dsn = ""
    var periodMs: Int? = null
    var realTimeData: RealTimeData = RealTimeData(0, 0, 0, 0, 0, 1)
    var connectionStatus: String? = "Online"
    var sockOff: Int = 0
    var monitoringStartTime: Int = 0
    /**
     * Timestamp put on every polled property. Only setPeriod sets it, so it is null before the
     * first setPeriod.
     */
    private var lastUpdated: Date? = null

    private val pollRunnable = Runnable {
        emitSnapshot()
    }

    /**
     * The flag is raised only around updateProperty, so any applyProperty call on the session made
     * while updateProperty runs sees isDispatching as true.
     */
    private fun dispatch(update: ModuleUpdate.PropertyUpdated) {
        dispatching = true
        device?.updateProperty(update.property)
        dispatching = false
    }

    // set only while this reporter hands a property to its own session
    private var dispatching: Boolean = false
    val isDispatching
        get() = dispatching

    /**
     * periodMs is copied to a local so the null check and the delay use the same value. For
     * example, 5000 posts the next snapshot 5 s later, and null posts nothing.
     */
    private fun schedulePoll() {
        val localPeriodMs = periodMs
        if (localPeriodMs != null)
            handler.postDelayed(pollRunnable, localPeriodMs.toLong())
    }

    private fun emitSnapshot() {
        // The local helper wraps each value in an AylaProperty2 stamped with lastUpdated and sends
        // it through dispatch.
        fun <T : Any> update(type: DeviceProperty, value: T?) = dispatch(
            ModuleUpdate.PropertyUpdated(
                AylaProperty2(
                    deviceProperty = type, value = value, updatedAt = lastUpdated
                )
            )
        )
        // The vitals go out as a JSON string from the Moshi adapter. The other three values keep
        // their raw types.
        update(DeviceProperty.REAL_TIME_VITALS, realTimeAdapter.toJson(realTimeData))
        update(DeviceProperty.CONNECTION_STATUS, connectionStatus)
        update(DeviceProperty.SOCK_OFF, sockOff)
        update(DeviceProperty.MONITORING_START_TIME, monitoringStartTime)

        // schedule the next auto refresh
        schedulePoll()
    }

    /**
     * Acts only when the period or the timestamp differs from the stored one. Pending runs are
     * removed before rescheduling, so at most one chain of polls is queued. A repeat call with the
     * same values does nothing, and a null period cancels polling.
     */
    fun setPeriod(periodMs: Int?, updatedAt: Date) {
        if (periodMs != this.periodMs || lastUpdated != updatedAt) {
            this.periodMs = periodMs
            this.lastUpdated = updatedAt
            handler.removeCallbacks(pollRunnable)
            schedulePoll()
        }
    }

    /**
     * Polling has no effect until this runs, because device stays null. The new session replaces
     * the sock's Ayla reducer state. APP_ACTIVE = 1 is then sent, stamped with the current time
     * rather than lastUpdated.
     */
    fun start(dsn: String) {
        this.dsn = dsn
        val module = store.state.sockState.smartSocks[dsn]
        if (module is SockDevice2) {
            device = SockSession(dsn)
            module.reducerStates[ReducerKey.Ayla] = device!!
        }
        dispatch(
            ModuleUpdate.PropertyUpdated(
                AylaProperty2(
                    deviceProperty = DeviceProperty.APP_ACTIVE,
                    value = 1,
                    updatedAt = Date()
                )
            )
        )
    }

    /**
     * The writer reports every write as successful without sending anything, and the connection
     * listener's three methods have empty bodies.
     */
    private inner class SockSession(dsn: String) : SockDevice(dsn, object : PropertyWriter {
        override suspend fun setProperty(propertyName: String, value: Any?): Boolean {
            return true
        }
    }, object : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) {
        }
        override fun onSockDisconnected(sockDsn: String) {
        }
        override fun onSockCleared() {
        }
    }) {
        // only properties dispatched by the reporter itself are applied
        override fun applyProperty(property: AylaProperty2) {
            // isDispatching belongs to the enclosing reporter, which this inner class can reach.
            if (isDispatching)
                super.applyProperty(property)
        }
    }
}
