/*
 * Kodein type reference that captures LocaleInfo, the type that ConfigurationProvider2 produces.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class ProviderConfigToken : TypeReference<LocaleInfo>()
