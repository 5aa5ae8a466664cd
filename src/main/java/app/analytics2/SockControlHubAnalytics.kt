/*
 * Logs recovery mode toggling for the sock control hub through two private helpers. Each helper
 * prefixes the message with sock_control_hub and merges the base properties user_flow and event
 * with the caller's metadata. Successes go to AppLog.info and failures to AppLog.error.
 */
package app.analytics2

import logging.Analytics.AppLog
import app.sensor.WellnessState

object SockControlHubAnalytics {

    /*  Sock App Control Hub */
    private fun sendError(eventName: String, metadata: HashMap<String, Any>) {
        // The plus operator builds a new read-only map. Because metadata is on the right, any of
        // its keys that repeat user_flow or event win.
        AppLog.error(
            "sock_control_hub: $eventName",
            hashMapOf("user_flow" to "sock_control_hub", "event" to eventName) + metadata
        )
    }

    private fun sendInfo(eventName: String, metadata: HashMap<String, Any> = HashMap()) {
        AppLog.info(
            "sock_control_hub: $eventName",
            hashMapOf("user_flow" to "sock_control_hub", "event" to eventName) + metadata
        )
    }


    /**
     * Log events
     */

    fun logTogglingRecoveryMode(shouldEnableRecoveryMode: Boolean) {
        // The requested state is folded into the event name rather than sent as metadata, for
        // example toggling_recovery_mode: true.
        sendInfo("toggling_recovery_mode: $shouldEnableRecoveryMode")
    }

    fun logSuccessTogglingRecoveryMode(status: WellnessState) {
        sendInfo(
            "success_toggling_recovery_mode",
            hashMapOf("recovery_mode_status" to status)
        )
    }

    fun logErrorTogglingRecoveryMode(
        shouldEnableRecoveryMode: Boolean,
        updatedRecoveryModeStatus: WellnessState
    ) {
        sendError(
            "error_toggling_recovery_mode",
            hashMapOf(
                "expected_recovery_mode_status" to shouldEnableRecoveryMode,
                "recovery_mode_status" to updatedRecoveryModeStatus
            )
        )
    }
}
