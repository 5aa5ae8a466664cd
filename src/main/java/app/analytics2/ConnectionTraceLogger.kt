/*
 * Times camera connection attempts. startTracing opens an event through the embrace wrapper and
 * records the start time. While a trace is open, reportConnectionProgress writes periodic app-log
 * updates, and endTracing closes the event with the elapsed whole seconds. The tracing flag turns
 * repeated starts or ends into no-ops, so calls take effect only when start and end alternate. All
 * traces from one instance share one traceId.
 */
package app.analytics2

import app.camera.setup.DeviceState
import logging.Analytics.AppLog
import app.logging.EmbraceSdkWrapper
import java.util.UUID

/**
 * Traces camera connection attempts and reports them to embraceLogger and the app log
 */
class ConnectionTraceLogger(
    private val embraceLogger: EmbraceSdkWrapper
) {
    /**
     * Generated once per instance, so every start, progress and end event from it carries the same
     * id.
     */
    private val traceId = UUID.randomUUID().toString()
    private var tracing = false
    private var startNanos = 0L
    private var lostConnection = false
    private var reportCount = 0

    fun reportConnectionProgress(eventName: String, cameras: List<DeviceState>) {
        val cameraStateMapListFormatted = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }
        val endNanos = System.nanoTime()
        val timeTaken = (endNanos - startNanos) / 1_000_000_000L
        // Logs at most once per 30-second step after the first minute: at 60 s, 60/30 - 0 = 2 > 1
        // logs and sets reportCount to 1; at 89 s, 2 - 1 = 1 does not; at 90 s, 3 - 1 = 2 logs
        // again.
        if (tracing && (timeTaken / 30L - reportCount) > 1L) {
            reportCount++
            AppLog.logEvent(
                eventName, hashMapOf(
                    "traceId" to traceId,
                    "cameraStates" to cameraStateMapListFormatted,
                    "secondsToConnect" to timeTaken
                )
            )
        }
    }

    fun startTracing(eventName: String, cameras: List<DeviceState>) {
        val cameraStateMapListFormatted = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }

        if (!tracing) {
            tracing = true
            startNanos = System.nanoTime()
            embraceLogger.startEventWithProperties(
                eventName,
                traceId,
                mapOf(
                    "traceId" to traceId,
                    "status" to "started",
                    "cameraState" to cameraStateMapListFormatted,
                    "lostConnectionToCamera" to lostConnection
                )
            )
            // The value just reported came from the previous endTracing, so only a start that
            // follows an ended trace reports true.
            lostConnection = false
        }
    }

    fun endTracing(eventName: String, cameras: List<DeviceState>) {
        val cameraStateMapListFormatted = cameras.map {
            "dsn: ${it.dsn} - deviceState: ${it.state}"
        }
        val endNanos = System.nanoTime()

        if (tracing) {
            tracing = false
            lostConnection = true
            val timeTaken = (endNanos - startNanos) / 1_000_000_000L
            startNanos = 0L
            reportCount = 0
            embraceLogger.endEvent(
                eventName,
                traceId,
                mapOf(
                    "traceId" to traceId,
                    "status" to "ended",
                    "cameraStates" to cameraStateMapListFormatted,
                    "secondsToConnect" to timeTaken,
                )
            )
        }
    }
}
