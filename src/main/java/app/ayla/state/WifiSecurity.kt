/*
 * Wi-Fi security types a setup network can have, including none.
 */
package app.ayla.state

enum class WifiSecurity {
    WPA2,
    WPA,
    WEP,
    EAP,
    PSK,
    NONE
}
