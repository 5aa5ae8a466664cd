/*
 * Builds a Registry from the container's Store<AppState2> binding, resolved by its exact generic
 * type when the provider is invoked.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.registry.Registry
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object PageHolderProviderM : (DirectDI) -> Registry {
    override fun invoke(di: DirectDI): Registry =
        Registry(
            di.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PageSourceTypeRefM().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                )
            )
        )

    /**
     * This class is nested so the token stays scoped to this provider; its superclass holds the
     * full Store<AppState2> type.
     */
    class PageSourceTypeRefM : TypeReference<Store<AppState2>>()
}
