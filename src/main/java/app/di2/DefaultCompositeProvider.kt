/*
 * Builds a RealTimeDataReporter from two container lookups. Each lookup is resolved by the type of
 * the matching constructor parameter.
 */
package app.di2

import app.debug.RealTimeDataReporter
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object DefaultCompositeProvider : (DirectDI) -> RealTimeDataReporter {
    override fun invoke(directDI: DirectDI): RealTimeDataReporter {
        return RealTimeDataReporter(directDI.instance(),directDI.instance())
    }
}
