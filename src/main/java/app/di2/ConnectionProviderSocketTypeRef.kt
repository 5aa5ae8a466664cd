/*
 * Kodein type token that captures the ConnectionStateProvider type for lookups by type.
 */
package app.di2

import app.account.ConnectionStateProvider
import org.kodein.type.TypeReference

class ConnectionProviderSocketTypeRef : TypeReference<ConnectionStateProvider>()
