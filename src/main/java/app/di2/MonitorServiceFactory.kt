/*
 * Builds the auth error handler, an AuthErrorReporter. It resolves the coroutine dispatchers, the
 * app store, the sign-out manager and the reachability checker from the container. The nested
 * tokens capture the same four types. A new reporter is built on every invoke.
 */
package app.di2

import app.account.AuthErrorReporter
import app.account.ReachabilityChecker
import account.store.SignOutManager
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object MonitorServiceFactory : (DirectDI) -> baseOnV2State.ErrorHandler {
    override fun invoke(di: DirectDI): baseOnV2State.ErrorHandler {
        // The local names differ from their types; the constructor receives them in type order:
        // dispatchers, store, sign-out manager, reachability checker.
        val authRepository = di.instance<CoroutineDispatchers>()
        val stateRepository = di.instance<Store<AppState2>>()
        val apiClient = di.instance<SignOutManager>()
        val audio = di.instance<ReachabilityChecker>()
        // The arguments are positional, so reordering the locals here changes which dependency
        // each parameter gets.
        return AuthErrorReporter(authRepository, stateRepository, apiClient, audio)
    }

    class AuthRepoTypeRef() : TypeReference<CoroutineDispatchers>() {}
    class StateRepoTypeRef() : TypeReference<Store<AppState2>>() {}
    class ApiClientTypeRef() : TypeReference<SignOutManager>() {}
    class AudioTypeRef() : TypeReference<ReachabilityChecker>() {}

}
