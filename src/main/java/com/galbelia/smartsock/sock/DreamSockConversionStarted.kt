/*
 * Sets dsn to STARTED in a copy of the statuses; for example, {a: FAILED} with dsn a becomes {a:
 * STARTED}, which is returned as a new state.
 */
package com.galbelia.smartsock.sock

import app.sensor.ConversionStatus
import app.sensor.DeviceConversionState

internal data class DreamSockConversionStarted(
    val dsn: String,
    val shouldSyncWithDIS: Boolean
) : DeviceConversionAction() {
    override fun applyTo(state: DeviceConversionState): DeviceConversionState {
        return state.statuses.toMutableMap().apply {
            set(dsn, ConversionStatus.STARTED)
        }.let(::DeviceConversionState)
    }
}
