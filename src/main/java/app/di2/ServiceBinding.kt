/*
 * Creates DreamSockTutorialViewModel3 from a Kodein DirectDI by resolving a store, an image
 * reference loader and dream sock analytics, all untagged, and passing them in that order.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamSockTutorialViewModel3
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.generic
import org.kodein.type.typeToken

object ServiceBinding : (DirectDI) -> DreamSockTutorialViewModel3 {
    /**
     * There is no TokenA because the store is resolved with the reified generic helper. Only the
     * loader and the analytics use nested token classes.
     */
    class ServiceBindingTokenB : TypeReference<ImageReferenceLoader>()
    class ServiceBindingTokenC : TypeReference<DreamSockAnalytics>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): DreamSockTutorialViewModel3 {
        /**
         * The unchecked casts cover only the token conversions for B and C, since the generic call
         * needs none. The argument order follows the constructor.
         */
        return DreamSockTutorialViewModel3(
            bindProvider.directDI.Instance(generic<Store<AppState2>>(), null),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ServiceBindingTokenB().superType) as JVMTypeToken<ImageReferenceLoader>,
                    ImageReferenceLoader::class.java
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ServiceBindingTokenC().superType) as JVMTypeToken<DreamSockAnalytics>,
                    DreamSockAnalytics::class.java
                ),
                null
            )
        )
    }
}
