/*
 * Sends Dream Sock and child-setup analytics events to AppLog, either as plain events or as
 * errors. Most public methods wrap their logging in send, which reads the flag from the injected
 * FeatureFlagGroup on each call and drops the event when the flag is off.
 * logRegistrationWithEmptyDsn calls error directly, so it is logged regardless of the flag.
 * Metadata keys are snake_case strings whose values come from the enum string fields.
 */
package app.analytics2

import featureflag.FeatureFlagGroup
import logging.Analytics.AppLog

class DreamSockAnalytics(private val coreFeatureFlagState: FeatureFlagGroup) {

    fun logWifiConnected() =
        send { log("dream_sock_wifi_connected") }

    fun logSockSoundTested(alertType: AlertColor) =
        send {
            log("sock_sound_tested", hashMapOf("alert_type" to alertType.color))
        }

    fun logWifiConnectionFailed(dreamSockDeviceType: SockDeviceType?) =
        send {
            // A null device type becomes the string "null" through toString, so the device_type
            // key is always present.
            error("dream_sock_wifi_connection_failed", hashMapOf("device_type" to dreamSockDeviceType?.deviceType.toString()))
        }

    fun logTutorialStarted(dreamSockDeviceType: SockDeviceType) =
        send {
            log("sock_tutorial_started", hashMapOf("device_type" to dreamSockDeviceType.deviceType))
        }

    fun logTutorialCompleted(dreamSockDeviceType: SockDeviceType) =
        send {
            log("sock_tutorial_completed", hashMapOf("device_type" to dreamSockDeviceType.deviceType))
        }

    fun logBaseStationRegistered(baseStationModel: String, baseStationIdentifier: String) =
        send {
            log(
                "dream_sock_basestation_registered",
                hashMapOf(
                    "base_station_model" to baseStationModel,
                    "base_station_identifier" to baseStationIdentifier
                )
            )
        }

    fun logBaseStationRegistrationFailed(errorReason: String, dreamSockDeviceType: SockDeviceType?) =
        send {
            error(
                "dream_sock_basestation_registration_failed",
                hashMapOf(
                    "reason" to errorReason,
                    "device_type" to dreamSockDeviceType?.deviceType.toString()
                )
            )
        }

    fun logPairingStarted(entryPoint: EntryPoint?) =
        send {
            // A null entry point is sent as an empty string rather than omitting the key.
            log("dream_sock_pairing_started", hashMapOf("entry_point" to (entryPoint?.entryPoint ?: "")))
        }

    fun logGuideArticleTapped(articleName: String) =
        send {
            log("guide_article_tapped", hashMapOf("article_name" to articleName))
        }

    fun logChildCreated(childAge: Long, childWeightInKilograms: Float?) =
        send {
            log(
                "child_created",
                hashMapOf<String, Any>("child_age" to childAge).apply {
                    // child_weight is added only when a weight is given, while child_age is always
                    // present.
                    childWeightInKilograms?.let { put("child_weight", it) }
                }
            )
        }

    fun logChildAssigned(deviceAssigned: DeviceType) =
        send {
            log("child_assigned", hashMapOf("device_assigned" to deviceAssigned.deviceType))
        }

    /**
     * Not wrapped in send, so this error is written even when the analytics flag is off.
     */
    fun logRegistrationWithEmptyDsn() =
        error("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))

    //region helpers

    private fun isEnabled(): Boolean = coreFeatureFlagState.dreamSockAnalyticsFlag.value

    /**
     * Runs [log] only when the flag from [coreFeatureFlagState] is enabled
     */
    private inline fun send(log: () -> Unit) {
        // Returning before log() means the lambda's event is never built or sent while disabled;
        // because send is inline, the lambda is inlined too.
        if (!isEnabled()) return

        log()
    }

    private fun log(eventName: String, metadata: Map<String, Any?>? = null) =
        AppLog.logEvent(eventName, metadata)

    private fun error(eventName: String, metadata: Map<String, Any?>) =
        AppLog.error(eventName, metadata)

    //endregion
}
