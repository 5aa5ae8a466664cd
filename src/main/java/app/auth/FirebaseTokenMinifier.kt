/*
 * Posts a token as the Authorization header to an environment-specific mini endpoint, parses the
 * JSON reply with Moshi and hands the returned token to onSuccess. A failed request is logged and
 * reported through onFailure.
 */
package app.auth

import app.audio.AylaTargetEnvironment
import app.ayla.state.SignInResult
import logging.Analytics
import app.util.AppState
import app.util.MoshiHolder
import com.galbelia.smartsock.ayla.MiniResponse

class FirebaseTokenMinifier {

    companion object {

        fun minifyToken(
            firebaseToken: String,
            environment: AylaTargetEnvironment,
            onSuccess: (String) -> Unit,
            onFailure: (SignInResult, Int) -> Unit
        ) {

            // The environment's endpoint fragment is spliced into the host name, which selects the
            // server that receives the request.
            val miniEndpoint = "https://ayla-sso" + environment.endpoint + ".owletdata.com/mini/"

            AppState.client().post(
                miniEndpoint,
                hashMapOf(AppState.HeaderKey.Authorization.key to firebaseToken),
                { fact ->
                    val adapter = MoshiHolder.instance.adapter(MiniResponse::class.java)
                    val miniTokenResponse = adapter.fromJson(fact)
                    // If the body parses to null, neither callback runs, so the caller gets no
                    // result at all.
                    miniTokenResponse?.let {
                        onSuccess(it.token)
                    }
                },
                { code, message ->
                    Analytics.AppLog.error(
                        "Ayla Auth Error Minify Token",
                        hashMapOf("url" to miniEndpoint, "code" to code, "message" to message)
                    )
                    // Every request failure maps to FailedSignIn, with the client's HTTP code
                    // passed along.
                    onFailure(SignInResult.FailedSignIn, code)
                }
            )
        }
    }
}
