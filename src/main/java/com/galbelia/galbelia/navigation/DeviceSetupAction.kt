/*
 * Redux-style actions for the device setup flow: each subclass's reduce builds a new
 * DeviceSetupState from the current one rather than changing it. Single-field setters copy every
 * other field across unchanged; the two Begin actions start over, keeping only what they name;
 * ResetDeviceSetup returns the default state. Fields left out of a named-argument call take the
 * constructor's defaults.
 */
package com.galbelia.galbelia.navigation

import com.galbelia.galbelia.redux.AppAction
import app.audio.DeviceInfo
import app.flow.state.DeviceSetupState
import app.preferences.Action

sealed class DeviceSetupAction : AppAction() {
    data class SetDeviceType(val deviceType: DeviceInfo) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            // Positional arguments follow the constructor order: deviceType, serviceUserId,
            // serviceKey, owlSetNextAction, otaUpdateInSetupNeedsFollowup,
            // cameraProfileAddChildFlow; any reordering there must be mirrored in every setter.
            return DeviceSetupState(deviceType, state.serviceUserId, state.serviceKey, state.owlSetNextAction, state.otaUpdateInSetupNeedsFollowup, state.cameraProfileAddChildFlow)
        }
    }

    data class SetServiceUserId(val serviceUserId: String) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(state.deviceType, serviceUserId, state.serviceKey, state.owlSetNextAction, state.otaUpdateInSetupNeedsFollowup, state.cameraProfileAddChildFlow)
        }
    }

    /**
     * Null is accepted and stored, so dispatching null clears the flag.
     */
    data class SetOtaUpdateInSetupNeedsFollowup(val otaUpdateInSetupNeedsFollowup: Boolean?) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(state.deviceType, state.serviceUserId, state.serviceKey, state.owlSetNextAction, otaUpdateInSetupNeedsFollowup, state.cameraProfileAddChildFlow)
        }
    }

    data class SetServiceKey(val serviceKey: String) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            return DeviceSetupState(state.deviceType, state.serviceUserId, serviceKey, state.owlSetNextAction, state.otaUpdateInSetupNeedsFollowup, state.cameraProfileAddChildFlow)
        }
    }

    data class BeginDeviceSetup(
        val deviceType: DeviceInfo,
        val owlSetNextAction: Action?,
    ) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            // Starting setup drops service key, OTA follow-up flag and camera flow flag from any
            // earlier run; the child chosen before the device picker (SetServiceUserId) stays.
            return DeviceSetupState(deviceType, state.serviceUserId, owlSetNextAction = owlSetNextAction)
        }
    }

    data class BeginDeviceSetupFromDeviceProfile(
        val deviceType: DeviceInfo,
        val serviceKey: String,
        val cameraProfileAddChildFlow: Boolean,
        val owlSetNextAction: Action?,
    ) : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            // Unlike BeginDeviceSetup, serviceUserId is not carried over; the key and camera-flow
            // flag come from the profile and the OTA flag is defaulted.
            return DeviceSetupState(deviceType, serviceKey = serviceKey, owlSetNextAction = owlSetNextAction, cameraProfileAddChildFlow = cameraProfileAddChildFlow)
        }
    }

    object ResetDeviceSetup : DeviceSetupAction() {
        override fun reduce(state: DeviceSetupState): DeviceSetupState {
            // Every field goes back to its default.
            return DeviceSetupState()
        }
    }

    /**
     * Returns the next state; callers replace the old state with it.
     */
    abstract fun reduce(state: DeviceSetupState): DeviceSetupState
}
