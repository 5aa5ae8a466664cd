package app.redux

import app.ayla.state.AccessPoint
import app.ayla.state.SetupDevice
import app.util.NetworkInfo

/**
 * The sock being set up: its serial and service, the base station picked for Wi-Fi, whether the
 * Wi-Fi of a set-up sock is being changed and whether the last Wi-Fi password was refused, the
 * home network picked from those the base sees and the name and password entered for it.
 */
data class SockSetupState(
    val dsn: String? = null,
    val sockServiceKey: String? = null,
    val setupDevice: SetupDevice? = null,
    val isChangeWiFi: Boolean = false,
    val invalidCredentials: Boolean = false,
    val accessPoint: AccessPoint? = null,
    val networkInfo: NetworkInfo? = null
)
