/*
 * Kodein type reference that captures app.data.Logger for binding and lookup in the container.
 */
package app.di2

import app.data.Logger
import org.kodein.type.TypeReference

class LoggerTypeToken : TypeReference<Logger>()
