/*
 * Constructs a DreamSleepEventDetailViewModel for Kodein from three untagged bindings in the given
 * DirectDI: Store<AppState2>, LocaleInfo and Clock. Each lookup pairs the generic token from a
 * nested TypeReference with the raw class, and the results go to the constructor in that order.
 */
package app.di2

import app.account.LocaleInfo
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.viewmodel.DreamSleepEventDetailViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object DeviceProvider : (DirectDI) -> DreamSleepEventDetailViewModel {
    override fun invoke(bindProvider: DirectDI): DreamSleepEventDetailViewModel {
        // The store is the only one of the three lookups whose type has arguments, so only its
        // class literal needs the unchecked cast.
        val client: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(DeviceClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        val manager: LocaleInfo = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(DeviceManagerTypeToken().superType) as JVMTypeToken<LocaleInfo>, LocaleInfo::class.java), tag = null)
        val repository: Clock = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(DeviceRepositoryTypeToken().superType) as JVMTypeToken<Clock>, Clock::class.java), tag = null)
        // Order matters: store, locale info, then clock, matching the constructor parameters.
        return DreamSleepEventDetailViewModel(client, manager, repository)
    }

    class DeviceClientTypeToken : TypeReference<Store<AppState2>>()
    class DeviceManagerTypeToken : TypeReference<LocaleInfo>()
    class DeviceRepositoryTypeToken : TypeReference<Clock>()

}
