package app.di2

import app.logging2.QueuedVideoCodecLogger
import java.util.UUID
import org.kodein.di.DirectDI

/**
 * Each call makes a new logger whose suffix is random, e.g. dsn "D1" → "D1_7c2".
 */
internal object SessionIdFactory : (DirectDI, String) -> QueuedVideoCodecLogger {
    override fun invoke(directDI: DirectDI, dsn: String): QueuedVideoCodecLogger {
        val chosen = dsn
        // Tag: the DSN followed by the first three characters of a random UUID
        val uuid = UUID.randomUUID().toString().substring(0,3)
        return QueuedVideoCodecLogger("${chosen}_$uuid")
    }
}
