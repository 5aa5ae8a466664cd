/*
 * Drives Firebase sign-in, sign-up, sign-out, password reset, account setup and e-mail
 * verification from the authentication state held by a StateMapper. The manager subscribes itself
 * to the mapper when it is built, and newState reacts once to each new authResult value by
 * starting Firebase calls or coroutines on an IO-dispatched scope. Results reach the app only as
 * actions dispatched on the mapper, and those actions move authResult to the next phase. For
 * example, Connecting ends in CheckAuthStateFirebase, and FirebaseAuthenticated loads the user
 * before the e-mail check. Once fully authenticated, it loads services and monitorees and watches
 * the account node until Disconnecting tears down the jobs, the listeners and the Firebase
 * session.
 */
package com.galbelia.owletcore.firebase.managers

import app.audio.AuthResult2
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.ValueEventListener
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.removeEventListener
import com.galbelia.owletcore.firebase.toServiceNotificationsHistory
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.owletcore.firebase.objects.monitoreeType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Analytics.AppLog
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import usecases.AccountServiceUseCases
import usecases.ConfigSource
import app.result.LoadResult
import usecases.Target
import app.util.AuthStateLogger
import app.util.CoroutineDispatchers

/**
 * Generic over AppState only through mapper, while newState receives CoreState values.
 * loadedUserId and previousAuthentication are public, so outside code can change them and with
 * that change which states get handled.
 */
