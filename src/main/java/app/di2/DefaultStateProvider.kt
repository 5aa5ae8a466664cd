/*
 * Supplies Clock as the object named Clock, the same instance on every call.
 */
package app.di2

import app.util.Clock
import org.kodein.di.DirectDI

internal object DefaultStateProvider : (DirectDI) -> Clock {
    override fun invoke(directDI: DirectDI): Clock {
        return Clock
    }
}
