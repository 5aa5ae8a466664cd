package app.account

import app.camera.setup.LiveCamera
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockStatus
import app.sensor.isAwake
import app.sensor.isDeepSleep
import app.sensor.isLightSleep
import app.comfort.ComfortRanges
import app.comfort.HumidityRange
import app.comfort.TemperatureRange

/**
 * The status of a sleep monitoree, used to display advice to the user.
 */
enum class SleepStatus {

    /**
     * Declaration order is the priority order: resolve and roomStatus keep the status with the
     * lower ordinal. Reordering entries changes which status wins. DEFAULT is last, so it never
     * beats another status, and ROOM_COMFORTABLE loses to every sock-derived status except
     * DEFAULT.
     */
    LOW_HEART_LOW_OXYGEN,
    HIGH_HEART_LOW_OXYGEN,
    LOW_OXYGEN,
    LOW_HEART_RATE,
    HIGH_HEART_RATE,
    UNCOMFORTABLE,
    SOCK_PLACEMENT_ISSUE,
    SOCK_CONNECTION_ISSUE,
    ROOM_COLD,
    ROOM_HOT,
    ROOM_HUMID,
    ROOM_DRY,
    WIGGLING,
    NORMAL,
    RECEIVING_READINGS,
    AWAKE,
    LIGHT_SLEEP,
    DEEP_SLEEP,
    UNKNOWN,
    ROOM_COMFORTABLE,
    DEFAULT;

