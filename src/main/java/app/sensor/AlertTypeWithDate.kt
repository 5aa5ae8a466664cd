/*
 * Pairs an alert level with the Date it applies to.
 */
package app.sensor

import java.util.Date

data class AlertTypeWithDate(val alertType: AlertLevel, val date: Date)
