/*
 * Builds a SockMoveViewModel from the container's Store<AppState2> binding and passes a fixed
 * false as the second argument.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SockMoveViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object UnflaggedSourceProvider : (DirectDI) -> SockMoveViewModel {
    override fun invoke(di: DirectDI): SockMoveViewModel = SockMoveViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefK1().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        false
    )

    /**
     * Its superclass keeps AppState2 after erasure, so typeToken yields Store<AppState2> instead
     * of a raw Store.
     */
    class PageSourceTypeRefK1 : TypeReference<Store<AppState2>>()
}
