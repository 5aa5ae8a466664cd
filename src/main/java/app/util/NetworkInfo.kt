package app.util

/**
 * The home Wi-Fi network a base station is to join, as the user entered it.
 */
data class NetworkInfo(val ssid: String, val password: String)
