/*
 * A reducer for device capability actions. Other actions return the state unchanged, and reset and
 * load-all swap in marker states. Add and remove edit a copy of the capability map, keyed by each
 * device's dsn.
 */
package account.store

import app.preferences.Action
import com.galbelia.owletcore.account.DeviceCapabilitiesAction

fun reduce(action: Action, state: DeviceCapabilitiesState): DeviceCapabilitiesState {
    // The early return lets the when below cover every capability action without an else branch.
    if (action !is DeviceCapabilitiesAction) {
        return state
    }

    return when (action) {
        is DeviceCapabilitiesAction.ResetCapabilities -> {
            DeviceCapabilitiesState.ResetState
        }
        is DeviceCapabilitiesAction.LoadAllCapabilities -> {
            DeviceCapabilitiesState.LoadingState
        }
        is DeviceCapabilitiesAction.AddCapabilities -> {
            // Loading and Reset hold no map, so adding starts a fresh one: adding to ResetState
            // gives a map with only that dsn.
            val currentState = state as? DeviceCapabilitiesState.DidLoadCapabilities
            val currentCapabilities = currentState?.deviceCapabilities?.toMutableMap() ?: mutableMapOf()

            currentCapabilities[action.capabilities.dsn] = action.capabilities

            DeviceCapabilitiesState.DidLoadCapabilities(currentCapabilities)
        }
        is DeviceCapabilitiesAction.RemoveCapabilities -> {
            val currentState = state as? DeviceCapabilitiesState.DidLoadCapabilities
            val currentCapabilities = currentState?.deviceCapabilities?.toMutableMap() ?: mutableMapOf()

            // Removing while not loaded still yields DidLoadCapabilities, with an empty map.
            currentCapabilities.remove(action.dsn)

            DeviceCapabilitiesState.DidLoadCapabilities(currentCapabilities)
        }
        is DeviceCapabilitiesAction.ReloadCapabilities -> {
            state
        }
    }
}
