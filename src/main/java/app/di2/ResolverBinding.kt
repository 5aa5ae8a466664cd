/*
 * Builds SockControlHubViewModel from a Kodein DirectDI by resolving the store and the coroutine
 * dispatchers through type tokens held by nested TypeReference subclasses.
 */
package app.di2

import app.home.SockControlHubViewModel
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ResolverBinding : (DirectDI) -> SockControlHubViewModel {
    class ResolverBindingTokenA : TypeReference<Store<AppState2>>()
    /**
     * The dispatchers come from the container rather than being created here, so the bound
     * instance decides which dispatchers the view model uses.
     */
    class ResolverBindingTokenB : TypeReference<CoroutineDispatchers>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SockControlHubViewModel {
        /**
         * The store comes first and the dispatchers second, matching the constructor. Both lookups
         * use a null tag.
         */
        return SockControlHubViewModel(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ResolverBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ResolverBindingTokenB().superType) as JVMTypeToken<CoroutineDispatchers>,
                    CoroutineDispatchers::class.java
                ),
                null
            )
        )
    }
}
