/*
 * Captures Registry as a Kodein type reference for container lookups.
 */
package app.di2

import app.core.Registry
import org.kodein.type.TypeReference

class HandlerTypeToken : TypeReference<Registry>()
