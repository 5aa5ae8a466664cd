/*
 * Captures ConnectionTraceLogger as a runtime type reference for container lookups.
 */
package app.di2

import app.analytics2.ConnectionTraceLogger
import org.kodein.type.TypeReference

class ChannelTypeToken : TypeReference<ConnectionTraceLogger>()
