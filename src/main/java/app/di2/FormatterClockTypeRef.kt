/*
 * Declares a private Kodein TypeReference subclass capturing the TimeZoneProvider type.
 */
package app.di2

import app.account.TimeZoneProvider
import org.kodein.type.TypeReference

private class FormatterClockTypeRef : TypeReference<TimeZoneProvider>()
