package com.galbelia.smartsock.ayla.state

import app.ayla.state.ModuleUpdate
import com.galbelia.owletcore.core.DeviceAction

/**
 * A property update (or reset) for the sock module of the device with this DSN.
 */
class AylaSmartSockModuleAction(dsn: String, val moduleUpdate: ModuleUpdate) : DeviceAction(dsn)
