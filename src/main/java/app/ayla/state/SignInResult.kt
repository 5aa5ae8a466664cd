package app.ayla.state

/**
 * Why a sock-cloud sign-in step failed.
 */
enum class SignInResult {
    FailedSignIn
}
