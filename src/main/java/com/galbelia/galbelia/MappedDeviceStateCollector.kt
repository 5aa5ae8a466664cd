/*
 * Forwards only core.authResult from each AppState2 to the downstream collector; equal consecutive
 * values are passed on without filtering.
 */
package com.galbelia.galbelia

import app.audio.AuthResult2
import app.redux.AppState2
import kotlinx.coroutines.flow.FlowCollector

class MappedDeviceStateCollector(
    private val collector: FlowCollector<AuthResult2>
) : FlowCollector<AppState2> {
    override suspend fun emit(value: AppState2) = collector.emit(value.core.authResult)
}
