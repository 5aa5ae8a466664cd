/*
 * Supplies a new AvControlSender on each call without reading the container; the companion holds
 * the shared factory.
 */
package app.di2

import app.iotc.AvControlSender
import app.iotc.ControlSender
import org.kodein.di.DirectDI

internal class EmptyProviderBinding private constructor() : (DirectDI) -> ControlSender {
    companion object {
        val instance = EmptyProviderBinding()
    }

    override fun invoke(bindSingleton: DirectDI): ControlSender = AvControlSender()
}
