/*
 * Converts each AuthResult2 it receives into a Boolean and passes it on, one emission for each
 * incoming value.
 */
package com.galbelia.galbelia

import app.audio.AuthResult2
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<AuthResult2> {
    /**
     * Emits true for ConnectedEvent or DisconnectedEvent and false for any other AuthResult2, so
     * both connection events map to the same value.
     */
    override suspend fun emit(value: AuthResult2) =
        collector.emit(value is AuthResult2.ConnectedEvent || value is AuthResult2.DisconnectedEvent)
}
