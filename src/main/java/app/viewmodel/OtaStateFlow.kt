/*
 * Maps a DeviceState flow to the OTA state of each value, one output per input, through a
 * collector that wraps the downstream one.
 */
package app.viewmodel

import app.camera.setup.DeviceState
import app.camera.setup.OtaDevice
import app.camera.setup.OtaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaStateFlow(private val upstream: Flow<DeviceState>) : Flow<OtaState> {
    class OtaStateFlowCollector(private val downstream: FlowCollector<OtaState>) :
        FlowCollector<DeviceState> {
        override suspend fun emit(value: DeviceState) {
            // Any DeviceState that is not an OtaDevice is reported as IdleState.
            val state = when (value) {
                is OtaDevice -> value.otaState
                else -> OtaState.IdleState
            }
            downstream.emit(state)
        }
    }

    override suspend fun collect(collector: FlowCollector<OtaState>) = this.upstream.collect(OtaStateFlowCollector(collector))
}
