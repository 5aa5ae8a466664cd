package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.DreamSockNotificationState

sealed class SmartDeviceSettingUpdateAction : Action {
    data class UpdateSockSettings(val dsn: String, val sockUpdate: DreamSockNotificationState) : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState> {
            // Overwrites any earlier state for the same dsn and mutates the caller's map.
            sockUpdateSettings.put(dsn, sockUpdate)
            return sockUpdateSettings
        }
    }

    object NoUnknown : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState> {
            // Drops the settings for every device, leaving the map empty.
            sockUpdateSettings.clear()
            return sockUpdateSettings
        }
    }

    abstract fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState>
}
