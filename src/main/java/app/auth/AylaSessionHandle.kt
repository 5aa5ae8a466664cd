package app.auth

import com.aylanetworks.aylasdk.AylaSessionManager

/**
 * One sock-cloud sign-in through a provider: with a minified token (login) or with what the
 * provider already holds (start).
 */
class AylaSessionHandle(private val provider: AuthSessionProvider) {
    fun login(token: String) = provider.signInWithToken(token)

    fun start() = provider.signInWithToken(null)

    fun sessionManager(): AylaSessionManager? = provider.session
}
