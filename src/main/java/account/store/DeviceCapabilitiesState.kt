/*
 * Device capability states: two singleton markers for loading and reset, and a loaded map keyed by
 * device dsn.
 */
package account.store

import com.galbelia.owletcore.account.domain.DeviceCapabilities

sealed class DeviceCapabilitiesState {
    object LoadingState : DeviceCapabilitiesState()
    object ResetState : DeviceCapabilitiesState()
    data class DidLoadCapabilities(val deviceCapabilities: Map<String, DeviceCapabilities>) : DeviceCapabilitiesState()
}
