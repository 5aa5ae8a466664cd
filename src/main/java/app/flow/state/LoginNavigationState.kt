/*
 * Holds the current login step, which starts at LoginStep.Initial by default.
 */
package app.flow.state

data class LoginNavigationState(val currentLoginFragment: LoginStep = LoginStep.Initial)
