package audio

/**
 * A sign-in refused because the e-mail or password is wrong; LoginActivity shows the invalid
 * credentials dialog for it.
 */
class InvalidCredentialsException(message: String? = null) : Exception(message)
