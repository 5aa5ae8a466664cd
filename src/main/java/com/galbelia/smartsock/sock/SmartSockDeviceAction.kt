/*
 * Base device action carrying a SockDevice that stays null until a subclass sets it.
 */
package com.galbelia.smartsock.sock

import app.sensor.SockDevice
import com.galbelia.owletcore.core.DeviceAction

open class SmartSockDeviceAction protected constructor(deviceId: String) : DeviceAction(deviceId) {
    var sockDevice: SockDevice? = null
        protected set
}
