/*
 * Reports medical alert lookup failures as AppLog errors, attaching the maps and id lists involved
 * in each failed lookup. It also reports the service and monitoree load time as a normal event. It
 * holds no state, so any instance behaves the same.
 */
package app.analytics2

import logging.Analytics.AppLog

class MedicalAlertAnalytics {
    companion object {

    }

    /**
     * Sends the full service-id-to-user-keys map and the monitoree id list so the missing
     * monitoree can be traced from the log.
     */
    fun logNullMonitoreeAlert(
        serviceId: String,
        serviceIdToUserKeysMap: Map<String, List<String>>,
        monitoreeIds: List<String>
    ) = AppLog.error(
        "medical_alert_presenter_null_monitoree",
        hashMapOf(
            "service_id" to serviceId,
            "service_id_to_user_keys_map" to serviceIdToUserKeysMap,
            "monitoree_ids" to monitoreeIds
        )
    )

    fun logNullServiceAlert(deviceDsn: String, serviceIdToDeviceKeyMap: Map<String, String>) =
        AppLog.error(
            "medical_alert_presenter_null_service",
            hashMapOf(
                "device_dsn" to deviceDsn,
                "service_id_to_device_key_map" to serviceIdToDeviceKeyMap
            )
        )

    /**
     * Uses the event name null_monitoree_id, without the medical_alert_presenter prefix that the
     * other two errors carry.
     */
    fun logNullMonitoreeIdAlert(
        deviceDsn: String,
        deviceDsnToIdMap: Map<String, String>,
        serviceIdToDeviceKeyMap: Map<String, String>
    ) = AppLog.error(
        "null_monitoree_id",
        hashMapOf(
            "device_dsn" to deviceDsn,
            "device_dsn_to_id_map" to deviceDsnToIdMap,
            "service_id_to_device_key_map" to serviceIdToDeviceKeyMap
        )
    )

    /**
     * Logs how long the service and monitoree took to load after an alert was set
     */
    fun logServiceLoadedAfterAlert(serviceAndMonitoreeLoadDurationMillis: Long) =
        AppLog.logEvent(
            "service_and_monitoree_loaded_after_set_alert",
            hashMapOf(
                "service_and_monitoree_load_duration_millis" to serviceAndMonitoreeLoadDurationMillis
            )
        )
}
