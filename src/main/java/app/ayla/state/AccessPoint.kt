package app.ayla.state

/**
 * A Wi-Fi network a base station sees, with its signal strength (dBm).
 */
data class AccessPoint(val ssid: String, val signal: Int, val security: WifiSecurity)
