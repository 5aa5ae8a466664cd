/*
 * Contract for starting a session from a token and reading it back.
 */
package app.auth

import com.aylanetworks.aylasdk.AylaSessionManager

interface AuthSessionProvider {

    fun signInWithToken(authToken: String?)

    val session: AylaSessionManager?

}
