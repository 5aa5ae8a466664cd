package app.flow.state

sealed class LoginStep {
    object Start : LoginStep()
    object Login : LoginStep()
    object CreateAccount : LoginStep()
    object JoinOwlet : LoginStep()
    object ForgotPassword : LoginStep()
    object RegionSelect : LoginStep()
    object WelcomeToTheFamily : LoginStep()
    object Initial : LoginStep()
    object Splash : LoginStep()
    /**
     * ConfirmationEmailSent carries the address, and the other steps hold no data.
     */
    data class ConfirmationEmailSent(val email: String) : LoginStep()
    object Finished : LoginStep()
}
