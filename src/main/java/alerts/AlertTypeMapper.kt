/*
 * Maps a device event type to a room-climate alert type, treating the V1 and V2 form of each
 * reading alike. Sound, motion, crying, unspecified and unknown events give null, meaning no alert
 * type. The when has no else branch, so any new EventType must be listed here before this
 * compiles.
 */
package alerts

@Suppress("CyclomaticComplexMethod", "ReturnCount")
fun EventType.toAlertType(): AlertType? {
    return when (this) {
        EventType.V2_TEMPERATURE_HIGH,
        EventType.V1_TEMPERATURE_HIGH -> AlertType.HighRoomTemperature

        EventType.V2_TEMPERATURE_LOW,
        EventType.V1_TEMPERATURE_LOW -> AlertType.LowRoomTemperature

        EventType.V1_HUMIDITY_HIGH,
        EventType.V2_HUMIDITY_HIGH -> AlertType.HighRoomHumidity

        EventType.V1_HUMIDITY_LOW,
        EventType.V2_HUMIDITY_LOW -> AlertType.LowRoomHumidity

        EventType.V1_UNSPECIFIED,
        EventType.V1_SOUND,
        EventType.V1_MOTION,
        EventType.V2_UNSPECIFIED,
        EventType.V2_SOUND,
        EventType.V2_MOTION,
        EventType.V2_CRYING,
        EventType.UNKNOWN -> null
    }
}
