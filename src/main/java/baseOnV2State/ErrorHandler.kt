package baseOnV2State

/**
 * Takes the errors of the signed-in session's token refresh (AuthErrorReporter).
 */
interface ErrorHandler {
    fun handleError(error: Throwable?)
}
