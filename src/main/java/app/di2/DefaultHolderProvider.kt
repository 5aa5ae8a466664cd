/*
 * Binds TimeZoneProvider to a new SystemTimeZoneProvider on each call, without using the DirectDI
 * it receives.
 */
package app.di2

import app.account.SystemTimeZoneProvider
import app.account.TimeZoneProvider
import org.kodein.di.DirectDI

internal object DefaultHolderProvider : (DirectDI) -> TimeZoneProvider {
    override fun invoke(directDI: DirectDI): TimeZoneProvider {
        return SystemTimeZoneProvider()
    }
}
