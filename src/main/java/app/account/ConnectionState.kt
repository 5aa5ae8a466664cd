package app.account

/**
 * Only Connected carries data, and its SSID may be empty.
 */
sealed class ConnectionState {
    object Disabled : ConnectionState()
    object Connecting : ConnectionState()
    object Unknown : ConnectionState()

    /**
     * Wi-Fi connection to an SSID
     *
     * @property ssid network name
     */
    data class Connected(val ssid: String) : ConnectionState()
}
