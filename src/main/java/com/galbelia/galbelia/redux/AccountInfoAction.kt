/*
 * Declares one account action that carries a user's name, birthday as a Double, and location
 * fields in a single dispatch.
 */
package com.galbelia.galbelia.redux

import app.preferences.Action

sealed class AccountInfoAction : Action {
    data class UpdateHooAreYouAction(
        val firstName: String,
        val lastName: String,
        val birthday: Double,
        val country: String,
        val city: String,
        val state: String,
        val zip: String
    ) : AccountInfoAction()
}
