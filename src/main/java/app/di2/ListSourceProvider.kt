/*
 * Builds a HomeViewModel by resolving a Store<AppState2> and then an ImageReferenceLoader from the
 * container, passing them in that order.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.home.HomeViewModel
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object ListSourceProvider : (DirectDI) -> HomeViewModel {
    override fun invoke(di: DirectDI): HomeViewModel = HomeViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefM0().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        ),
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(AdapterTypeRef().superType) as JVMTypeToken<ImageReferenceLoader>,
                ImageReferenceLoader::class.java
            )
        )
    )

    class PageSourceTypeRefM0 : TypeReference<Store<AppState2>>()

    class AdapterTypeRef : TypeReference<ImageReferenceLoader>()
}
