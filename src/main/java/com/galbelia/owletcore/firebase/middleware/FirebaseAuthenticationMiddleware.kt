/*
 * Redux-style middleware that forwards every action and then answers the two auth-check actions by
 * inspecting the current Firebase user. `dispatch` resolves the FirebaseApp from the mapped core
 * state. It sends `DidSignOut` at once when there is no app or user. Otherwise it hands off to one
 * of four helpers, chosen by check kind and email verification. Each helper does its slow work in
 * a coroutine on the IO dispatcher, such as loading claims or probing account data under a
 * timeout. It then switches to the main dispatcher to pass follow-up actions to `next`. Verified
 * users get an optional `ClaimsAction.Update` and then `DidAuthenticateFirebase`; unverified users
 * get `DoesNeedVerification`.
 */
package com.galbelia.owletcore.firebase.middleware

import app.audio.AuthResult2
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.NextDispatch
import app.preferences.Store
import app.util.AuthStateLogger
import app.util.CoroutineDispatchers
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.checkAccountData
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class FirebaseAuthenticationMiddleware<S : Any>(
    private val middlewareMapper: MiddlewareMapper<S, CoreState>,
    private val claimsLoader: (() -> ClaimsLoader)? = null,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers(),
) : Middleware<S> {
    /**
     * Single scope shared by every helper launch; work starts on the IO dispatcher and each helper
     * moves to the main dispatcher before calling `next`.
     */
    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatch) {
        // The incoming action is passed on before any handling, so non-auth actions flow through
        // untouched and any follow-up action from this middleware comes after it.
        next(action)

        if (action !is AuthenticationAction) {
            return
        }

        // The app can be null here; both check branches then fall through to `DidSignOut`,
        // whatever `getFirebaseAuth` yields.
        val firebaseApp = getFirebaseApp(middlewareMapper.map(store.state))
        // Only the two check actions do work; every other authentication action is listed with an
        // empty branch.
        when (action) {
            is AuthenticationAction.CheckAuthState -> {
                val user = getFirebaseAuth(firebaseApp)?.currentUser
                // The non-null test on `firebaseApp` also smart-casts it, which the unverified
                // helper needs because it takes a non-null FirebaseApp.
                if (firebaseApp != null && user != null) {
                    if (user.isEmailVerified) {
                        // The auth instance is looked up again and passed along only for logging.
                        checkAuthStateEmailVerified(
                            store,
                            next,
                            user,
                            getFirebaseAuth(firebaseApp)
                        )
                    } else {
                        checkAuthStateEmailUnverified(store, next, user, firebaseApp)
                    }
                } else {
                    AuthStateLogger.logUnauthenticated()
                    // Unlike the other outcomes, this one is dispatched synchronously on the
                    // caller's thread.
                    next(AuthenticationAction.DidSignOut)
                }
            }
            is AuthenticationAction.CheckAuthStateFirebase -> {
                // The Firebase variant differs from the one above: its verified path has no
                // auth-state filter and its unverified path never reads the store.
                val user = getFirebaseAuth(firebaseApp)?.currentUser
                if (firebaseApp != null && user != null) {
                    if (user.isEmailVerified) {
                        checkAuthStateFirebaseEmailVerified(
                            next,
                            user,
                            getFirebaseAuth(firebaseApp)
                        )
                    } else {
                        checkAuthStateFirebaseEmailUnverified(next, user, firebaseApp)
                    }
                } else {
                    AuthStateLogger.logFirebaseUnauthenticated()
                    next(AuthenticationAction.DidSignOut)
                }
            }
            is AuthenticationAction.CreateUser -> {}
            is AuthenticationAction.DidAcknowledgeError -> {}
            is AuthenticationAction.DidAuthenticate -> {}
            is AuthenticationAction.DidAuthenticateFirebase -> {}
            is AuthenticationAction.DidCreateUser -> {}
            AuthenticationAction.DidFailAuthFirebase -> {}
            is AuthenticationAction.DidFinishSettingUpAccount -> {}
            is AuthenticationAction.DidFinishSettingUpUser -> {}
            is AuthenticationAction.DidSendPasswordReset -> {}
            AuthenticationAction.DidSignOut -> {}
            is AuthenticationAction.DoesNeedVerification -> {}
            is AuthenticationAction.SendPasswordReset -> {}
            is AuthenticationAction.SendVerificationEmail -> {}
            is AuthenticationAction.SignIn -> {}
            AuthenticationAction.SignOut -> {}
            AuthenticationAction.SignOutReady -> {}
            is AuthenticationAction.VerificationEmailFailed -> {}
        }
    }

    /**
     * Loads the user's claims and reports the Firebase authentication,
     * but only while the current auth state is one of the listed ones.
     */
    private fun checkAuthStateEmailVerified(
        store: Store<S>,
        next: NextDispatch,
        user: FirebaseUser,
        firebaseAuth: FirebaseAuth?,
    ) {
        // The auth state is read synchronously at dispatch time, before anything is launched.
        val currentState = middlewareMapper.map(store.state).authResult

        // The match is by exact runtime class via KClass equality, so a subtype of a listed class
        // would not match. For example, `Authenticated` launches the claims load, while any
        // unlisted state makes the whole check dispatch nothing at all.
        val currentAuthState = arrayOf(
            AuthResult2.DisconnectedEvent::class,
            AuthResult2.CheckingAuthState::class,
            AuthResult2.CheckingAuthStateFirebase::class,
            AuthResult2.UnauthenticatedFirebase::class,
            AuthResult2.FirebaseAuthenticated::class,
            AuthResult2.Authenticated::class,
        ).contains(currentState::class)

        if (currentAuthState) {
            coroutineScope.launch {
                // The loader factory is invoked on every check. With no factory or a null result,
                // no claims action is sent, but authentication is still reported.
                val loadedClaims = claimsLoader?.invoke()?.loadClaims(user)
                // Both dispatches happen in one main-thread block, so the claims update always
                // precedes `DidAuthenticateFirebase`.
                withContext(dispatchers.mainDispatcher) {
                    // Claims are dispatched before the authentication result.
                    if (loadedClaims != null) {
                        next(ClaimsAction.Update(loadedClaims))
                    }
                    AuthStateLogger.logAuthStateChecked(user, firebaseAuth)
                    next(AuthenticationAction.DidAuthenticateFirebase(user = user))
                }
            }
        }
    }

    private fun checkAuthStateEmailUnverified(
        store: Store<S>,
        next: NextDispatch,
        currentUser: FirebaseUser,
        firebaseApp: FirebaseApp,
    ) {
        coroutineScope.launch {
            // The account-data result feeds only the log; `DoesNeedVerification` is sent whether
            // it succeeded or failed.
            val accountDataResult = firebaseApp.hasAccountData()

            // The state is read after the suspending probe, so the log shows the state as of
            // completion, which may differ from when the check began.
            val currentAuthState = middlewareMapper.map(store.state).authResult
            AuthStateLogger.logUnverifiedEmailAuthState(
                authentication = currentAuthState,
                accountDataResult = accountDataResult,
            )

            withContext(dispatchers.mainDispatcher) {
                next(AuthenticationAction.DoesNeedVerification(currentUser))
            }
        }
    }

    private fun checkAuthStateFirebaseEmailUnverified(
        next: NextDispatch,
        currentUser: FirebaseUser,
        firebaseApp: FirebaseApp,
    ) {
        coroutineScope.launch {
            val accountDataResult = firebaseApp.hasAccountData()

            AuthStateLogger.logFirebaseUnverifiedEmail(
                accountDataResult = accountDataResult,
            )

            withContext(dispatchers.mainDispatcher) {
                next(AuthenticationAction.DoesNeedVerification(currentUser))
            }
        }
    }

    private fun checkAuthStateFirebaseEmailVerified(
        next: NextDispatch,
        user: FirebaseUser,
        firebaseAuth: FirebaseAuth?,
    ) {
        coroutineScope.launch {
            val loadedClaims = claimsLoader?.invoke()?.loadClaims(user)
            withContext(dispatchers.mainDispatcher) {
                // Here the log is written before the claims update, but claims still go out before
                // the authentication action.
                AuthStateLogger.logFirebaseAuthStateChecked(user, firebaseAuth)

                if (loadedClaims != null) {
                    next(ClaimsAction.Update(loadedClaims))
                }
                next(AuthenticationAction.DidAuthenticateFirebase(user = user))
            }
        }
    }

    /**
     * Failures are returned, not thrown. For example, when there is no signed-in user, the result
     * is a failure with "User Id is null", and callers only log it.
     */
    private suspend fun FirebaseApp?.hasAccountData(): Result<Boolean> {
        if (this == null) {
            return Result.failure(Throwable("FirebaseApp is null"))
        }
        val auth = getFirebaseAuth(this)
        val userId = auth?.currentUser?.uid
        if (auth == null || userId == null) {
            return Result.failure(Throwable("User Id is null"))
        }

        val accountId = Reference.Account(userId)
        return try {
            // If the check exceeds the timeout, `withTimeout` throws; the catch below turns that,
            // or any other error, into `Result.failure`.
            withTimeout(ACCOUNT_DATA_ACCESS_TIMEOUT) {
                checkAccountData(accountId, this@hasAccountData)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * Milliseconds, as `withTimeout` takes them, so the account probe gets two seconds.
         */
        private const val ACCOUNT_DATA_ACCESS_TIMEOUT = 2_000L
    }
}
