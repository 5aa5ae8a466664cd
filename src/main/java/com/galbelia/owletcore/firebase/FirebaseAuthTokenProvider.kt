package com.galbelia.owletcore.firebase

import app.preferences.CoreState
import app.preferences.StateMapper
import baseOnV2State.AuthTokenProvider
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.google.android.gms.tasks.Tasks
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * Sends each request with the Firebase ID token of the signed-in user as a bearer token; without a
 * signed-in user the request goes as it is.
 */
class FirebaseAuthTokenProvider(private val mapper: StateMapper<CoreState, *>) : AuthTokenProvider {

    override fun intercept(chain: Interceptor.Chain): Response {
        val user = getFirebaseAuth(getFirebaseApp(mapper.state))?.currentUser
            ?: return chain.proceed(chain.request())
        // Runs on the HTTP client's thread, so it may wait for the token there.
        val token = try {
            Tasks.await(user.getIdToken(false)).token
        } catch (e: ExecutionException) {
            throw IOException(e.cause ?: e)
        }
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
