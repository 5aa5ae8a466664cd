/*
 * Assembles a DeleteChildProfileViewModel from three untagged Kodein bindings resolved from the
 * given DirectDI: ConfigSource, CoroutineDispatchers and Store<AppState2>. The constructor
 * receives them in that order. Each nested TypeReference subclass supplies the generic type for
 * exactly one lookup.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import usecases.ConfigSource
import app.util.CoroutineDispatchers
import app.viewmodel.DeleteChildProfileViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object SessionProvider : (DirectDI) -> DeleteChildProfileViewModel {
    override fun invoke(bindProvider: DirectDI): DeleteChildProfileViewModel {
        // Each token's name differs from the type it carries, so check the TypeReference argument,
        // not the name, when changing a lookup.
        val manager: ConfigSource = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(SessionTypeToken().superType) as JVMTypeToken<ConfigSource>, ConfigSource::class.java), tag = null)
        val dispatcher: CoroutineDispatchers = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(RepositoryTypeToken().superType) as JVMTypeToken<CoroutineDispatchers>, CoroutineDispatchers::class.java), tag = null)
        val service: Store<AppState2> = bindProvider.directDI.Instance(type = GenericJVMTypeTokenDelegate(typeToken(ClientTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java as Class<Store<AppState2>>), tag = null)
        // Here the store comes last, after the config source and dispatchers, to match this
        // constructor.
        return DeleteChildProfileViewModel(manager, dispatcher, service)
    }

    class SessionTypeToken : TypeReference<ConfigSource>()
    class RepositoryTypeToken : TypeReference<CoroutineDispatchers>()
    class ClientTypeToken : TypeReference<Store<AppState2>>()
}
