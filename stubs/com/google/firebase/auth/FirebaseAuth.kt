// Stand-in for the Firebase Auth SDK (not served here): an in-process e-mail/password account registry, one per FirebaseApp.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Accounts live in memory for the life of the process. Creating an account signs it in, as the
 * service does. A verification e-mail counts as opened by its owner once sent: the account is
 * verified at once and the user object shows it after reload() or the next sign-in.
 */
class FirebaseAuth private constructor(val app: FirebaseApp) {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    internal class Account(val uid: String, var email: String, var salt: ByteArray, var passwordHash: ByteArray) {
        var emailVerified = false
        var deleted = false
    }

    private val accounts = LinkedHashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val main = Handler(Looper.getMainLooper())
    internal val tokenKey = ByteArray(32).also { SecureRandom().nextBytes(it) }

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** The signed-in user's id, or null. */
    val uid: String? get() = currentUser?.uid

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = normalize(email)
        checkInput(key, password)?.let { return Tasks.forException(it) }
        val account = synchronized(accounts) {
            if (accounts.containsKey(key)) {
                return Tasks.forException(FirebaseAuthUserCollisionException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already used by another account."))
            }
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            Account(UUID.randomUUID().toString().replace("-", "").take(28), email.trim(), salt, hash(salt, password))
                .also { accounts[key] = it }
        }
        return Tasks.forResult(AuthResult(signInAs(account)))
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = normalize(email)
        checkInput(key, password)?.let { return Tasks.forException(it) }
        val account = synchronized(accounts) { accounts[key] }
            ?: return Tasks.forException(FirebaseAuthInvalidUserException(
                "ERROR_USER_NOT_FOUND", "No account exists for this email address."))
        if (!MessageDigest.isEqual(account.passwordHash, hash(account.salt, password))) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException(
                "ERROR_WRONG_PASSWORD", "The password is invalid for this account."))
        }
        return Tasks.forResult(AuthResult(signInAs(account)))
    }

    /** Succeeds for a known account; the reset link goes to its mailbox. */
    fun sendPasswordResetEmail(email: String): Task<Void> {
        val key = normalize(email)
        if (!EMAIL.matches(key)) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
        }
        synchronized(accounts) { accounts[key] }
            ?: return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "No account exists for this email address."))
        return Tasks.forResult(null)
    }

    fun signOut() {
        if (currentUser != null) {
            currentUser = null
            notifyListeners()
        }
    }

    /** The listener is called once soon after it is added, then on every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        main.post { if (listeners.contains(listener)) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    internal fun accountOf(uid: String): Account? =
        synchronized(accounts) { accounts.values.firstOrNull { it.uid == uid } }

    internal fun delete(account: Account) {
        synchronized(accounts) {
            accounts.values.remove(account)
            account.deleted = true
        }
        if (currentUser?.uid == account.uid) signOut()
    }

    private fun signInAs(account: Account): FirebaseUser {
        val user = FirebaseUser(this, account)
        currentUser = user
        notifyListeners()
        return user
    }

    private fun notifyListeners() {
        main.post { listeners.forEach { it.onAuthStateChanged(this) } }
    }

    private fun checkInput(email: String, password: String): Exception? = when {
        !EMAIL.matches(email) ->
            FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        password.isEmpty() ->
            FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is empty.")
        else -> null
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instances = HashMap<String, FirebaseAuth>()

        private fun normalize(email: String) = email.trim().lowercase()

        private fun hash(salt: ByteArray, password: String): ByteArray =
            MessageDigest.getInstance("SHA-256").run {
                update(salt)
                digest(password.toByteArray(Charsets.UTF_8))
            }

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        /** One instance per app; an app created anew under the same name gets a fresh registry. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) {
            instances[app.name]?.takeIf { it.app === app } ?: FirebaseAuth(app).also { instances[app.name] = it }
        }
    }
}

/** The result of a sign-in or account creation. */
class AuthResult internal constructor(val user: FirebaseUser?)

/** An ID token and the claims it carries. */
class GetTokenResult internal constructor(val token: String?, val claims: Map<String, Any>)
