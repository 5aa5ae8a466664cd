/*
 * Takes the cached authorization from the app context and signs in with it under the session name
 * "FirebaseProvider". It reports the outcome to the core store as an authentication action, and
 * session reads back the session kept under that same name.
 */
package app.auth

import android.content.Context
import app.preferences.CoreState
import app.preferences.StateMapper
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSessionManager
import com.aylanetworks.aylasdk.auth.CachedAuthProvider
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

/**
 * Signs in to the sock cloud with the authorization cached by the last Firebase sign-in; the token
 * is not used.
 */
class CachedSessionProvider<StateImplementation>(
    private val appContext: Context,
    private val coreMapper: StateMapper<CoreState, StateImplementation>
) : AuthSessionProvider {

    override val session: AylaSessionManager? get() = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")

    override fun signInWithToken(authToken: String?) {
        val cached = CachedAuthProvider.getCachedProvider(appContext)
        // With no cached authorization the sign-in stops here and dispatches the same failure
        // action as a refused sign-in.
        if (cached == null) {
            coreMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseTokenFailure(Exception("No cached authorization")))
            return
        }
        AylaNetworks.sharedInstance().loginManager.signIn(cached, "FirebaseProvider", {
            // This session name must match the one that session looks up.
            coreMapper.dispatch(AylaAuthenticationAction.AuthenticatedSession("FirebaseProvider"))
        }) {
            coreMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseTokenFailure(Exception(it.localizedMessage)))
        }
    }
}
