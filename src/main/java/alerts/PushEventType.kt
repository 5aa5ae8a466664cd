package alerts

/**
 * The eventType of a push with text and an eventId: the camera events (the codes of EventType) and
 * the sock conversion results.
 */
enum class PushEventType(val eventTypeCode: String) {
    CAM_V1_UNSPECIFIED(EventType.V1_UNSPECIFIED.eventTypeCode),
    CAM_V1_SOUND(EventType.V1_SOUND.eventTypeCode),
    CAM_V1_MOTION(EventType.V1_MOTION.eventTypeCode),
    CAM_V1_TEMPERATURE_HIGH(EventType.V1_TEMPERATURE_HIGH.eventTypeCode),
    CAM_V1_TEMPERATURE_LOW(EventType.V1_TEMPERATURE_LOW.eventTypeCode),
    CAM_V1_HUMIDITY_HIGH(EventType.V1_HUMIDITY_HIGH.eventTypeCode),
    CAM_V1_HUMIDITY_LOW(EventType.V1_HUMIDITY_LOW.eventTypeCode),
    CAM_V2_UNSPECIFIED(EventType.V2_UNSPECIFIED.eventTypeCode),
    CAM_V2_SOUND(EventType.V2_SOUND.eventTypeCode),
    CAM_V2_MOTION(EventType.V2_MOTION.eventTypeCode),
    CAM_V2_TEMPERATURE_HIGH(EventType.V2_TEMPERATURE_HIGH.eventTypeCode),
    CAM_V2_TEMPERATURE_LOW(EventType.V2_TEMPERATURE_LOW.eventTypeCode),
    CAM_V2_HUMIDITY_HIGH(EventType.V2_HUMIDITY_HIGH.eventTypeCode),
    CAM_V2_HUMIDITY_LOW(EventType.V2_HUMIDITY_LOW.eventTypeCode),
    CAM_V2_CRYING(EventType.V2_CRYING.eventTypeCode),
    DEVICE_CONVERSION_SUCCESS("EVENT_TYPE_DEVICE_CONVERSION_SUCCESS"),
    DEVICE_CONVERSION_FAILURE("EVENT_TYPE_DEVICE_CONVERSION_FAILURE"),
    UNKNOWN("");

    companion object {
        /** Exact match on the code; any other code is UNKNOWN. */
        fun fromName(eventTypeCode: String): PushEventType =
            values().firstOrNull { it.eventTypeCode == eventTypeCode } ?: UNKNOWN
    }
}
