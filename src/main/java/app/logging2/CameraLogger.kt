/*
 * Sends info-level analytics events for a camera's live channel opening and closing, its audio
 * state changing and a firmware update starting in the background. Each event carries the camera's
 * serial under the key dsn.
 */
package app.logging2

import app.camera.setup.PowerState
import logging.Analytics

/** Log lines of a live camera channel. */
object CameraLogger {
    fun logLiveChannelStarted(dsn: String) = Analytics.AppLog.info("camera_live_channel_started", hashMapOf("dsn" to dsn))

    fun logLiveChannelClosed(dsn: String) = Analytics.AppLog.info("camera_live_channel_closed", hashMapOf("dsn" to dsn))

    fun logAudioStateChanged(dsn: String, state: PowerState) =
        Analytics.AppLog.info("camera_audio_state_changed", hashMapOf("dsn" to dsn, "state" to state))
}

/** Log lines of camera firmware updates. */
object OtaLogger {
    /**
     * toVersion may be null; it goes into the event map as it is, under the key to.
     */
    fun logOtaUpgradeStartedInBackground(dsn: String, fromVersion: String, toVersion: String?) =
        Analytics.AppLog.info("camera_ota_started_in_background", hashMapOf("dsn" to dsn, "from" to fromVersion, "to" to toVersion))
}
