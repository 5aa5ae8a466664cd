/*
 * Wi-Fi network details and optional device identifiers gathered for device setup.
 */
package app.ayla.state

data class SetupDevice(
    val ssid: String,
    val bssid: String,
    val security: WifiSecurity,
    val dsn: String? = null,
    val oemModel: String? = null,
    val deviceService: String? = null,
)
