/*
 * Builds the control service for one device, choosing a queued or legacy implementation from a
 * feature flag read through the given context. Both implementations get the same error logger, and
 * the flag value is reported to analytics and to the session logger before either is constructed.
 * Only the queued path uses the dispatchers, sender, receiver, wifiInfoProvider, clock and
 * camera-state inputs; the legacy path takes just the error logger.
 */
package app.account

import android.content.Context
import app.camera.ErrorLogger
import app.camera.setup.CameraServiceState
import app.camera.setup.ErrorInfo
import app.control.ControlService
import app.control.LegacyControlService
import app.control.QueuedControlService
import app.control.QueuedControlServiceSettings
import app.iotc.ControlReceiver
import app.iotc.ControlSender
import app.logging.ControlServiceLogger
import app.logging2.logCameraError
import app.settings.FeatureFlags
import app.util.Clock
import app.util.CoroutineDispatchers
import logging.Analytics

object ControlServiceFactory {

    fun createControlService(
        context: Context,
        dsn: String,
        dispatchers: CoroutineDispatchers,
        controlSender: ControlSender,
        controlReceiver: ControlReceiver,
        embraceSessionLogger: ControlServiceLogger,
        wifiInfoProvider: app.wifi.Clock,
        dateTimeProvider: Clock,
        cameraServiceInterface: CameraServiceState
    ): ControlService {
        val enableQueuedControlService =
            FeatureFlags.getEnableQueuedControlServiceAsBoolean(context)
        // Captures dsn so that errors reported by either service are tagged with this device.
        val errorLogger = object: ErrorLogger {
            override fun logError(error: ErrorInfo) {
                error.logCameraError(dsn, 0)
            }
        }

        // Runs on every call, so each service creation yields one analytics event carrying both
        // the flag value and the dsn.
        Analytics.AppLog.logEvent("ControlServiceProvider", hashMapOf(
            "event" to  "provide_control_service",
            "enable_queued_control_service" to enableQueuedControlService,
            "dsn" to dsn
        ))
        embraceSessionLogger.logControlServiceEnabled(enableQueuedControlService)
        return if (enableQueuedControlService) {
            val queuedControlServiceSettings = QueuedControlServiceSettings(
                dsn,
                wifiInfoProvider,
                dateTimeProvider,
                cameraServiceInterface
            )
            QueuedControlService(
                dispatchers,
                controlSender,
                controlReceiver,
                queuedControlServiceSettings,
                errorLogger,
            )
        } else {
            LegacyControlService(
                errorLogger
            )
        }
    }
}
