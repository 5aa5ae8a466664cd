/*
 * Extension functions that send one info-level analytics record per call through
 * Analytics.AppLog.info, pairing an event title with a hash map of fields. All but
 * DateFormatter.log put the device identifier under the event's own dsn key, so that key's name
 * comes from AnalyticsEvent.
 */
package app.logging2

import app.camera.session.Session
import app.camera.setup.CameraState
import app.camera.setup.ErrorInfo
import app.camera.setup.SetupResult
import logging.Analytics

/**
 * Inside let, this is still the receiver event, so its dsn names the key; a null dsn yields an
 * empty field map rather than a null entry.
 */
fun AnalyticsEvent.log(dsn: Any?) =
    Analytics.AppLog.info(title, dsn?.let { hashMapOf(this.dsn to it) } ?: hashMapOf())

fun AnalyticsEvent.logAuthIssue(dsn: String, issue: String) =
    Analytics.AppLog.info(title, hashMapOf(this.dsn to dsn, "issue" to issue))

fun Session.logSession(dsn: String) {
    Analytics.AppLog.info(AnalyticsEvent.CameraSession.title,
        hashMapOf(
            AnalyticsEvent.CameraSession.dsn to dsn,
            "mode" to mode,
            "session_id" to id
        )
    )
}

/**
 * Uses the literal "dsn" key and toString, so a null dsn is logged as the text "null".
 */
fun DateFormatter.log(dsn: Any?) =
    Analytics.AppLog.info(title, hashMapOf("dsn" to dsn.toString()))

/**
 * error_code is the enum ordinal, so reordering that enum's constants changes the logged codes.
 */
fun SetupResult.SetupFailure.logSetupError(dsn: String) {
    Analytics.AppLog.info(AnalyticsEvent.CameraSetupError.title,
        hashMapOf(
            AnalyticsEvent.CameraSetupError.dsn to dsn,
            "error_code" to error.ordinal,
            "error_name" to error
        )
    )
}

fun ErrorInfo.logCameraError(dsn: String, sessionID: Int) {
    Analytics.AppLog.info(AnalyticsEvent.CameraError.title,
        hashMapOf(
            AnalyticsEvent.CameraError.dsn to dsn,
            "error_code" to error.errorCode,
            "error_name" to error,
            "tutk_function" to function,
            "retry_group" to error.errorType,
            "session_id" to sessionID,
            "session_ended" to fatal
        )
    )
}

fun CameraState.logCameraState(dsn: String, version: String) {
    Analytics.AppLog.info(AnalyticsEvent.CameraState.title, hashMapOf(
        AnalyticsEvent.CameraState.dsn to dsn,
        "state" to this.name,
        "fw_version" to version
    ))
}
