/*
 * Creates SockSetupViewModel2 from a Kodein DirectDI. It fixes the two app flags and resolves a
 * store, an analytics object and locale information, each by its captured type token.
 */
package app.di2

import app.account.LocaleInfo
import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SockSetupViewModel2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Implementing the function type lets this object be passed wherever a provider taking the
 * container and returning the view model is expected.
 */
object DispatcherBinding : (DirectDI) -> SockSetupViewModel2 {
    /**
     * Tokens A to C follow the order of the constructor's remaining parameters after the two
     * flags.
     */
    class DispatcherBindingTokenA : TypeReference<Store<AppState2>>()
    class DispatcherBindingTokenB : TypeReference<DreamSockAnalytics>()
    /**
     * LocaleInfo is looked up like the others, with a null tag, so only an untagged LocaleInfo
     * binding is picked.
     */
    class DispatcherBindingTokenC : TypeReference<LocaleInfo>()

    // Each dependency is looked up by its full generic type.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SockSetupViewModel2 {
        /**
         * Named arguments before positional ones compile only while isCareApp and isDreamApp stay
         * the first two parameters. Every instance starts with false and
         * true.
         */
        return SockSetupViewModel2(
            isCareApp = false,
            isDreamApp = true,
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(DispatcherBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(DispatcherBindingTokenB().superType) as JVMTypeToken<DreamSockAnalytics>,
                    DreamSockAnalytics::class.java
                ),
                null
            ),
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(DispatcherBindingTokenC().superType) as JVMTypeToken<LocaleInfo>,
                    LocaleInfo::class.java
                ),
                null
            )
        )
    }
}
