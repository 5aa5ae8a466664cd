/*
 * Holds authentication, setup state and per-device notification settings keyed by string, all
 * rebuilt by the state reducer.
 */
package app.ayla.state

import app.sensor.DreamSockNotificationState

data class AylaState(
    val authentication: Authentication = Authentication(),
    val aylaSetupState: AylaSetupState = AylaSetupState.Default,
    var aylaDevicesSetting : HashMap<String, DreamSockNotificationState> = hashMapOf(),
)
