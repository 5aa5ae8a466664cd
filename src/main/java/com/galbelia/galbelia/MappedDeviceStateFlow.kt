/*
 * Presents an AppState2 flow as a flow of its AuthResult2 values. Each collect call wraps the
 * downstream collector in MappedDeviceStateCollector and collects the source through it.
 */
package com.galbelia.galbelia

import app.audio.AuthResult2
import app.redux.AppState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedDeviceStateFlow(
    private val flow: Flow<AppState2>
) : Flow<AuthResult2> {
    override suspend fun collect(collector: FlowCollector<AuthResult2>) {
        flow.collect(MappedDeviceStateCollector(collector))
    }
}
