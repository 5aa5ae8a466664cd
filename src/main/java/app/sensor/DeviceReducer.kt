package app.sensor

import app.audio.DeviceKey
import app.audio.DeviceRegistry
import app.preferences.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.DeviceAction
import com.galbelia.owletcore.core.DevicesAction

object DeviceReducer {

    @JvmStatic
    fun reduceDevices(action: Action, devices: DeviceRegistry): DeviceRegistry {
        val list = ArrayList(devices.devices)
        // Null slots are kept as they are; every other device is passed the action first.
        for ((index, d) in list.withIndex()) {
            if (d != null) {
                list[index] = reduceDevice(action, d)
            }
        }

        // New devices are appended after existing ones and are not themselves reduced by this
        // action.
        if (action is DevicesAction.Add) {
            val newDevices = action.devices
            for (newDevice in newDevices) {
                list.add(newDevice)
            }
        } else if (action is AuthenticationAction.DidSignOut) {
            return DeviceRegistry()
        }

        val array = list.toTypedArray()
        // The device's modules took the action in place: a new revision lets the store tell of it.
        val changed = action is DeviceAction && devices[action.deviceId] != null
        return DeviceRegistry(*array, revision = devices.revision + if (changed) 1 else 0)
    }

    @JvmStatic
    fun reduceDevice(action: Action, state: DeviceKey): DeviceKey {
        if (action !is DeviceAction) {
            return state
        }

        // Only sock entries can change. A null result from reduceSockDevice means the old
        // state is kept.
        val key: DeviceKey = if (state is SockDevice) {
            val update: SockDevice? = reduceSockDevice(action, state)
            if (update != null) {
                update
            } else {
                state
            }
        } else {
            state
        }
        return key
    }
}
