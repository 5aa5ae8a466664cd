/*
 * Works out a sock's displayed status from the SmartSockModule stored under ReducerKey.Ayla in
 * reducerStates, and exposes other readings straight from that module. The status getter needs
 * every property it reads to be present with the expected type, and otherwise returns NOT_LOADED.
 * It then takes the first matching rule in a fixed priority order. For statuses in loadingStates,
 * it records how long the status has lasted and schedules a re-read one second later in
 * GlobalScope. The getter is synchronized, so those re-reads and other callers never run it at the
 * same time on one instance.
 */
package app.sensor

import app.audio.DeviceInfo
import app.ayla.state.SmartSockModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SockLiveDevice(id: String): SockDevice(id, DeviceInfo.SockDeviceInfo.Legacy) {

    // Set once the tracked status has lasted longer than 15 s / 60 s.
    private var over15s = false
    private var over60s = false
    /**
     * This is volatile because the launched coroutine clears it on another thread, and the next
     * getter call must see that write.
     */
    @Volatile private var refreshing = false
    private var trackedStatus = SockStatus.NOT_LOADED
    /**
     * Until a tracked status is first entered, now minus this value is negative, so neither flag
     * can be set.
     */
    private var statusSince = Long.MAX_VALUE

    private var status2 = SockStatus.NOT_LOADED

    override val status: SockStatus
        @Synchronized get() {
            val module = smartSockModule() ?: return SockStatus.NOT_LOADED
            // connectionStatus must be a String and the rest must be Int. A present property
            // holding any other type still gives NOT_LOADED.
            val connectionStatus = module.connectionStatus?.value as? String ?: return SockStatus.NOT_LOADED
            val chargeStatus = module.chargeStatus?.value as? Int ?: return SockStatus.NOT_LOADED
            val baseStationOn = module.baseStationOn?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockDisconnectAlert = module.sockDisconAlert?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockOff = module.sockOff?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowIntegRead = module.lowIntegRead?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowOxAlert = module.lowOxAlert?.value as? Int ?: return SockStatus.NOT_LOADED
            val lowHrAlert = module.lowHrAlert?.value as? Int ?: return SockStatus.NOT_LOADED
            val highHrAlert = module.highHrAlert?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockConnection = module.sockConnection?.value as? Int ?: return SockStatus.NOT_LOADED
            val movement = module.movement?.value as? Int ?: return SockStatus.NOT_LOADED
            val sockRecPlaced = module.sockRecPlaced?.value as? Int ?: return SockStatus.NOT_LOADED

            val status =
                when {
                    // Only the first true branch is taken, so the order sets the priority. For
                    // example, a base that is not "Online" with lowOxAlert at 1 gives
                    // BASE_OFFLINE, not LOW_OXYGEN. Any chargeStatus of 1 or 2 outranks every
                    // alert below it.
                    !module.hasOnlyKnownProperties() -> SockStatus.NOT_LOADED
                    connectionStatus != "Online" -> SockStatus.BASE_OFFLINE
                    module.isStale() && !module.hasNewSockConnection() -> SockStatus.LOADING_INITIAL_SOCK_CONNECTION
                    module.isSockConnectionStale() -> SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
                    module.isOtaUpdating() -> SockStatus.OTA_IN_PROGRESS
                    chargeStatus == 2 -> SockStatus.SOCK_ATTACHED_CHARGED
                    chargeStatus == 1 -> SockStatus.SOCK_ATTACHED_CHARGING
                    baseStationOn == 0 -> SockStatus.BASE_STATION_OFF
                    !module.isBaseStationSynced() -> SockStatus.TURNING_BASE_STATION_ON
                    sockDisconnectAlert == 1 -> SockStatus.SOCK_DISCONNECTED_FROM_BASE
                    sockOff == 1 -> SockStatus.SOCK_OFF_BABY
                    lowIntegRead == 1 -> SockStatus.LOW_LIGHT_LEVEL
                    lowOxAlert == 1 -> SockStatus.LOW_OXYGEN
                    lowHrAlert == 1 -> SockStatus.LOW_HEART_RATE
                    highHrAlert == 1 -> SockStatus.HIGH_HEART_RATE
                    // KICKING needs both values at 1. If movement is 1 but sockConnection is 0,
                    // the status falls through to SOCK_RECENTLY_PLACED or NORMAL.
                    sockConnection == 1 && movement == 1 -> SockStatus.KICKING
                    sockRecPlaced == 1 -> SockStatus.SOCK_RECENTLY_PLACED
                    else -> SockStatus.NORMAL
                }

            if (status != status2) {
                status2 = status
            }

            val now = System.currentTimeMillis()
            // Timing is only tracked for statuses in loadingStates. Any other status leaves the
            // tracked status, its start time and both flags untouched.
            if (loadingStates.contains(status)) {
                // Entering a different tracked status restarts the clock and clears both flags.
                if (trackedStatus != status) {
                    trackedStatus = status
                    statusSince = now
                    over15s = false
                    over60s = false
                } else {
                    // The when sets at most one flag per call, checking the 60 s case first. If
                    // the first repeat read comes at 70 s, over60s is set on that call and over15s
                    // on the next.
                    val delta = now - statusSince
                    when {
                        !over60s && delta > 60000L -> over60s = true
                        !over15s && delta > 15000L -> over15s = true
                    }
                }

                // Re-evaluates the status a second later while it stays in a tracked state.
                if (!refreshing) {
                    // The delayed read runs this getter again, which launches the next delayed
                    // read. This repeats every second while the status stays in loadingStates;
                    // the refreshing flag is meant to keep only one delayed read pending.
                    refreshing = true
                    GlobalScope.launch {
                        delay(1000L)
                        refreshing = false
                        // The value read here is thrown away; the call is made only for its effect
                        // on timing and on scheduling the next read.
                        this@SockLiveDevice.status
                    }
                }
            }

            return status
        }

    override val sockAttached: Boolean
        get() {
            val ayla = smartSockModule()
            // This is true when any of the four alert properties equals 1. A missing module makes
            // every comparison false.
            return ayla?.lowOxAlert?.value == 1 || ayla?.lowHrAlert?.value == 1 ||
                    ayla?.highHrAlert?.value == 1 || ayla?.sockDisconAlert?.value == 1
        }

    /**
     * This is true only when baseStationOn is exactly 1, so 0, a missing value or a missing module
     * gives false.
     */
    override val sockOn: Boolean
        get() = smartSockModule()?.baseStationOn?.value == 1

    /**
     * This getter and the ones below return null when the module or the property is missing, or
     * when its value is not of the cast type.
     */
    override val batteryLevel: Int?
        get() = smartSockModule()?.battLevel?.value as? Int

    override val heartRate: Int?
        get() = smartSockModule()?.chargeStatus?.value as? Int

    override val serialNumber: String?
        get() = smartSockModule()?.connectionStatus?.value as? String

    override val movement: Int?
        get() = smartSockModule()?.heartRate?.value as? Int

    override val sleepScore: Int?
        get() = smartSockModule()?.movement?.value as? Int

    override val steps: Int?
        get() = smartSockModule()?.oxygenLevel?.value as? Int

    override val oxygenLevel: Int?
        get() = smartSockModule()?.sockConnection?.value as? Int

    /**
     * This returns null when there is no Ayla entry or the entry is not a SmartSockModule. The
     * status getter turns that into NOT_LOADED.
     */
    private fun smartSockModule(): SmartSockModule? =
        reducerStates[ReducerKey.Ayla] as? SmartSockModule
}
