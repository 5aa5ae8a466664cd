/*
 * Reports which transport the active network uses, and probes internet reachability by resolving
 * and pinging hosts over that network. Each probe has a two-second limit. The transport checks
 * look only at the active network, so isOnline is false when there is none.
 */
package app.account

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import logging.Analytics

class ReachabilityChecker(context: Context) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun isTransportActive(transport: Int) : Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasTransport(transport) ?: false
    }

    /**
     * The DNS lookup and the ping both run in the IO scope and are awaited under withTimeout, so a
     * slow lookup also counts against the 2000 ms. A timeout or any other exception is logged and
     * returns false.
     */
    private suspend fun checkHost(network: Network, url:String) : Boolean = try {
            val deferred = scope.async(Dispatchers.IO) {
                network.getByName(url).isReachable(2000)
            }
            withTimeout(2000) {
                deferred.await()
            }
        } catch (e: Throwable) {
            // Rethrows only if the caller itself was cancelled; a withTimeout expiry leaves the
            // caller active, so it is logged as a failed check.
            currentCoroutineContext().ensureActive()
            Analytics.AppLog.error(
                "network_connectivity_checker", hashMapOf(
                    "event" to "connectivity_check_failed",
                    "error" to e.toString(),
                    "url" to url
                )
            )
            false
        }

    suspend fun checkInternet(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        // The second host is probed only when the first one fails.
        return checkHost(network, "dns.google") || checkHost(network, "accounts.vendor.example")
    }

    fun isCellular() = isTransportActive(NetworkCapabilities.TRANSPORT_CELLULAR)
    fun isEthernet() = isTransportActive(NetworkCapabilities.TRANSPORT_ETHERNET)
    fun isWifi() = isTransportActive(NetworkCapabilities.TRANSPORT_WIFI)

    fun isOnline() = isWifi() || isCellular() || isEthernet()
}
