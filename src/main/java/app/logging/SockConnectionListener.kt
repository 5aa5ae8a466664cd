/*
 * Callbacks for a sock connecting or disconnecting by its DSN, or being cleared.
 */
package app.logging

interface SockConnectionListener {
    fun onSockConnected(sockDsn: String, isColdStart: Boolean)
    fun onSockDisconnected(sockDsn: String)
    fun onSockCleared()
}
