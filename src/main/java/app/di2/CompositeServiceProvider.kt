/*
 * Creates a SleepWindowViewModel by resolving three untagged bindings from the supplied DirectDI:
 * a Store<AppState2>, a Clock and an AppConfig. It then passes them to the constructor in that
 * order. Each nested TypeReference subclass serves one lookup, supplying through its superType the
 * exact generic type that lookup must match.
 */
package app.di2

import config.AppConfig
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import com.galbelia.galbelia.ui.SleepWindowViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object CompositeServiceProvider : (DirectDI) -> SleepWindowViewModel {
    override fun invoke(bindProvider: DirectDI): SleepWindowViewModel {
        val client: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(RemoteClientToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        // Clock and AppConfig have no type arguments, so their plain class literals need no cast.
        val repository: Clock = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(AlertSourceToken().superType) as JVMTypeToken<Clock>, Clock::class.java), tag = null)
        val repositoryManager: AppConfig = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(HostEntryToken().superType) as JVMTypeToken<AppConfig>, AppConfig::class.java), tag = null)
        // Arguments must stay in constructor order: store, then clock, then config.
        return SleepWindowViewModel(client, repository, repositoryManager)
    }

    class RemoteClientToken : TypeReference<Store<AppState2>>()
    class AlertSourceToken : TypeReference<Clock>()
    class HostEntryToken : TypeReference<AppConfig>()
}
