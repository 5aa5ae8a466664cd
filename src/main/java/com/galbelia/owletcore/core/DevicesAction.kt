package com.galbelia.owletcore.core

import app.preferences.Action
import app.audio.DeviceKey

/**
 * Contains possible actions for a collection of devices (i.e.
 * adding a list of DeviceKeys)
 *
 */
sealed class DevicesAction: Action {

    class Add(vararg devices: DeviceKey): DevicesAction() {
        val devices = ArrayList<DeviceKey>()
        init {
            // Inside init, devices is the vararg parameter shadowing the property, copied in
            // order.
            devices.forEach {
                this.devices.add(it)
            }
        }
    }
}
