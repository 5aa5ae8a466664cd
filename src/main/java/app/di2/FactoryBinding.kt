/*
 * Supplies a new AvReceiver on each call without reading the container; the companion holds the
 * shared factory.
 */
package app.di2

import app.iotc.AvReceiver
import app.iotc.ControlReceiver
import org.kodein.di.DirectDI

internal class FactoryBinding private constructor() : (DirectDI) -> ControlReceiver {
    companion object {
        val instance = FactoryBinding()
    }

    override fun invoke(bindSingleton: DirectDI): ControlReceiver = AvReceiver()
}
