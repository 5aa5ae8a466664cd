/*
 * Creates a Broadcaster from a Kodein DirectDI container. invoke resolves the untagged
 * Store<AppState2> binding through a captured type token and wraps it with a constant false flag.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.Broadcaster
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ChannelBinding : (DirectDI) -> Broadcaster {
    /**
     * Subclassing TypeReference records Store<AppState2> as the generic superclass, and superType
     * hands that type to typeToken with its type argument intact.
     */
    class ChannelBindingTokenA : TypeReference<Store<AppState2>>()

    // The dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): Broadcaster {
        /**
         * Every Broadcaster built here gets the same false flag, and the store lookup runs again
         * on each invoke.
         */
        return Broadcaster(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ChannelBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            false
        )
    }
}
