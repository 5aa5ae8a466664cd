/*
 * Produces a BaseSetupViewModel by fetching the untagged Store<AppState2> binding from the given
 * DirectDI and handing it to the constructor. The nested token keeps the AppState2 type argument
 * that a raw class literal loses.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.BaseSetupViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object LoggerProvider : (DirectDI) -> BaseSetupViewModel {
    override fun invoke(bindProvider: DirectDI): BaseSetupViewModel {
        val client: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(LoggerClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        return BaseSetupViewModel(client)
    }

    class LoggerClientTypeToken : TypeReference<Store<AppState2>>()
}
