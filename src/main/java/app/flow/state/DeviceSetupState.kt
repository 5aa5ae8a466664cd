/*
 * Immutable device-setup data whose fields all default to null, except cameraProfileAddChildFlow,
 * which starts false.
 */
package app.flow.state

import app.audio.DeviceInfo
import app.preferences.Action

data class DeviceSetupState(
    val deviceType: DeviceInfo? = null,
    val serviceUserId: String? = null,
    val serviceKey: String? = null,
    val owlSetNextAction: Action? = null,
    val otaUpdateInSetupNeedsFollowup: Boolean? = null,
    val cameraProfileAddChildFlow: Boolean? = false
)
