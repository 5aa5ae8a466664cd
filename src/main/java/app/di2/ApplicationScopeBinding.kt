/*
 * Resolves the CoroutineScope bound under ScopeTag.APPLICATION_SCOPE from the container, and can
 * be passed wherever a (DirectDI) -> CoroutineScope factory is expected.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class ApplicationScopeBinding private constructor() : (DirectDI) -> CoroutineScope {
    companion object {
        val instance = ApplicationScopeBinding()
    }

    override fun invoke(bindSingleton: DirectDI): CoroutineScope = bindSingleton
        .directDI
        .Instance(generic<CoroutineScope>(), ScopeTag.APPLICATION_SCOPE)
}
