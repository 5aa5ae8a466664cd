/*
 * Kodein type reference that captures ConnectionStateProvider for binding and lookup in the
 * container.
 */
package app.di2

import app.account.ConnectionStateProvider
import org.kodein.type.TypeReference

class ThirdServiceToken : TypeReference<ConnectionStateProvider>()
