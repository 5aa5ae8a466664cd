package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.DreamSockNotificationState

sealed class SmartDeviceSettingUpdateAction : Action {
    data class UpdateSockSettings(val dsn: String, val sockUpdate: DreamSockNotificationState) : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState> {
            // Overwrites any earlier state for the same dsn, in a copy of the map.
            return HashMap(sockUpdateSettings).apply { put(dsn, sockUpdate) }
        }
    }

    data class NoUnknown(val dsn: String) : SmartDeviceSettingUpdateAction() {
        override fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState> {
            // Drops the setting of this device only.
            return HashMap(sockUpdateSettings).apply { remove(dsn) }
        }
    }

    abstract fun reduce(sockUpdateSettings: HashMap<String, DreamSockNotificationState>): HashMap<String, DreamSockNotificationState>
}
