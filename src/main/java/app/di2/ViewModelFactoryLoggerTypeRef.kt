/*
 * Kodein type token that captures the LocaleInfo type for lookups by type.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.type.TypeReference

class ViewModelFactoryLoggerTypeRef : TypeReference<LocaleInfo>()
