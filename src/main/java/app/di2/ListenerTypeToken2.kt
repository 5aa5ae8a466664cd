/*
 * Captures Formatter as a Kodein type reference for container lookups.
 */
package app.di2

import app.viewmodel.Formatter
import org.kodein.type.TypeReference

class ListenerTypeToken2 : TypeReference<Formatter>()
