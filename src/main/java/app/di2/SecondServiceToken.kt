/*
 * Kodein type reference that captures TimeZoneProvider, the type that DefaultHolderProvider
 * supplies.
 */
package app.di2

import app.account.TimeZoneProvider
import org.kodein.type.TypeReference

class SecondServiceToken : TypeReference<TimeZoneProvider>()
