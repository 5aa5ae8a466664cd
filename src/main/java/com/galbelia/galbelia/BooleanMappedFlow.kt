/*
 * Presents an AuthResult2 flow as a Boolean flow: each collect call wraps the downstream collector
 * in BooleanMappingCollector and collects the source through it.
 */
package com.galbelia.galbelia

import app.audio.AuthResult2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappedFlow(
    private val flow: Flow<AuthResult2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanMappingCollector(collector))
    }
}
