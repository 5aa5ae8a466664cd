/*
 * Sealed base for actions that turn one DeviceConversionState into the next through applyTo.
 */
package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.DeviceConversionState

sealed class DeviceConversionAction : Action {
    abstract fun applyTo(state: DeviceConversionState): DeviceConversionState
}
