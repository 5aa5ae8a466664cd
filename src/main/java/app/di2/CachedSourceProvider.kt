/*
 * Builds a HomeDetailDreamViewModel from the DI container when invoked. It resolves a
 * Store<AppState2> and a Clock by their exact generic types, passes a fixed true as the second
 * argument, and hands the Clock to the named dateTimeProvider parameter.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.viewmodel.HomeDetailDreamViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object CachedSourceProvider : (DirectDI) -> HomeDetailDreamViewModel {
    // The third and fourth constructor parameters keep their default values.
    override fun invoke(di: DirectDI): HomeDetailDreamViewModel = HomeDetailDreamViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefK0().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        true,
        dateTimeProvider = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ListenerTypeRef().superType) as JVMTypeToken<Clock>,
                Clock::class.java
            )
        )
    )

    /**
     * This subclass keeps Store<AppState2> in its generic superclass, so the type argument
     * survives erasure and can be read when the token is built.
     */
    class PageSourceTypeRefK0 : TypeReference<Store<AppState2>>()

    class ListenerTypeRef : TypeReference<Clock>()
}
