package app.analytics2

/**
 * Sleep quality indicators, with the names logged when a history graph is scrubbed.
 */
enum class SleepQualityIndicatorType(val sleepQualityIndicatorName: String) {
    SLEEP_STATUS("sleep_status"),
    HEART_RATE("heart_rate"),
    OXYGEN("oxygen"),
    MOVEMENT("movement"),
    ROOM_TEMPERATURE("room_temp"),
    HUMIDITY("humidity"),
    NOISE("noise")
}
