/*
 * Wraps a DeviceState flow into a Boolean flow: a nested collector maps each upstream value and
 * passes the result downstream one for one, with no buffering or state kept between values.
 */
package app.viewmodel

import app.camera.setup.DeviceState
import app.camera.setup.OtaDevice
import app.camera.setup.OtaError
import app.camera.setup.OtaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorFlagFlow(private val upstream: Flow<DeviceState>) : Flow<Boolean> {
    class ErrorFlagFlowCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<DeviceState> {
        override suspend fun emit(value: DeviceState) {
            // Devices that are not OtaDevice count as idle, so they always yield true.
            val state = when (value) {
                is OtaDevice -> value.otaState
                else -> OtaState.IdleState
            }

            // false only while an update is in progress and has failed
            val error = when (state) {
                OtaState.IdleState -> true
                else ->
                    when (value) {
                        is OtaDevice -> value.otaErrorState !is OtaError.FailedError
                        else -> true
                    }
            }
            return downstream.emit(error)
        }
    }

    /**
     * Each collect call collects upstream anew through a new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = this.upstream.collect(ErrorFlagFlowCollector(collector))
}
