/*
 * Kodein type token that captures the TimeZoneProvider type for lookups by type.
 */
package app.di2

import app.account.TimeZoneProvider
import org.kodein.type.TypeReference

class ViewModelFactoryUseCaseTypeRef : TypeReference<TimeZoneProvider>()