class FirebaseAuthenticationManager<AppState>(
    val mapper: StateMapper<CoreState, AppState>,
    private val claimsLoader: ClaimsLoader,
    private val accountUseCaseFactory: Target,
    private val serviceUseCaseFactory: AccountServiceUseCases,
    private val profileUseCaseFactory: ConfigSource,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers(),
    val owletAuth: OwletAuth
) : StateListener<CoreState> {
    /**
     * The user-load coroutine started for FirebaseAuthenticated. While it is active no second load
     * starts, and Disconnecting cancels it.
     */
    private var job: Job? = null
    /**
     * Id of the user last loaded successfully. A FirebaseAuthenticated state for the same uid
     * skips the load, and Disconnecting clears it so the next sign-in loads again.
     */
    var loadedUserId: String? = null
    /**
     * The last authResult handled by newState. An equal value arriving again is ignored, and the
     * Idle polling loop keeps running only while this is still Idle.
     */
    var previousAuthentication: AuthResult2? = null
    /**
     * All background work here runs on this IO-dispatched scope, and results are moved to the main
     * dispatcher where the code uses withContext.
     */
    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)

    init {
        // Registers this manager so newState is called with the mapper's states from construction
        // on.
        mapper.subscribe(this)
    }

    /**
     * Signs in with e-mail and password, then loads claims for the user and calls successBlock on
     * the main dispatcher. On failure it dispatches DidAcknowledgeError with the task's exception,
     * which may be null, and neither loads claims nor calls successBlock.
     */
    private suspend fun signIn(
        firebaseApp: FirebaseApp,
        email: String,
        password: String,
        successBlock: (FirebaseUser) -> Unit
    ) {
        // Bridges the callback-based Firebase task into this suspend function. The continuation
        // resumes with LoadSuccess holding the auth instance's currentUser, or with FailedResult
        // when the task fails or no current user is present after success.
        val result = suspendCoroutine<LoadResult<FirebaseUser>> { continuation ->
            getFirebaseAuth(firebaseApp)
                ?.signInWithEmailAndPassword(email, password)
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let { _ ->
                            getFirebaseAuth(firebaseApp)?.currentUser?.let {
                                val successResult = LoadResult.LoadSuccess(it)
                                continuation.resume(successResult)
                            } ?: run {
                                continuation.resume(LoadResult.FailedResult(task.exception))
                            }
                        }
                    } else {
                        continuation.resume(LoadResult.FailedResult(task.exception))
                    }
                }
        }

        // A FailedResult yields its error and any other result yields null; either way the error
        // is dispatched and the function returns early.
        val firebaseUser = (result as? LoadResult.LoadSuccess<FirebaseUser>)?.value ?: run {
            val error = (result as? LoadResult.FailedResult)?.error
            mapper.dispatch(AuthenticationAction.DidAcknowledgeError(error))
            return
        }

        // Claims loading is called before successBlock, so it is started ahead of whatever the
        // block dispatches.
        claimsLoader.loadClaims(firebaseUser)

        // The caller runs on the IO scope, so the block is moved to the main dispatcher before it
        // dispatches actions.
        withContext(dispatchers.mainDispatcher) {
            successBlock(firebaseUser)
        }
    }

    /**
     * States without a Firebase app are dropped without being recorded, so the same auth result is
     * still handled once an app is present. Each branch then starts the Firebase or load step for
     * its phase and reports back only by dispatching actions.
     */
    override fun newState(state: CoreState) {
        val appFirebase = getFirebaseApp(state) ?: return
        // Compared with ==, so an authResult equal to the last handled one does nothing, even if
        // other parts of the state changed.
        if (previousAuthentication == state.authResult) return
        previousAuthentication = state.authResult

        when (val localAuth = state.authResult) {
            is AuthResult2.AuthFailure, is AuthResult2.Authenticated, is AuthResult2.DisconnectedEvent -> {
                // These outcomes are recorded as handled but start no work here.
                return
            }

            is AuthResult2.PasswordReset -> {
                // DidSendPasswordReset follows only a completed send; a failed send is reported.
                getFirebaseAuth(appFirebase)?.sendPasswordResetEmail(localAuth.email)
                    ?.addOnSuccessListener {
                        mapper.dispatch(AuthenticationAction.DidSendPasswordReset(localAuth.email))
                    }
                    ?.addOnFailureListener { mapper.dispatch(AuthenticationAction.DidAcknowledgeError(it)) }
            }

            is AuthResult2.FirebaseAuthenticated -> {
                // Without a current Firebase user only a warning is logged. Because
                // previousAuthentication is already set, the same state is not retried.
                val user = getFirebaseAuth(appFirebase)?.currentUser ?: run {
                    AppLog.warning("FirebaseUser is null for FirebaseAuthenticated", hashMapOf())
                    return
                }
                // The user is loaded only when this uid differs from the last loaded one and no
                // load is running. A second FirebaseAuthenticated for an already loaded uid goes
                // straight to the e-mail check in the else branch, as does any uid while a load is
                // still active.
                if (user.uid != loadedUserId && job?.isActive != true) {
                    job = coroutineScope.launch {
                        val loadResponse =
                            accountUseCaseFactory.loadUser(user.uid).await()
                        // On the main dispatcher, success records the loaded id, publishes the
                        // user and continues with the e-mail check. Any other result dispatches
                        // DidAcknowledgeError with no error.
                        withContext(dispatchers.mainDispatcher) {
                            if (loadResponse is LoadResult.LoadSuccess) {
                                loadedUserId = loadResponse.value.id
                                mapper.dispatch(UserAction.UpdateUser(loadResponse.value))
                                handleEmailVerifiedCheck(user)
                                return@withContext
                            } else {
                                mapper.dispatch(AuthenticationAction.DidAcknowledgeError(null))
                                return@withContext
                            }
                        }
                    }
                } else {
                    handleEmailVerifiedCheck(user)
                }
                return
            }

            is AuthResult2.Connecting -> {
                // Sign-in runs on the IO scope; failures are dispatched inside signIn, so nothing
                // more is done here.
                coroutineScope.launch {
                    signIn(
                        appFirebase,
                        localAuth.email,
                        localAuth.password,
                        // The signed-in user is checked as at start-up: verified, it becomes
                        // FirebaseAuthenticated, which loads the user before the e-mail check.
                        successBlock = { mapper.dispatch(AuthenticationAction.CheckAuthStateFirebase) }
                    )
                }
            }

            is AuthResult2.Disconnecting -> {
                // Tear-down runs in this order: pending user and service loads are cancelled,
                // loadedUserId is cleared so the next sign-in reloads the user, and the account
                // watcher is detached. Only then is Firebase signed out and the cleared user and
                // DidSignOut dispatched.
                job?.cancel()
                authenticatedLoadJob?.cancel()
                loadedUserId = null
                watchedAccount?.let { removeEventListener(it, appFirebase) }
                watchedAccount = null
                getFirebaseAuth(appFirebase)?.signOut()
                mapper.dispatch(UserAction.UpdateUser(null))
                mapper.dispatch(AuthenticationAction.DidSignOut)
            }

            is AuthResult2.CreatingAccount -> {
                // Creates the account through the account use case, then signs in with the same
                // credentials. A failed or ignored creation becomes DidAcknowledgeError, with an
                // ignored result's reason wrapped in an Exception.
                coroutineScope.launch {
                    val loadResult =
                        accountUseCaseFactory.createAccount(localAuth.email, localAuth.password).await()

                    when (loadResult) {
                        is LoadResult.LoadSuccess -> {
                            signIn(
                                appFirebase,
                                localAuth.email,
                                localAuth.password,
                                // The new account is set up, then sent its verification e-mail.
                                successBlock = { user -> mapper.dispatch(AuthenticationAction.DidCreateUser(user)) }
                            )
                        }

                        is LoadResult.FailedResult -> {
                            mapper.dispatch(AuthenticationAction.DidAcknowledgeError(loadResult.error))
                        }

                        is LoadResult.IgnoredResult -> {
                            mapper.dispatch(AuthenticationAction.DidAcknowledgeError(Exception(loadResult.reason)))
                        }
                    }
                }
            }

            is AuthResult2.AccountSetup -> {
                // With the cleoAccounts flag off, setup finishes only once the user's node holds a
                // user with a non-empty e-mail. With the flag on, setup finishes at once in the
                // else branch.
                if (!state.featureFlags.cleoAccounts.value) {

                    val reference = Reference.User(localAuth.user.uid)

                    // Stays attached across changes of the node, so setup completes when the user
                    // record appears or is filled in later, not just on the first read.
                    val userValueEventListener = object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            print(snapshot)
                            println(Reference.User::class)
                            // A missing node gives null, which keeps the listener waiting.
                            val user = (if (snapshot.exists()) {
                                if (reference::class == Reference.Monitoree::class) {
                                    val data =
                                        snapshot.getValue(Reference.Monitoree::class.java)
                                    val type = data?.monitoreeType
                                    when (type) {
                                        MonitoreeType.Child -> snapshot.getValue(Reference.Monitoree.ChildMonitoree::class.java)
                                        MonitoreeType.Mom -> snapshot.getValue(Reference.Monitoree.MomMonitoree::class.java)
                                        null -> null
                                    }
                                } else if (reference::class == Reference.User::class) {
                                    // If the record can't be mapped to Reference.User, the error
                                    // is logged and the user is built field by field instead.
                                    try {
                                        snapshot.getValue(Reference.User::class.java)
                                    } catch (e: DatabaseException) {
                                        AppLog.error(
                                            "Firebase Database onDataChange error",
                                            hashMapOf<String, String>(
                                                "error" to (e.message
                                                    ?: ""), "referenceType" to "Reference.User"
                                            )
                                        )

                                        // Manually parse the snapshot
                                        val user = Reference.User(
                                            email = snapshot.child("email").value as? String ?: "",
                                            firstName = snapshot.child("firstName").value as? String
                                                ?: "",
                                            lastName = snapshot.child("lastName").value as? String
                                                ?: "",
                                            phone = snapshot.child("phone").value as? String
                                                ?: "",
                                            country = snapshot.child("country").value as? String
                                                ?: "",
                                            state = snapshot.child("state").value as? String
                                                ?: "",
                                            city = snapshot.child("city").value as? String
                                                ?: "",
                                            zip = snapshot.child("zip").value as? String
                                                ?: "",
                                            birthdate = snapshot.child("birthdate").value as? Double
                                        )
                                        // Each text field that is missing or not a String becomes
                                        // an empty string, and birthdate becomes null unless it is
                                        // a Double. A record without an e-mail is therefore parsed
                                        // but does not finish setup.
                                        user
                                    }
                                } else {
                                    snapshot.getValue(Reference.User::class.java)
                                }
                            } else {
                                null
                            }) as Reference.User?

                            // The snapshot key is the id of the loaded reference
                            when (val ref: Reference? = user) {
                                is Reference.Monitoree -> {
                                    ref.id = snapshot.key!!
                                }

                                is Reference.User -> {
                                    ref.id = snapshot.key!!
                                }

                                is Reference.Account -> {
                                    ref.id = snapshot.key!!
                                }

                                is Reference.Device -> {
                                    ref.id = snapshot.key!!
                                }

                                is Reference.Service -> {
                                    ref.id = snapshot.key!!
                                }

                                is Reference.NotificationsHistory -> {
                                    ref.id = snapshot.key!!
                                    // A notifications history also gets its per-service entries
                                    // parsed from the same snapshot.
                                    ref.serviceNotificationsHistory = snapshot.toServiceNotificationsHistory()
                                }

                                else -> Unit

                            }

                            // An empty e-mail, as from the manual parse of an incomplete record,
                            // keeps waiting for a later change.
                            if (user != null && user.email != "") {
                                mapper.dispatch(
                                    AuthenticationAction.DidFinishSettingUpAccount(
                                        localAuth.user
                                    )
                                )
                                // The listener is detached after the first complete user, so later
                                // edits of the node don't finish setup again.
                                removeEventListener(reference, appFirebase)
                            }
                        }

                        // A cancelled read is only printed and no action is dispatched, so setup
                        // stays pending.
                        override fun onCancelled(error: DatabaseError) {
                            error.toException().printStackTrace()
                        }
                    }
                    // Kept on the reference, which is the object that removeEventListener is later
                    // given for this node.
                    reference.valueEventListener = userValueEventListener
                    getDatabaseReference(
                        reference,
                        appFirebase
                    )?.addValueEventListener(reference.valueEventListener!!)
                } else {
                    mapper.dispatch(AuthenticationAction.DidFinishSettingUpAccount(localAuth.user))
                }


            }

            is AuthResult2.EmailVerification -> {
                // A verified user goes on to load services and monitorees. An unverified one is
                // sent a verification e-mail, and the send result picks DoesNeedVerification or
                // VerificationEmailFailed, both carrying this user.
                when (localAuth.user.isEmailVerified) {
                    true -> handleFullyAuthenticated(localAuth.user)

                    false -> localAuth.user.run {
                        sendEmailVerification().addOnCompleteListener {
                            if (it.isSuccessful) {
                                mapper.dispatch(AuthenticationAction.DoesNeedVerification(user = this))
                            } else {
                                AppLog.error(
                                    "Failed To Send Email Verification",
                                    hashMapOf(
                                        "error" to (it.exception?.stackTraceToString() ?: "")
                                    )
                                )
                                mapper.dispatch(
                                    AuthenticationAction.VerificationEmailFailed(
                                        user = this
                                    )
                                )
                            }
                        }
                    }
                }
            }

            is AuthResult2.Idle -> {
                // Declared before it is assigned so the listener's own lambda can refer to it and
                // remove itself.
                var strongRefHoldingAuthListener: FirebaseAuth.AuthStateListener? = null
                strongRefHoldingAuthListener =
                    FirebaseAuth.AuthStateListener { fireBaseAuth ->
                        fireBaseAuth.currentUser?.let {
                            // With a signed-in user, a coroutine reloads the user every
                            // EMAIL_VERIFICATION_CHECK_INTERVAL until the user is verified or
                            // authResult leaves Idle.
                            coroutineScope.launch {
                                // Poll until the user's email has been verified
                                while (isActive && previousAuthentication is AuthResult2.Idle) {
                                    // A null reloaded user is logged, and the loop tries again
                                    // after the delay.
                                    owletAuth.reload(appFirebase) { user ->
                                        if (user == null) {
                                            AuthStateLogger.logReloadedUserNull()
                                            return@reload
                                        }
                                        if (user.isEmailVerified) {
                                            // Once the user is verified, the polling coroutine is
                                            // cancelled, the full load starts with the listener's
                                            // current user, and the listener removes itself so no
                                            // second poll begins.
                                            cancel()
                                            handleFullyAuthenticated(it)
                                            fireBaseAuth.removeAuthStateListener(strongRefHoldingAuthListener!!)
                                        }
                                    }
                                    // Waits 2000 ms between reloads; because delay is cancellable,
                                    // the cancel above also ends the loop here.
                                    delay(EMAIL_VERIFICATION_CHECK_INTERVAL)
                                }
                            }
                        } ?: run {
                            // With no signed-in user, the listener removes itself and sign-out is
                            // reported.
                            fireBaseAuth.removeAuthStateListener(strongRefHoldingAuthListener!!)
                            mapper.dispatch(
                                AuthenticationAction.DidSignOut
                            )
                        }
                    }

                // Any listener from an earlier Idle state is removed first, so repeated Idle
                // states keep one listener attached.
                idleAuthListener?.let { getFirebaseAuth(appFirebase)?.removeAuthStateListener(it) }
                idleAuthListener = strongRefHoldingAuthListener
                // Firebase calls a newly added AuthStateListener right away with the current
                // state, so polling or sign-out starts without waiting for a change.
                getFirebaseAuth(appFirebase)!!.addAuthStateListener(
                    strongRefHoldingAuthListener
                )
            }

            is AuthResult2.CheckingAuthState -> Unit
            is AuthResult2.CheckingAuthStateFirebase -> Unit
            is AuthResult2.CheckingFirebaseAuthenication -> Unit
            is AuthResult2.Unauthenticated -> Unit
            is AuthResult2.UnauthenticatedFirebase -> Unit
            is AuthResult2.Loading -> Unit
            is AuthResult2.ConnectedEvent -> Unit
            // The remaining phases need no Firebase work here.
            AuthResult2.Initial -> Unit
        }

        return
    }

    /**
     * Loads services and then monitorees for the user, one after the other. Only when both succeed
     * is DidAuthenticate dispatched and the account watched; otherwise DidAcknowledgeError is
     * dispatched with no error. The job is stored so Disconnecting can cancel it.
     */
    internal fun handleFullyAuthenticated(firebaseUser: FirebaseUser) {
        authenticatedLoadJob = coroutineScope.launch {
            val serviceResult =
                serviceUseCaseFactory.loadServices(firebaseUser.uid).await()
            val configResult =
                profileUseCaseFactory.loadMonitorees(firebaseUser.uid).await()
            when {
                serviceResult is LoadResult.LoadSuccess && configResult is LoadResult.LoadSuccess -> {
                    mapper.dispatch(
                        AuthenticationAction.DidAuthenticate(
                            firebaseUser
                        )
                    )
                    // Watching starts after DidAuthenticate, and watchAccount skips the call when
                    // this uid is already watched.
                    watchAccount(firebaseUser.uid)
                }

                else -> {
                    mapper.dispatch(AuthenticationAction.DidAcknowledgeError(null))
                }
            }
        }
    }


    /** The signed-in account's node, watched until sign-out. */
    private var watchedAccount: Reference.Account? = null

    /** The services and monitorees load started by handleFullyAuthenticated. */
    private var authenticatedLoadJob: Job? = null

    /** The auth listener attached for the Idle state. */
    private var idleAuthListener: FirebaseAuth.AuthStateListener? = null

    /**
     * Each change of the account's node (a device registered during the session adds a service
     * key) loads its services and devices again.
     */
    private fun watchAccount(uid: String) {
        // Needs the Firebase app from the mapper's current state; without one nothing is watched.
        val firebaseApp = getFirebaseApp(mapper.state) ?: return
        // Repeated authentication of the same uid keeps the existing listener rather than adding
        // another.
        if (watchedAccount?.id == uid) return
        watchedAccount = Reference.Account(uid).apply {
            valueEventListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each change, and the first read that Firebase delivers when the listener is
                    // added, reloads the services; the load's result is not used here.
                    coroutineScope.launch { serviceUseCaseFactory.loadServices(uid).await() }
                }

                // Cancelled reads are ignored.
                override fun onCancelled(error: DatabaseError) = Unit
            }
            getDatabaseReference(this, firebaseApp)?.addValueEventListener(valueEventListener!!)
        }
    }

    /**
     * Shared by the already-loaded and freshly loaded paths of FirebaseAuthenticated. Verified
     * users get the full load; others get DoesNeedVerification, and no e-mail is sent here.
     */
    internal fun handleEmailVerifiedCheck(firebaseUser: FirebaseUser) {
        when (firebaseUser.isEmailVerified) {
            true -> handleFullyAuthenticated(firebaseUser)
            false -> {
                mapper.dispatch(
                    AuthenticationAction.DoesNeedVerification(user = firebaseUser)
                )
            }
        }
    }

    companion object {
        private const val EMAIL_VERIFICATION_CHECK_INTERVAL = 2000L // 2 seconds
    }
}
