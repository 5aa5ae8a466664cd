/*
 * Builds SleepStatusViewModel2 from a Kodein DirectDI by resolving four untagged dependencies: a
 * store, a clock, a sock status evaluator and an image reference loader. It passes them
 * positionally in that order. It differs from RepositoryBinding only in the added
 * ImageReferenceLoader and in the view model type it returns.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.account.SockStatusEvaluator
import app.home.SleepStatusViewModel2
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ControllerBinding : (DirectDI) -> SleepStatusViewModel2 {
    /**
     * Each nested token class exists so that its superType carries the full generic type. TokenA
     * keeps the AppState2 argument that the raw Store class alone would lose.
     */
    class ControllerBindingTokenA : TypeReference<Store<AppState2>>()
    class ControllerBindingTokenB : TypeReference<Clock>()
    class ControllerBindingTokenC : TypeReference<SockStatusEvaluator>()
    class ControllerBindingTokenD : TypeReference<ImageReferenceLoader>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SleepStatusViewModel2 {
        /**
         * Casting Store's raw class to Class<Store<AppState2>> lines it up with the token's
         * generic type. The four arguments follow the constructor's parameter order.
         */
        return SleepStatusViewModel2(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ControllerBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ControllerBindingTokenB().superType) as JVMTypeToken<Clock>,
                    Clock::class.java
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ControllerBindingTokenC().superType) as JVMTypeToken<SockStatusEvaluator>,
                    SockStatusEvaluator::class.java
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ControllerBindingTokenD().superType) as JVMTypeToken<ImageReferenceLoader>,
                    ImageReferenceLoader::class.java
                ),
                null
            )
        )
    }
}