    /**
     * Resolves a [SleepStatus] from a sock and a camera.
     */
    companion object {

        /**
         * Maps the sock's status to a coarse [SleepStatus]. Statuses without a specific
         * mapping fall back to the sock's sleep state reading.
         */
        private fun sockStatus(sock: SockDevice2): SleepStatus =
            when (sock.status) {
                // In this coarse view, combined alerts collapse to UNCOMFORTABLE. vitalsStatus
                // keeps them distinct.
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.UNCOMFORTABLE
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.UNCOMFORTABLE
                SockStatus.LOW_OXYGEN,
                SockStatus.CRITICAL_OXYGEN,
                SockStatus.LOW_HEART_RATE,
                SockStatus.HIGH_HEART_RATE,
                SockStatus.DISCOMFORT,
                -> SleepStatus.UNCOMFORTABLE
                SockStatus.SOCK_OFF_BABY,
                SockStatus.LOW_LIGHT_LEVEL,
                -> SleepStatus.SOCK_PLACEMENT_ISSUE
                SockStatus.SOCK_DISCONNECTED_FROM_BASE,
                SockStatus.AYLA_REAUTHENTICATING,
                -> SleepStatus.SOCK_CONNECTION_ISSUE
                SockStatus.SOCK_ATTACHED_CHARGING,
                SockStatus.SOCK_ATTACHED_CHARGED,
                SockStatus.BASE_OFFLINE,
                SockStatus.BASE_STATION_OFF,
                SockStatus.OTA_IN_PROGRESS,
                -> SleepStatus.DEFAULT
                // These statuses show as UNKNOWN (evaluating) rather than falling through to the
                // sleep-state reading.
                SockStatus.KICKING,
                SockStatus.SOCK_RECENTLY_PLACED,
                SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON,
                SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
                -> SleepStatus.UNKNOWN
                else ->
                    when (val z = sock.baseZ) {
                        // A missing baseZ yields DEFAULT, which loses to any camera status in
                        // resolve.
                        null -> SleepStatus.DEFAULT
                        else ->
                            when {
                                // Checks run awake, light, then deep, and the first match wins.
                                // The value is truncated by toInt before each check.
                                z.toInt().isAwake() -> SleepStatus.AWAKE
                                z.toInt().isLightSleep() -> SleepStatus.LIGHT_SLEEP
                                z.toInt().isDeepSleep() -> SleepStatus.DEEP_SLEEP
                                else -> SleepStatus.UNKNOWN
                            }
                    }
            }

        /**
         * Vitals view: maps vital and movement statuses to their specific [SleepStatus],
         * falls back to [sockStatus] for all other conditions.
         */
        private fun vitalsStatus(sock: SockDevice2): SleepStatus =
            when (sock.status) {
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.LOW_HEART_LOW_OXYGEN
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.HIGH_HEART_LOW_OXYGEN
                // CRITICAL_OXYGEN is reported the same as LOW_OXYGEN in this view.
                SockStatus.LOW_OXYGEN,
                SockStatus.CRITICAL_OXYGEN,
                -> SleepStatus.LOW_OXYGEN
                SockStatus.LOW_HEART_RATE -> SleepStatus.LOW_HEART_RATE
                SockStatus.HIGH_HEART_RATE -> SleepStatus.HIGH_HEART_RATE
                // Here KICKING becomes WIGGLING. In sockStatus it becomes UNKNOWN.
                SockStatus.KICKING -> SleepStatus.WIGGLING
                else -> sockStatus(sock)
            }

        /** Maps the status of any sock device directly to a [SleepStatus]. */
        private fun deviceStatus(smartSockDevice: SockDevice): SleepStatus =
            when (smartSockDevice.status) {
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.LOW_HEART_LOW_OXYGEN
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT -> SleepStatus.HIGH_HEART_LOW_OXYGEN
                SockStatus.LOW_OXYGEN -> SleepStatus.LOW_OXYGEN
                SockStatus.LOW_HEART_RATE -> SleepStatus.LOW_HEART_RATE
                SockStatus.HIGH_HEART_RATE -> SleepStatus.HIGH_HEART_RATE
                SockStatus.KICKING -> SleepStatus.WIGGLING
                // Both states map to RECEIVING_READINGS, which shows the monitoree's name.
                SockStatus.SOCK_RECENTLY_PLACED,
                SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON,
                -> SleepStatus.RECEIVING_READINGS
                // NORMAL is mapped only on this path. For SockDevice2 paths it falls through to
                // the baseZ sleep state.
                SockStatus.NORMAL -> SleepStatus.NORMAL
                else -> SleepStatus.DEFAULT
            }

        /**
         * Returns the room-comfort [SleepStatus] based on the camera's temperature and
         * humidity ranges. Humidity warnings only apply in the Dream app.
         * The status with the lower ordinal of the two is returned.
         */
        private fun roomStatus(camera: LiveCamera, isDreamApp: Boolean): SleepStatus {
            val tempStatus = when (ComfortRanges.getTemperatureRange(camera)) {
                TemperatureRange.Hot  -> SleepStatus.ROOM_HOT
                TemperatureRange.Cold -> SleepStatus.ROOM_COLD
                TemperatureRange.JustRight -> SleepStatus.ROOM_COMFORTABLE
                else -> SleepStatus.DEFAULT
            }
            val humStatus = when (ComfortRanges.getHumidityRange(camera)) {
                // Outside the Dream app, humidity warnings become DEFAULT, so only temperature can
                // raise a room warning. JustRight humidity still yields ROOM_COMFORTABLE.
                HumidityRange.Humid     -> if (isDreamApp) SleepStatus.ROOM_HUMID else SleepStatus.DEFAULT
                HumidityRange.Dry       -> if (isDreamApp) SleepStatus.ROOM_DRY else SleepStatus.DEFAULT
                HumidityRange.JustRight -> SleepStatus.ROOM_COMFORTABLE
                else -> SleepStatus.DEFAULT
            }
            // Lower ordinal wins. For example, ROOM_COLD (8) beats ROOM_HUMID (10), and either
            // warning beats ROOM_COMFORTABLE (19).
            return if (tempStatus.ordinal >= humStatus.ordinal) humStatus else tempStatus
        }

        /**
         * Resolves the final [SleepStatus] for the given monitoree inputs.
         *
         * The sock-derived status and the camera's room status are compared, and the one
         * with the lower ordinal wins; on a tie the room status is returned.
         */
        fun resolve(
            sock: SockDevice?,
            cam: LiveCamera?,
            isDreamApp: Boolean,
            isHnCapable: Boolean,
        ): SleepStatus {
            val sockResult = when {
                sock == null -> SleepStatus.DEFAULT
                sock is SockDevice2 -> when {
                    // The vitals view needs both the sock capability and the caller's isHnCapable
                    // flag. With only the sock capability, the coarse view is used.
                    sock.capabilities.isSaMD -> if (isHnCapable) vitalsStatus(sock) else sockStatus(sock)
                    else -> deviceStatus(sock)
                }
                else -> deviceStatus(sock)
            }
            // With no camera, camResult is DEFAULT, so the sock result always wins.
            val camResult = cam?.let { roomStatus(it, isDreamApp) } ?: SleepStatus.DEFAULT
            // Ties return camResult, which has the same value. For example, LIGHT_SLEEP (16)
            // against ROOM_HOT (9) shows ROOM_HOT, while AWAKE (15) beats ROOM_COMFORTABLE (19).
            return if (sockResult.ordinal >= camResult.ordinal) camResult else sockResult
        }
    }
}
