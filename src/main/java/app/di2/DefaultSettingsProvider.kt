/*
 * Returns a new CoroutineDispatchers on each call and takes nothing from the container.
 */
package app.di2

import app.util.CoroutineDispatchers
import org.kodein.di.DirectDI

internal object DefaultSettingsProvider : (DirectDI) -> CoroutineDispatchers {
    override fun invoke(directDI: DirectDI): CoroutineDispatchers {
        return CoroutineDispatchers()
    }
}
