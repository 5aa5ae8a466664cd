/*
 * Updates a sock device from a device action that targets its dsn. It reduces every stored module
 * state in place, then lets a smart-sock action replace the device.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.owletcore.core.DeviceAction
import com.galbelia.smartsock.sock.SmartSockDeviceAction

fun reduceSockDevice(action: Action, device: SockDevice): SockDevice {
  if (action !is DeviceAction) {
    return device
  }
  if (action.deviceId != device.dsn) {
    return device
  }
  for ((key, moduleState) in device.reducerStates) {
    device.reducerStates[key] = moduleState.type.reduce(action, moduleState)
  }
  if(action is SmartSockDeviceAction){
    // A smart-sock action with no device keeps the current instance.
    return action.sockDevice ?: device
  }
  return device
}
