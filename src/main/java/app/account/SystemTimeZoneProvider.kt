/*
 * Supplies the JVM's current default time zone, read fresh on each call.
 */
package app.account

import java.util.TimeZone

class SystemTimeZoneProvider : TimeZoneProvider {
    override fun getTimeZone(): TimeZone {
        return TimeZone.getDefault()
    }
}
