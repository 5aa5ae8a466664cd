/*
 * Names the sensor kinds, each paired with a stringValue that is identical to its constant name.
 */
package app.sensor

enum class SensorType(val stringValue: String) {
    TIME("TIME"),
    SLEEP("SLEEP"),
    OXYGEN("OXYGEN"),
    HEART_RATE("HEART_RATE"),
    MOVEMENT("MOVEMENT"),
    NOISE("NOISE"),
    ROOM_TEMP("ROOM_TEMP"),
    HUMIDITY("HUMIDITY"),
}
