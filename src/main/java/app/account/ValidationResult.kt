/*
 * Validation outcome that carries a string resource id for the error message only when invalid.
 */
package app.account

import androidx.annotation.StringRes

sealed class ValidationResult {
    object ValidResult : ValidationResult()

    data class InvalidResult(@StringRes val errorMessageId: Int) : ValidationResult()
}
