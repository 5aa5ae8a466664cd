/*
 * Maps each charging condition to the integer code held in chargeStatus.
 */
package app.home

enum class ChargeStatus(val chargeStatus: Int) {
    NotCharging(0x00),
    Charging(0x01),
    ChargingAndFullyCharged(0x02),
    Unavailable(0x03)
}
