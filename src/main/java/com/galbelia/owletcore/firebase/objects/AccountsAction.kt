package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

/**
 * Actions that change the stored accounts, keyed by account id.
 */
sealed class AccountsAction : Action {

    /**
     * Saves the account under its id, or removes it when no account is given.
     */
    data class DidUpdateAccount(
        val accountID: String,
        val account: Reference.Account?
    ) : AccountsAction() {
        override fun reduce(state: HashMap<String, Reference.Account>): HashMap<String, Reference.Account> {
            if (account == null) {
                state.remove(accountID)
            } else {
                state[accountID] = account
            }
            return state
        }
    }

    abstract fun reduce(state: HashMap<String, Reference.Account>): HashMap<String, Reference.Account>
}
