/*
 * Marks the conversion for dsn as FAILED. It copies the statuses map, sets that key in the copy
 * and wraps the copy in a new DeviceConversionState, leaving the incoming state's map untouched.
 */
package com.galbelia.smartsock.sock

import app.sensor.ConversionStatus
import app.sensor.DeviceConversionState

internal data class DreamSockConversionFailed(
    val dsn: String,
    val shouldSyncWithDIS: Boolean
) : DeviceConversionAction() {
    override fun applyTo(state: DeviceConversionState): DeviceConversionState {
        return state.statuses.toMutableMap().apply {
            set(dsn, ConversionStatus.FAILED)
        }.let(::DeviceConversionState)
    }
}
