/*
 * Abstraction for reading the device's current ConnectionState on demand.
 */
package app.account

interface ConnectionStateProvider {
    fun getConnectionState(): ConnectionState
}
