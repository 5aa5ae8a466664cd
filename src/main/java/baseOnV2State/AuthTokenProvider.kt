package baseOnV2State

import okhttp3.Interceptor

/**
 * Puts the signed-in user's ID token on the app's calls to its HTTP services.
 */
interface AuthTokenProvider : Interceptor
