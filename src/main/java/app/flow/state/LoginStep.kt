package app.flow.state

sealed class LoginStep {
    object Start : LoginStep()
    object Login : LoginStep()
    object SignUp : LoginStep()
    object Welcome : LoginStep()
    object ForgotPassword : LoginStep()
    object Initial : LoginStep()
    object Splash : LoginStep()
    /**
     * VerifyEmail carries the address, and the other steps hold no data.
     */
    data class VerifyEmail(val email: String) : LoginStep()
    object Finished : LoginStep()
}
