package com.galbelia.owletcore.firebase

import app.audio.DeviceInfo
import app.preferences.Action

/**
 * Removing a device from the account, and what the removal sets off.
 */
sealed class AccountManagementAction : Action {

    /**
     * Asks for the service to be removed from the account. Socks first stop their push
     * notifications and unregister.
     */
    data class RemoveDeviceFromAccount(
        val accountId: String,
        val serviceId: String,
        val deviceType: DeviceInfo,
        val deviceId: String,
        val dsn: String
    ) : AccountManagementAction()

    data class RemoveSockPushNotifications(val deviceType: DeviceInfo, val dsn: String) : AccountManagementAction()

    data class UnregisterSockDevice(val deviceType: DeviceInfo, val dsn: String) : AccountManagementAction()

    data class RemoveDeviceSuccess(val deviceType: DeviceInfo, val dsn: String) : AccountManagementAction()

    data class RemoveDeviceFailure(val deviceType: DeviceInfo, val dsn: String) : AccountManagementAction()
}
