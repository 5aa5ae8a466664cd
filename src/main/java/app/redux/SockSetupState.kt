package app.redux

import app.audio.DeviceKey
import app.ayla.state.SetupDevice

/**
 * The sock being set up: its serial and service, the base station picked for Wi-Fi, whether the
 * Wi-Fi of a set-up sock is being changed and whether the last Wi-Fi password was refused.
 */
data class SockSetupState(
    val devices: List<DeviceKey> = emptyList(),
    val dsn: String? = null,
    val sockServiceKey: String? = null,
    val setupDevice: SetupDevice? = null,
    val isChangeWiFi: Boolean = false,
    val invalidCredentials: Boolean = false
)
