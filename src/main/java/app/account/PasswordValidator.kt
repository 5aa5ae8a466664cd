package app.account

import com.nulabinc.zxcvbn.Zxcvbn
import com.galbelia.sleep.R

object PasswordValidator {

    private val TOO_SHORT_ERROR =
        ValidationResult.InvalidResult(R.string.password_too_short)

    private val SPECIAL_CHAR_ERROR =
        ValidationResult.InvalidResult(R.string.password_must_contain_special_char)

    private val WEAK_ERROR =
        ValidationResult.InvalidResult(R.string.password_must_be_strong_or_higher)

    /**
     * Zxcvbn is only built on the first strength measurement.
     */
    private val zxcvbn: Zxcvbn by lazy {
        Zxcvbn()
    }

    /**
     * Any character other than an ASCII letter, a digit or whitespace counts, so accented letters
     * qualify but spaces do not.
     */
    private val SPECIAL_CHAR_PATTERN = Regex("[^a-zA-Z\\d\\s]")

    /**
     * Measure the strength of the given password.
     *
     * @param password password to measure strength for
     * @return strength of the given password
     */
    fun measureStrength(password: String): PasswordStrength? {
        return if (password.isEmpty()) {
            null
        } else {
            // Scores run from 0 to 4, so else covers 4.
            when (zxcvbn.measure(password).score) {
                0 -> PasswordStrength.WEAKEST
                1 -> PasswordStrength.WEAK
                2 -> PasswordStrength.STRONG
                3 -> PasswordStrength.STRONGER
                else -> PasswordStrength.STRONGEST
            }
        }
    }

    /**
     * Validates the quality of the provided password.
     * @param password the password to test
     * @return [ValidationResult]
     */
    fun validate(password: String): ValidationResult {
        // Checks run in order and the first failure wins. Zxcvbn only runs after the length and
        // special-character rules pass.
        return when {
            password.length < 8 -> {
                TOO_SHORT_ERROR
            }
            !password.contains(SPECIAL_CHAR_PATTERN) -> {
                SPECIAL_CHAR_ERROR
            }
            // measureStrength is null only for an empty password, which cannot reach here. So this
            // is true exactly for WEAKEST and WEAK.
            measureStrength(password)?.takeIf { it < PasswordStrength.STRONG } != null -> {
                WEAK_ERROR
            }
            else -> {
                ValidationResult.ValidResult
            }
        }
    }

    /**
     * Compares the equality of two passwords
     * @param firstPassword ex. the initial password input
     * @param secondPassword ex. the reentered password input
     * @return [Boolean]
     */
    fun passwordsMatch(firstPassword: String, secondPassword: String): Boolean {
        return firstPassword == secondPassword
    }
}
