package account.store

/**
 * Signs the user out after clearing what the session left behind (LogoutCleaner).
 */
interface SignOutManager {
    fun signOut()
}
