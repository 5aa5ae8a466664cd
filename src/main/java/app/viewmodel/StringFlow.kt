/*
 * Passes each String from the upstream flow unchanged to the downstream collector through a
 * wrapping collector, adding no transformation, buffering or state.
 */
package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(private val upstream: Flow<String>) : Flow<String> {
    class StringFlowCollector(private val downstream: FlowCollector<String>) :
        FlowCollector<String> {
        override suspend fun emit(value: String) = downstream.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<String>) = this.upstream.collect(StringFlowCollector(collector))
}
