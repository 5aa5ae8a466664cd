/*
 * Carries a dsn; applying it returns the same DeviceConversionState instance without changing any
 * status.
 */
package com.galbelia.smartsock.sock

import app.sensor.DeviceConversionState

internal data class ConvertV3SockToDreamSock(val dsn: String) : DeviceConversionAction() {
    override fun applyTo(state: DeviceConversionState): DeviceConversionState {
        return state
    }
}
