/*
 * Kodein type reference that captures AccountPreferences for binding and lookup in the container.
 */
package app.di2

import app.account.AccountPreferences
import org.kodein.type.TypeReference

class PreferencesTypeToken : TypeReference<AccountPreferences>()
