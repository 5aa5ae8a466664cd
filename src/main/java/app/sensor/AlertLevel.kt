/*
 * Alert severity: high, low, both or none.
 */
package app.sensor

enum class AlertLevel {
    HIGH_AND_LOW,
    HIGH,
    LOW,
    NONE,
}
