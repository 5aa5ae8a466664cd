/*
 * Sealed actions on device capabilities: reset all, load all, add one set, and remove or reload
 * the set for a given dsn.
 */
package com.galbelia.owletcore.account

import app.preferences.Action
import com.galbelia.owletcore.account.domain.DeviceCapabilities

sealed class DeviceCapabilitiesAction : Action {
    object ResetCapabilities : DeviceCapabilitiesAction()
    object LoadAllCapabilities : DeviceCapabilitiesAction()
    data class AddCapabilities(val capabilities: DeviceCapabilities) : DeviceCapabilitiesAction()
    data class RemoveCapabilities(val dsn: String) : DeviceCapabilitiesAction()
    data class ReloadCapabilities(val dsn: String) : DeviceCapabilitiesAction()
}
