/*
 * Maps the Wi-Fi manager's state to a ConnectionState: Disabled, then Connecting until the
 * supplicant reports COMPLETED, then Unknown or Connected with the SSID.
 */
package app.account

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.aylanetworks.aylasdk.util.ObjectUtils

class WifiStateProvider(private val context: Context) : ConnectionStateProvider {
    override fun getConnectionState(): ConnectionState {
        val wifiManager = context.applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as? WifiManager

        // A missing WifiManager counts as Disabled.
        val isEnabled = wifiManager?.isWifiEnabled == true

        return if (isEnabled) {
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                val ssid = ObjectUtils.unquote(wifiInfo.ssid)
                when {
                    // The platform's unknown-SSID placeholder maps to Unknown, while a null ssid
                    // gives Connected with an empty name.
                    ssid.equals("<unknown ssid>", ignoreCase = true) -> ConnectionState.Unknown
                    else -> ConnectionState.Connected(ssid ?: "")
                }
            } else ConnectionState.Connecting
        } else ConnectionState.Disabled
    }
}
