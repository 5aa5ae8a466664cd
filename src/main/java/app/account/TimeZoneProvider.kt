/*
 * Abstraction over where a TimeZone comes from, so callers can swap in a fixed zone.
 */
package app.account

import java.util.TimeZone

interface TimeZoneProvider {
    fun getTimeZone(): TimeZone
}
