/*
 * Lets a DeviceConversionAction apply itself to the conversion state, and returns the state
 * unchanged for any other action.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.smartsock.sock.DeviceConversionAction

fun reduceDeviceConversion(action: Action, state: DeviceConversionState): DeviceConversionState =
    (action as? DeviceConversionAction)?.applyTo(state) ?: state
