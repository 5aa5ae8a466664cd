/*
 * Produces a HistoryViewModel by fetching the untagged Store<AppState2> binding from the given
 * DirectDI and handing it to the constructor. The nested token keeps the AppState2 type argument
 * for the lookup.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.HistoryViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object WrapperServiceProvider : (DirectDI) -> HistoryViewModel {
    override fun invoke(bindProvider: DirectDI): HistoryViewModel {
        val client: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(WrapperServiceTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        return HistoryViewModel(client)
    }
    class WrapperServiceTypeToken : TypeReference<Store<AppState2>>()
}
