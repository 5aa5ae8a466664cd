/*
 * Supplies LocaleInfo, whose single constructor argument Kodein resolves from the container by its
 * inferred parameter type.
 */
package app.di2

import app.account.LocaleInfo
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ConfigurationProvider2 : (DirectDI) -> LocaleInfo {
    override fun invoke(directDI: DirectDI): LocaleInfo {
        return LocaleInfo(directDI.instance())
    }
}
