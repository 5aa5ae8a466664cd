/*
 * Drives the app-wide store with authentication actions under Robolectric and reads back
 * core.authResult after each dispatch. One test walks sign-in from Initial through Connecting and
 * Idle to Authenticated for a Firebase user it creates. The other covers errors, sign-out and a
 * repeated DidSignOut. The default FirebaseApp is deleted after every test.
 */
package com.galbelia.owletcore.core

import app.audio.AuthResult2
import com.galbelia.galbelia.CurrentUserIdProvider
import com.galbelia.galbelia.GalbeLiaApp
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthenticationActionTest {
    /**
     * These getters reread GalbeLiaApp.store and its state on every access, so each assertion sees
     * the state after the latest dispatch.
     */
    private val store get() = GalbeLiaApp.store
    private val authResult get() = store.state.core.authResult

    /**
     * Reads result without waiting, which only works if the create task is already complete.
     */
    private fun newUser() = FirebaseAuth.getInstance(
        FirebaseApp.getInstance()
    ).createUserWithEmailAndPassword("ann@example.com", "Secret-123").result.user!!

    @After
    fun deleteFirebaseApp() = FirebaseApp.getApps(RuntimeEnvironment.getApplication())
        .filter { it.name == FirebaseApp.DEFAULT_APP_NAME }.forEach { it.delete() }

    @Test
    fun signInRunsThroughVerificationToAuthenticated() {
        val user = newUser()
        assertSame(AuthResult2.Initial, authResult)

        store.dispatch(AuthenticationAction.SignIn("ann@example.com", "Secret-123"))
        assertEquals(AuthResult2.Connecting("ann@example.com", "Secret-123"), authResult)
        store.dispatch(AuthenticationAction.DoesNeedVerification(user))
        assertEquals(AuthResult2.Idle(user), authResult)
        store.dispatch(AuthenticationAction.DidAuthenticate(user))
        assertEquals(user.uid, (authResult as AuthResult2.Authenticated).user.uid)
        // The signed-in uid is also what CurrentUserIdProvider now returns.
        assertEquals(user.uid, CurrentUserIdProvider())
    }

    @Test
    fun errorsAndSignOutsAreReported() {
        val error = IllegalStateException("offline")
        store.dispatch(AuthenticationAction.DidAcknowledgeError(error))
        assertEquals(AuthResult2.AuthFailure(error), authResult)

        // the auth manager signs out of Firebase as soon as the state is Disconnecting
        store.dispatch(AuthenticationAction.SignOut)
        assertTrue(authResult is AuthResult2.DisconnectedEvent)
        store.dispatch(AuthenticationAction.DidSignOut)
        val first = authResult
        store.dispatch(AuthenticationAction.DidSignOut)
        assertTrue(first is AuthResult2.DisconnectedEvent)
        // A second DidSignOut yields a new DisconnectedEvent that is not equal to the first.
        assertNotEquals(first, authResult)

        store.dispatch(AuthenticationAction.SignOutReady)
        // After SignOutReady, the state still has the same class as that event.
        assertSame(first.javaClass, authResult.javaClass)
    }
}
