package app.account

import androidx.core.util.PatternsCompat
import com.galbelia.sleep.R

object EmailValidator {

    private val EMPTY_ERROR =
        ValidationResult.InvalidResult(R.string.email_cant_be_empty)

    private val IN_USE_ERROR =
        ValidationResult.InvalidResult(R.string.email_in_use)

    private val INVALID_ERROR =
        ValidationResult.InvalidResult(R.string.invalid_email)

    /**
     * Validates the quality of the provided email address.
     * @param email the email address to test
     * @return [ValidationResult]
     */
    fun validate(email: String): ValidationResult {
        return when {
            // Checked first so that an empty field gets its own message instead of the generic
            // invalid one.
            email.isEmpty() -> {
                EMPTY_ERROR
            }
            // matches() needs the whole string to match, so surrounding spaces make the address
            // invalid.
            PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> {
                ValidationResult.ValidResult
            }
            else -> {
                INVALID_ERROR
            }
        }
    }

    /**
     * Returns the error for an email address that is already in use by an existing account.
     */
    fun getInUseError(): ValidationResult.InvalidResult {
        // validate never returns this error; callers pick it after learning the address is taken.
        return IN_USE_ERROR
    }
}
