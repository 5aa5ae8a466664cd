/*
 * Captures ControlServiceLogger as a runtime type reference for container lookups.
 */
package app.di2

import app.logging.ControlServiceLogger
import org.kodein.type.TypeReference

class ClientTypeToken : TypeReference<ControlServiceLogger>()
