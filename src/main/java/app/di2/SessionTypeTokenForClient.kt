/*
 * Kodein type reference that captures QueuedVideoCodecLogger, the type of the per-DSN logger.
 */
package app.di2

import app.logging2.QueuedVideoCodecLogger
import org.kodein.type.TypeReference

class SessionTypeTokenForClient : TypeReference<QueuedVideoCodecLogger>()
