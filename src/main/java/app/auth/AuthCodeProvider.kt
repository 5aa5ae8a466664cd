/*
 * Signs in to the Ayla user service with a stored auth code. It builds a JSON body from that code
 * and from the app id and secret in the SDK system settings, then posts it to the user service's
 * token sign-in path through the login manager. The response is parsed as an AylaAuthorization and
 * handed to the listener through notifySuccess, and any request error goes through notifyFailure.
 * The overload that takes a session name runs the same flow.
 */
package app.auth

import com.android.volley.Request
import com.aylanetworks.aylasdk.AylaJsonRequest
import com.aylanetworks.aylasdk.AylaLoginManager
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.aylanetworks.aylasdk.auth.AylaAuthProvider
import com.aylanetworks.aylasdk.auth.AylaAuthorization
import com.aylanetworks.aylasdk.auth.BaseAuthProvider
import com.aylanetworks.aylasdk.error.AylaError
import com.aylanetworks.aylasdk.error.JsonError
import logging.Analytics.AppLog
import org.json.JSONException
import org.json.JSONObject

/**
 * An AuthProvider that signs in to the Ayla user service with an auth code through the
 * token sign-in endpoint.
 */
class AuthCodeProvider(authCode: String) : BaseAuthProvider() {
    /**
     * Set once in init from the constructor argument and read only when the POST body is built.
     */
    private var authCode: String? = null

    init {
        this.authCode = authCode
    }

    override fun authenticate(listener: AylaAuthProvider.AuthProviderListener) {
        val lm: AylaLoginManager = AylaNetworks.sharedInstance().getLoginManager()
        val tokenUrl: String = lm.userServiceUrl("api/v1/token_sign_in")

        val ss: AylaSystemSettings = AylaNetworks.sharedInstance().getSystemSettings()

        val postBody = JSONObject()
        AppLog.verbose("Ayla Auth")


        // If any put throws, the listener gets a JsonError and the method returns before a request
        // is built, so no network call is made.
        try {
            postBody.put("token", authCode)
            postBody.put("app_id", ss.appId)
            postBody.put("app_secret", ss.appSecret)
            postBody.put("provider", "owl_id")
        } catch (e: JSONException) {
            listener.didFailAuthentication(
                JsonError(
                    null,
                    "JSONException trying to create Post body for authentication to Service",
                    e
                )
            )
            return
        }

        // Try to sign in
        val jsonPostBody = postBody.toString()

        // The response is parsed into AylaAuthorization; the two lambdas route a parsed result to
        // notifySuccess and an error to notifyFailure on the same listener.
        val jsonRequest = AylaJsonRequest(
            Request.Method.POST,
            tokenUrl,
            jsonPostBody,
            null,
            AylaAuthorization::class.java,
            null,
            { authorization -> this.notifySuccess(listener, authorization) },
            { error -> this.notifyFailure(listener, error) }
        )
        lm.sendUserServiceRequest(jsonRequest)
    }

    /**
     * The session name is ignored and the sign-in is the same as without one.
     */
    public override fun authenticate(listener: AylaAuthProvider.AuthProviderListener, sessionName: String) {
        authenticate(listener)
    }

    private fun notifySuccess(
        listener: AylaAuthProvider.AuthProviderListener,
        authorization: AylaAuthorization?
    ) {
        listener.didAuthenticate(authorization, false)
    }

    private fun notifyFailure(listener: AylaAuthProvider.AuthProviderListener, error: AylaError) {
        listener.didFailAuthentication(error)
    }
}
