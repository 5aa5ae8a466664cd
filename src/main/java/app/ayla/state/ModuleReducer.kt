/*
 * Applies a smart sock module action to a property module by changing it in place and returning
 * the same instance; any other module or action passes through unchanged.
 */
package app.ayla.state

import app.preferences.Action
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction

fun reduce(action: Action, deviceModule: DeviceModule2): DeviceModule2 {
    if (deviceModule !is PropertyModule) {
        return deviceModule
    }
    if (action !is AylaSmartSockModuleAction) {
        return deviceModule
    }
    when (val update = action.moduleUpdate) {
        is ModuleUpdate.PropertyUpdated -> {
            deviceModule.updateProperty(update.property)
        }
        is ModuleUpdate.Reset -> {
            deviceModule.reset()
        }
    }
    return deviceModule
}
