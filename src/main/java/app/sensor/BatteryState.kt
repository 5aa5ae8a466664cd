/*
 * Sock battery conditions, from not charged through fault or missing.
 */
package app.sensor

enum class BatteryState {
  NotCharged, Charging, Charged, Fault, NotPresent
}
