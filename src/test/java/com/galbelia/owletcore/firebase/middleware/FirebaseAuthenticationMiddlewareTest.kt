/*
 * Checks how CheckAuthState sets the store's auth result from the default app's FirebaseAuth. With
 * nobody signed in, the result is a DisconnectedEvent right after the dispatch, with no waiting.
 * After a new account is created, its email is still unverified, and the result settles, after a
 * wait on the main looper, on Idle holding that user.
 */
package com.galbelia.owletcore.firebase.middleware

import app.audio.AuthResult2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.AuthenticationAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseAuthenticationMiddlewareTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so the default FirebaseApp is looked up inside a test rather than when the class is
     * constructed.
     */
    private val auth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance(
            FirebaseApp.getInstance()
        )
    }

    /**
     * Deletes only the default app, if present, so a later test can create a fresh one.
     */
    @After
    fun deleteFirebaseApp() = FirebaseApp.getApps(context)
        .filter { it.name == FirebaseApp.DEFAULT_APP_NAME }.forEach { it.delete() }

    @Test
    fun checkingWithNobodySignedInSignsOut() {
        auth.signOut()

        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)

        assertTrue(GalbeLiaApp.store.state.core.authResult is AuthResult2.DisconnectedEvent)
    }

    @Test
    fun checkingAnUnverifiedUserWaitsForVerification() {
        val user = auth.createUserWithEmailAndPassword("new@example.com", "Secret-123").result.user!!

        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)
        waitOnMainLooper { GalbeLiaApp.store.state.core.authResult is AuthResult2.Idle }

        assertEquals(AuthResult2.Idle(user), GalbeLiaApp.store.state.core.authResult)
    }
}
