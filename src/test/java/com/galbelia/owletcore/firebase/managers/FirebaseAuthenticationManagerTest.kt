/*
 * Checks that a sign-in through the app's store with a wrong password ends as an auth failure
 * carrying Firebase's invalid-credentials exception. A user is registered directly through
 * FirebaseAuth and signed out, then the sign-in action is dispatched and the test waits until the
 * store's auth result becomes a failure.
 */
package com.galbelia.owletcore.firebase.managers

import app.audio.AuthResult2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.AuthenticationAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseAuthenticationManagerTest {
    private val app = FirebaseApp.getInstance()
    private val store get() = GalbeLiaApp.store

    /**
     * Deletes the default Firebase app so this test's instance does not carry over into the next
     * test.
     */
    @After
    fun tearDown() = app.delete()

    /**
     * The sign-in result reaches the store only after the dispatch returns, so the test waits on
     * the main looper until the condition holds.
     */
    private fun settle(done: () -> Boolean) = waitOnMainLooper(condition = done)

    @Test
    fun aSignInWithAWrongPasswordIsRefusedByFirebaseAuth() {
        val auth = FirebaseAuth.getInstance(app)
        auth.createUserWithEmailAndPassword("parent@example.com", "Pl4ce!holder#9")
        auth.signOut()

        store.dispatch(AuthenticationAction.SignIn("parent@example.com", "Wr0ng!password#1"))
        settle { store.state.core.authResult is AuthResult2.AuthFailure }
        // The cast relies on the wait above having ended on an AuthFailure.
        assertTrue((store.state.core.authResult as AuthResult2.AuthFailure).error is FirebaseAuthInvalidCredentialsException)
    }
}
