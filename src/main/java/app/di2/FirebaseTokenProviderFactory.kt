/*
 * Builds the auth token provider. It resolves a StateMapper from CoreState to AppState2 and hands
 * it to FirebaseAuthTokenProvider. The nested token keeps both type arguments of that generic
 * type, so the lookup matches that exact StateMapper binding and no other StateMapper binding.
 */
package app.di2

import app.preferences.CoreState
import app.preferences.StateMapper
import app.redux.AppState2
import com.galbelia.owletcore.firebase.FirebaseAuthTokenProvider
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object FirebaseTokenProviderFactory : (DirectDI) -> baseOnV2State.AuthTokenProvider {
    override fun invoke(di: DirectDI): baseOnV2State.AuthTokenProvider {
        // This is resolved anew on each invoke, so every provider gets whatever mapper the
        // container returns at that time.
        val tokenStore = di.instance<StateMapper<CoreState, AppState2>>()
        return FirebaseAuthTokenProvider(tokenStore)
    }

    class TokenProviderTypeRef() : TypeReference<StateMapper<CoreState, AppState2>>() {}
}
