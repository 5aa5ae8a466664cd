// Stand-in for the Firebase Auth SDK (not served here): the signed-in user of the in-process account registry.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/** One sign-in method of a user. */
interface UserInfo {
    val uid: String
    val providerId: String
    val email: String?
}

/**
 * A view of an account as of the last sign-in or reload(): e-mail and verification change on the
 * account only show here after reload().
 */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    private val account: FirebaseAuth.Account,
) {
    val uid: String = account.uid

    var email: String? = account.email
        private set

    var isEmailVerified: Boolean = account.emailVerified
        private set

    val providerData: List<UserInfo>
        get() = listOf(object : UserInfo {
            override val uid = account.email
            override val providerId = "password"
            override val email: String? = account.email
        })

    private var cachedToken: GetTokenResult? = null
    private var cachedTokenExpiry = 0L

    /** Sends the link; its owner opens it, so the account is verified (seen here after reload()). */
    fun sendEmailVerification(): Task<Void> {
        if (account.deleted) return Tasks.forException(gone())
        account.emailVerified = true
        return Tasks.forResult(null)
    }

    fun reload(): Task<Void> {
        if (account.deleted) return Tasks.forException(gone())
        email = account.email
        isEmailVerified = account.emailVerified
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        if (account.deleted) return Tasks.forException(gone())
        auth.delete(account)
        return Tasks.forResult(null)
    }

    /** A signed JWT for this user, valid one hour; reused until five minutes before it expires. */
    @Synchronized
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (account.deleted) return Tasks.forException(gone())
        val now = System.currentTimeMillis() / 1000
        cachedToken?.let { if (!forceRefresh && now < cachedTokenExpiry - 300) return Tasks.forResult(it) }
        val project = auth.app.options.projectId ?: auth.app.name
        val claims = linkedMapOf<String, Any>(
            "iss" to "https://auth.invalid/$project",
            "aud" to project,
            "sub" to uid,
            "user_id" to uid,
            "email" to (email ?: ""),
            "email_verified" to isEmailVerified,
            "iat" to now,
            "exp" to now + 3600,
        )
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(JSONObject(claims as Map<*, *>).toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(auth.tokenKey, "HmacSHA256")) }
        val signature = b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))
        return GetTokenResult("$head.$body.$signature", claims).also {
            cachedToken = it
            cachedTokenExpiry = now + 3600
        }.let { Tasks.forResult(it) }
    }

    private fun gone() = FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "This account has been deleted.")
}
