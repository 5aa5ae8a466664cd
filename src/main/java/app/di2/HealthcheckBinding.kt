/*
 * A function object that ignores its DirectDI and returns a fresh Healthcheck on every call.
 */
package app.di2

import app.viewmodel.Healthcheck
import org.kodein.di.DirectDI

object HealthcheckBinding : (DirectDI) -> Healthcheck {
    override fun invoke(provider: DirectDI) = Healthcheck()
}
