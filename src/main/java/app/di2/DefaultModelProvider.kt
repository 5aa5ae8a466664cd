/*
 * Returns a new MedicalAlertAnalytics on each call and takes nothing from the container.
 */
package app.di2

import app.analytics2.MedicalAlertAnalytics
import org.kodein.di.DirectDI

internal object DefaultModelProvider : (DirectDI) -> MedicalAlertAnalytics {
    override fun invoke(directDI: DirectDI): MedicalAlertAnalytics {
        return MedicalAlertAnalytics()
    }
}
