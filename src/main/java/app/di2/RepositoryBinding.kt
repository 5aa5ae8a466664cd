/*
 * Creates SleepStatusViewModel from a Kodein DirectDI. invoke resolves the store, the app.util
 * Clock and the sock status evaluator, each by a type token captured in a nested TypeReference
 * subclass, and passes them in that order. ControllerBinding resolves the same three plus an image
 * loader for SleepStatusViewModel2.
 */
package app.di2

import app.account.SockStatusEvaluator
import app.home.SleepStatusViewModel
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object RepositoryBinding : (DirectDI) -> SleepStatusViewModel {
    class RepositoryBindingTokenA : TypeReference<Store<AppState2>>()
    /**
     * This is app.util.Clock, not the wifi Clock that ClientBinding resolves.
     */
    class RepositoryBindingTokenB : TypeReference<Clock>()
    class RepositoryBindingTokenC : TypeReference<SockStatusEvaluator>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SleepStatusViewModel {
        /**
         * Each lookup uses a null tag and runs on every invoke. The three arguments must stay in
         * constructor order.
         */
        return SleepStatusViewModel(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(RepositoryBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(RepositoryBindingTokenB().superType) as JVMTypeToken<Clock>,
                    Clock::class.java
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(RepositoryBindingTokenC().superType) as JVMTypeToken<SockStatusEvaluator>,
                    SockStatusEvaluator::class.java
                ),
                null
            )
        )
    }
}
