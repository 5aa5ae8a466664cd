package wifi

/**
 * Tells which Wi-Fi network the phone is on (its SSID, or null when none is known). GalbeLiaApp
 * binds the phone's own Wi-Fi.
 */
fun interface Clock {
    fun currentSsid(): String?
}
