package com.galbelia.smartsock.sock

import sensor.SockDevice
import com.galbelia.owletcore.core.DeviceAction

class SmartSockDeviceAction protected constructor() : DeviceAction() {
    /**
     * Only this class and its subclasses can assign it, and it stays null until they do.
     */
    var sockDevice: SockDevice? = null
        protected set
}
