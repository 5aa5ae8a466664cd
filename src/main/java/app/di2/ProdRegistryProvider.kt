/*
 * Builds a RegionResolver with the fixed first argument "prod" and resolves its second argument
 * from the container.
 */
package app.di2

import app.account.RegionResolver
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ProdRegistryProvider : (DirectDI) -> RegionResolver {
    override fun invoke(directDI: DirectDI): RegionResolver {
        return RegionResolver("prod", directDI.instance())
    }
}
