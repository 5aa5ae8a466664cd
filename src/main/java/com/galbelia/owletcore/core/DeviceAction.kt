package com.galbelia.owletcore.core

import app.preferences.Action

/**
 * Base action for an individual device, identified by its device id.
 *
 */
open class DeviceAction(val deviceId: String): Action {

}
