package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

/**
 * Actions that change the stored device info, keyed by device ID.
 */
sealed class DeviceInfoAction : Action {

    /**
     * Carries a loaded device; leaves the state unchanged.
     */
    data class DidLoadFirebaseDevice(val deviceID: String, val deviceInfo: Reference.Device?) :
        DeviceInfoAction() {
        override fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device> {
            return state
        }
    }

    /**
     * Saves the device under its ID, or removes it when no device info is given.
     */
    data class DidUpdateDeviceInfo(
        val deviceID: String,
        val deviceInfo: Reference.Device?
    ) : DeviceInfoAction() {
        override fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device> {
            if (deviceInfo == null) {
                // Removing an ID that is not stored does nothing.
                state.remove(deviceID)
            } else {
                state[deviceID] = deviceInfo
            }
            return state
        }
    }

    /**
     * Saves all given devices and removes any device that is not among them.
     */
    data class DidUpdateAllDevices(
        val deviceMap: Map<String, Reference.Device>
    ) : DeviceInfoAction() {
        override fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device> {
            // Writes into the given map, so the caller's map is the one that is changed and
            // returned.
            deviceMap.forEach {
                state[it.key] = it.value
            }

            // This runs after the copy above, so the result holds exactly the keys of deviceMap.
            // An empty deviceMap clears every device.
            state.entries.removeIf { existingDevice ->
                !deviceMap.containsKey(existingDevice.key)
            }

            return state
        }
    }

    /**
     * Applies this action to the device state and returns the result.
     */
    abstract fun reduce(state: HashMap<String, Reference.Device>): HashMap<String, Reference.Device>
}
