/*
 * Holds account name, birthday and location fields, empty or zero by default.
 */
package app.redux

data class AccountInfoState(
    val firstName: String = "",
    val lastName: String = "",
    val birthday: Double = 0.0,
    val country: String = "",
    val city: String = "",
    val state: String = "",
    val zip: String = ""
)
