/*
 * Builds a DreamSyncViewModel by resolving an AppConfig and then a Store<AppState2> from the
 * container, passing them positionally in that order.
 */
package app.di2

import app.config2.AppConfig
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamSyncViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object ControllerSourceProvider : (DirectDI) -> DreamSyncViewModel {
    override fun invoke(di: DirectDI): DreamSyncViewModel = DreamSyncViewModel(
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ControllerTypeRef().superType) as JVMTypeToken<AppConfig>,
                AppConfig::class.java
            )
        ),
        di.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PageSourceTypeRefL().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java as Class<Store<AppState2>>
            )
        )
    )

    class ControllerTypeRef : TypeReference<AppConfig>()

    /**
     * Keeps AppState2 in the generic superclass, so the lookup targets the Store<AppState2>
     * binding rather than a raw Store.
     */
    class PageSourceTypeRefL : TypeReference<Store<AppState2>>()
}
