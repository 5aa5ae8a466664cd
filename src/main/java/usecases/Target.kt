package usecases

import app.result.DeferredResult
import com.galbelia.owletcore.firebase.Reference

/**
 * The user's account on the account API. Each call returns a DeferredResult: nothing is sent
 * until it is awaited.
 */
interface Target {

    /**
     * The signed-in user's record.
     */
    fun loadUser(userId: String): DeferredResult<Reference.User>

    /**
     * Registers a new account for the e-mail address and password; signing in follows.
     */
    fun createAccount(email: String, password: String): DeferredResult<Unit>

    /**
     * Writes the user's names, phone and birthdate to the account (my profile).
     */
    fun updateUser(user: Reference.User): DeferredResult<Unit>

    /**
     * Deletes the user's account and its data.
     */
    fun deleteUser(userId: String): DeferredResult<Unit>
}
