/*
 * Records FINISHED for dsn in a fresh copy of the statuses map, replacing any earlier status for
 * that key, and returns a new DeviceConversionState built from that copy.
 */
package com.galbelia.smartsock.sock

import app.sensor.ConversionStatus
import app.sensor.DeviceConversionState

internal data class DreamSockConversionFinished(
    val dsn: String,
    val shouldSyncWithDIS: Boolean
) : DeviceConversionAction() {
    override fun applyTo(state: DeviceConversionState): DeviceConversionState {
        return state.statuses.toMutableMap().apply {
            set(dsn, ConversionStatus.FINISHED)
        }.let(::DeviceConversionState)
    }
}
