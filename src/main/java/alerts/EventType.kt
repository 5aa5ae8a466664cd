/*
 * Maps camera event code strings from two naming schemes, V1 and V2, to constants, and names which
 * of those constants raise alerts.
 */
package alerts

enum class EventType(val eventTypeCode: String) {
    V1_UNSPECIFIED("SERVICE_EVENT_TYPE_CAMERA_UNSPECIFIED"),
    V1_SOUND("SERVICE_EVENT_TYPE_CAMERA_SOUND"),
    V1_MOTION("SERVICE_EVENT_TYPE_CAMERA_MOTION"),
    V1_TEMPERATURE_HIGH("SERVICE_EVENT_TYPE_CAMERA_TEMPERATURE_HIGH"),
    V1_TEMPERATURE_LOW("SERVICE_EVENT_TYPE_CAMERA_TEMPERATURE_LOW"),
    V1_HUMIDITY_HIGH("SERVICE_EVENT_TYPE_CAMERA_HUMIDITY_HIGH"),
    V1_HUMIDITY_LOW("SERVICE_EVENT_TYPE_CAMERA_HUMIDITY_LOW"),

    V2_UNSPECIFIED("EVENT_TYPE_SERVICE_CAMERA_UNSPECIFIED"),
    V2_SOUND("EVENT_TYPE_SERVICE_CAMERA_SOUND"),
    V2_MOTION("EVENT_TYPE_SERVICE_CAMERA_MOTION"),
    V2_TEMPERATURE_HIGH("EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_HIGH"),
    V2_TEMPERATURE_LOW("EVENT_TYPE_SERVICE_CAMERA_TEMPERATURE_LOW"),
    V2_HUMIDITY_HIGH("EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_HIGH"),
    V2_HUMIDITY_LOW("EVENT_TYPE_SERVICE_CAMERA_HUMIDITY_LOW"),
    V2_CRYING("EVENT_TYPE_SERVICE_CAMERA_CRYING"),

    UNKNOWN("");

    companion object {
        /**
         * Searches all constants in order, and an unmatched code falls back to UNKNOWN. For
         * example, EVENT_TYPE_SERVICE_CAMERA_CRYING gives V2_CRYING, and an unrecognised string
         * gives UNKNOWN.
         */
        fun fromEventTypeCode(eventTypeCode: String): EventType = values().firstOrNull {
            it.eventTypeCode == eventTypeCode
        } ?: UNKNOWN

        /**
         * Only temperature and humidity events of either scheme raise alerts; sound, motion,
         * crying and unspecified events do not.
         */
        private val alertableEventTypes = listOf(
            V1_TEMPERATURE_HIGH, V1_TEMPERATURE_LOW, V1_HUMIDITY_HIGH, V1_HUMIDITY_LOW,
            V2_TEMPERATURE_HIGH, V2_TEMPERATURE_LOW, V2_HUMIDITY_HIGH, V2_HUMIDITY_LOW
        )

        fun getAlertableEventTypes(): List<EventType> = alertableEventTypes
    }
}
