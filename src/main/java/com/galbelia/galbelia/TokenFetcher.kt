/*
 * Passes the signed-in Firebase user's ID token to a callback, or null when no Firebase app, auth
 * or user exists or the token request reports an error.
 */
package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.audio.FirebaseTokenFetcher

internal object TokenFetcher : (@kotlin.ParameterName(name = "onToken") (String?) -> Unit) -> Unit {
    override fun invoke(onToken: (String?) -> Unit) {
        fetchIdToken(onToken = onToken)
    }

    private fun fetchIdToken(onToken: (String?) -> Unit) {
        val app = GalbeLiaApp.instance
        val coreState = app.coreStoreMapper.state
        val auth = getFirebaseApp(coreState)
            ?.let { getFirebaseAuth(firebaseApp = it) }
        val user = auth?.currentUser
        // Without a user, onToken gets null at once and no token is requested.
        if (user != null) {
            FirebaseTokenFetcher.getIdToken(
                user,
                onSuccess = { onToken(it) },
                onError = { onToken(null) }
            )
        } else {
            onToken(null)
        }
    }
}
