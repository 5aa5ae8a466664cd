package app.analytics

import app.logging.EmbraceSdkWrapper
import app.logging.SockConnectionListener
import app.preferences.StateMapper

/**
 * Times each sock's first live readings as an Embrace moment: it starts when the sock connects and
 * ends with its next readings (onSockDisconnected) or when all socks are cleared.
 */
class SockFirstReadingsLogger(
    private val embrace: EmbraceSdkWrapper,
    private val stateMapper: StateMapper<*, *>
) : SockConnectionListener {
    private val started = mutableSetOf<String>()

    override fun onSockConnected(sockDsn: String, isColdStart: Boolean) {
        if (started.add(sockDsn)) {
            embrace.startEventWithProperties(MOMENT, sockDsn, mapOf("cold_start" to isColdStart))
        }
    }

    override fun onSockDisconnected(sockDsn: String) {
        if (started.remove(sockDsn)) embrace.endEvent(MOMENT, sockDsn, emptyMap())
    }

    override fun onSockCleared() {
        started.toList().forEach(::onSockDisconnected)
    }

    private companion object {
        const val MOMENT = "sock_first_readings"
    }
}
