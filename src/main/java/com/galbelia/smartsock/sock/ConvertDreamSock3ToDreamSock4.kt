/*
 * An action that carries a dsn; its applyTo returns the conversion state it receives unchanged.
 */
package com.galbelia.smartsock.sock

import app.sensor.DeviceConversionState

internal data class ConvertDreamSock3ToDreamSock4(
    val dsn: String
) : DeviceConversionAction() {
    override fun applyTo(state: DeviceConversionState): DeviceConversionState =
        state
}
