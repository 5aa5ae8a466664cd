/*
 * Supplies SetupViewModel instances for a Kodein DirectDI container. invoke resolves two
 * dependencies, each through a type token read from a nested TypeReference subclass, and passes
 * them in constructor order.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import wifi.Clock
import app.viewmodel.SetupViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Creation function for SetupViewModel, built from Store<AppState2> and the phone's Wi-Fi (Clock).
 */
object ClientBinding : (DirectDI) -> SetupViewModel {
    class ClientBindingTokenA : TypeReference<Store<AppState2>>()
    /**
     * This Clock comes from the wifi package, unlike the app.util.Clock that the sleep-status
     * bindings in this package resolve.
     */
    class ClientBindingTokenB : TypeReference<Clock>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SetupViewModel {
        /**
         * Each lookup runs on every invoke with a null tag, so only untagged bindings match. The
         * store must come before the Clock to fit the constructor.
         */
        return SetupViewModel(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ClientBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ClientBindingTokenB().superType) as JVMTypeToken<Clock>,
                    Clock::class.java
                ),
                null
            )
        )
    }
}
