/*
 * Captures CoreState as a runtime type reference for container lookups.
 */
package app.di2

import app.preferences.CoreState
import org.kodein.type.TypeReference

class RequestTypeToken : TypeReference<CoreState>()
