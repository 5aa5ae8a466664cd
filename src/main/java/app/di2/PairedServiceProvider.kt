/*
 * Builds a NotificationPolicyProvider from two container lookups. Each lookup is resolved by the
 * type that its constructor parameter declares.
 */
package app.di2

import app.health.NotificationPolicyProvider
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object PairedServiceProvider : (DirectDI) -> NotificationPolicyProvider {
    override fun invoke(directDI: DirectDI): NotificationPolicyProvider {
        return NotificationPolicyProvider(directDI.instance(), directDI.instance())
    }
}
