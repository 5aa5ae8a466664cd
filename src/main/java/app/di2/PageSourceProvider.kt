/*
 * Builds a new SockPurchaseViewModel from the container's Store<AppState2> binding on each
 * invocation.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SockPurchaseViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object PageSourceProvider : (DirectDI) -> SockPurchaseViewModel {
    override fun invoke(di: DirectDI): SockPurchaseViewModel =
        SockPurchaseViewModel(
            di.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PageSourceTypeRefK().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                )
            )
        )

    class PageSourceTypeRefK : TypeReference<Store<AppState2>>()
}
