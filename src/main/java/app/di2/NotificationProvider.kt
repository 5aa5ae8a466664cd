/*
 * Builds a SleepDetailViewModel from two untagged Kodein bindings, a Store<AppState2> and a
 * LocaleInfo, resolved in that order from the given DirectDI. The two nested TypeReference
 * subclasses supply the generic types that these lookups match against.
 */
package app.di2

import app.account.LocaleInfo
import app.home.SleepDetailViewModel
import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object NotificationProvider : (DirectDI) -> SleepDetailViewModel {
    override fun invoke(bindProvider: DirectDI): SleepDetailViewModel {
        // The store lookup needs the generic token, because the raw Store class alone cannot
        // distinguish Store<AppState2> from other Store bindings.
        val client: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(NotificationClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        val manager: LocaleInfo = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(NotificationManagerTypeToken().superType) as JVMTypeToken<LocaleInfo>, LocaleInfo::class.java), tag = null)
        // The store comes first and the locale info second, as the constructor expects.
        return SleepDetailViewModel(client, manager)
    }

    class NotificationClientTypeToken : TypeReference<Store<AppState2>>()
    class NotificationManagerTypeToken : TypeReference<LocaleInfo>()
}
