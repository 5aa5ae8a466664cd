/*
 * Keeps an Ayla cloud session in step with the app's Firebase sign-in state. The controller
 * subscribes to core state. Each new state first checks whether the Firebase result changed, and
 * on sign-in it dispatches a token-minify action. Then, if feature flags enable the current Ayla
 * environment, it reacts to the Ayla authentication state held in the sock mapper. That state
 * picks the next step: fetch a fresh Firebase ID token, exchange it for a minified token with
 * retries chosen by status code, start a cached session, or register with the session manager and
 * create the device listener. These callbacks share mutable flags and a replaceable coroutine
 * scope, and construction sets up the SDK before the state subscription is launched.
 */
package app.auth

import android.content.Context
import app.audio.AuthResult2
import app.audio.DeviceInfo
import app.audio.AylaTargetEnvironment
import app.ayla.state.SignInResult
import app.ayla.state.Authentication
import app.ayla.state.AylaAuthState
import app.ayla.state.DeviceProperty
import app.logging.SockConnectionListener
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import app.sensor.SockState
import app.util.CoroutineDispatchers
import app.util.ScopeUtil
import app.util.exhaustive
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaLog
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSessionManager
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.aylanetworks.aylasdk.auth.AylaAuthorization
import com.aylanetworks.aylasdk.error.AylaError
import com.aylanetworks.aylasdk.util.ServiceUrls
import com.aylanetworks.aylasdk.util.ServiceUrls.CloudService
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Analytics

/**
 * Reads inputs from coreMapper and reports progress by dispatching actions to sockMapper, whose
 * aylaState it also reads back. Both mappers share the StateImplementation type parameter.
 */
internal class AylaSessionController<StateImplementation>(
    private val appContext: Context,
    private val dispatchers: CoroutineDispatchers,
    val coreMapper: StateMapper<CoreState, StateImplementation>,
    val sockMapper: StateMapper<SockState, StateImplementation>,
    private val configProvider: () -> AuthConfig,
    private val vitalsLogger: SockConnectionListener,
) : StateListener<CoreState>, AylaSessionManager.SessionManagerListener {


    /**
     * Set by createSession or by a successful minified login. It is null until one of those runs,
     * so getAylaSessionManager returns null before then.
     */
    private var sessionHandle: AylaSessionHandle? = null
    /**
     * Created in startDeviceManager. newState stops its polling and drops it when the current
     * environment's feature flag is off.
     */
    private var deviceSession: DeviceManagerListener<StateImplementation>? = null
    /**
     * Once true, startDeviceManager does nothing, so the controller is added as a session manager
     * listener at most once.
     */
    private var listenerRegistered = false
    /**
     * Set when an ID token request starts. It stays set after a successful fetch and is cleared
     * only by a failed fetch or by retryMinifiedLogin's callbacks, so overlapping requests are
     * dropped.
     */
    private var tokenRequestPending = false
    private var unauthorized = false
    /**
     * Holds the delayed retries from retryMinifiedLogin and scheduleCallback. It is cancelled on
     * disconnect and replaced on each new Authenticated result.
     */
    private var scope = CoroutineScope(dispatchers.ioDispatcher)
    /**
     * Starts as Idle, so an initial Idle authentication state counts as a repeat and is ignored by
     * handleAuthState.
     */
    private var lastAuthState: AylaAuthState = AylaAuthState.Idle()
    /**
     * Starts as DisconnectedEvent, so the first core state carrying any other result counts as a
     * change.
     */
    private var lastFirebaseAuth: AuthResult2 = AuthResult2.DisconnectedEvent()

    /**
     * initializeAyla runs first, during construction, and calls configProvider. The subscription
     * is launched afterwards on the main dispatcher, so newState callbacks can only begin once
     * that launch runs.
     */
    init {
        initializeAyla(appContext)
        GlobalScope.launch(Dispatchers.Main) { coreMapper.subscribe(this@AylaSessionController) }
    }

    /**
     * Requests an ID token from the signed-in Firebase user and reports the outcome to sockMapper
     * as a success or failure action. A second call made while a request is pending returns at
     * once.
     */
    private fun requestMinifiedToken(authenticated: AuthResult2.Authenticated) {
        if (tokenRequestPending) return
        tokenRequestPending = true
        GlobalScope.launch {
            // Passing true forces a refreshed token rather than a cached one.
            val tokenTask = authenticated.user.getIdToken(true)
            tokenTask.addOnSuccessListener { result ->
                val token = result.token
                // A null or empty token is reported as a failure and clears the pending flag, just
                // as a failed task does.
                if (token.isNullOrEmpty()) {
                    val e = Exception("Token returned null")
                    sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseTokenFailure(e))
                    tokenRequestPending = false
                } else {
                    // The pending flag stays set here; retryMinifiedLogin clears it once the
                    // exchange succeeds or fails.
                    sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseTokenSuccess(token))
                }
            }.addOnFailureListener { exception ->
                sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseTokenFailure(exception))
                tokenRequestPending = false
            }
        }
    }

    /**
     * Exchanges the Firebase token for a minified token in the configured Ayla environment. On
     * success it logs in through a new session handle backed by FirebaseSessionProvider. On
     * failure it picks a branch by HTTP status. The retry value goes to ScopeUtil.launchAfter, and
     * the value that helper passes to its block becomes the next call's retry.
     */
    private fun retryMinifiedLogin(
        firebaseToken: String,
        authResult: AuthResult2.Authenticated,
        retry: Int,
    ) {
        FirebaseTokenMinifier.minifyToken(
            firebaseToken,
            coreMapper.state.configuration.aylaEnvironment,
            onSuccess = { minified ->
                val provider = FirebaseSessionProvider(appContext, coreMapper)
                val aylaSession = AylaSessionHandle(provider)
                sessionHandle = aylaSession
                aylaSession.login(minified)
                tokenRequestPending = false
            },
            onFailure = { _: SignInResult, statusCode: Int ->
                tokenRequestPending = false
                when (statusCode) {
                    401 -> {
                        // Request a new token once; a second 401 ends the attempts
                        ScopeUtil.launchAfter(scope, retry) {
                            // `unauthorized` is set here and cleared on the next Authenticated
                            // event. Until then, every later 401 only logs.
                            if (!unauthorized) {
                                // Sends the same action that onFirebaseAuthChanged dispatches, so
                                // the flow starts again from a fresh Firebase token rather than
                                // reusing this one.
                                sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(authResult.user))
                                unauthorized = true
                            } else {
                                Analytics.AppLog.warning(
                                    "Ayla Minified Token Failed with 401, stop trying",
                                    hashMapOf(),
                                )
                            }
                        }
                    }

                    // A timeout logs the current retry count, then retries the exchange with the
                    // same Firebase token.
                    408 -> {
                        ScopeUtil.launchAfter(scope, retry) {
                            Analytics.AppLog.warning(
                                "Ayla Minified Token Failed with 408",
                                hashMapOf("retry" to retry),
                            )
                            retryMinifiedLogin(firebaseToken, authResult, it)
                        }
                    }

                    // Retries the same Firebase token without logging.
                    422 -> {
                        ScopeUtil.launchAfter(scope, retry) {
                            retryMinifiedLogin(firebaseToken, authResult, it)
                        }
                    }

                    // A 429 waits a fixed minute and restarts with retry 0. This runs in
                    // `scope`, so scope.cancel() on re-authentication or disconnect stops it.
                    429 -> {
                        scheduleCallback { retryMinifiedLogin(firebaseToken, authResult, 0) }
                    }

                    in 400..499 -> return@minifyToken

                    in 500..599 -> {
                        // Branches are checked in order, so 401, 408, 422 and 429 are handled
                        // above, and any other 4xx code such as 403 returns without a retry. This
                        // branch retries 5xx codes. Codes outside 400..599 match no branch, so the
                        // attempts end.
                        ScopeUtil.launchAfter(scope, retry) {
                            retryMinifiedLogin(firebaseToken, authResult, it)
                        }
                    }
                }
            },
        )
    }

    /**
     * Starts a session from CachedSessionProvider instead of a fresh token; reached when the Ayla
     * state is SessionPending.
     */
    private fun createSession() {
        val sessionProvider =
            CachedSessionProvider(appContext = appContext, coreMapper = coreMapper)
        val session = AylaSessionHandle(sessionProvider)
        sessionHandle = session
        session.start()
    }

    /**
     * Acts only when the Ayla state differs from the last one handled. For example, two
     * consecutive Ready states start the device manager once, and the second returns early.
     * Failed, Unknown and Idle are recorded but trigger nothing.
     */
    private fun handleAuthState(authResult: AuthResult2.Authenticated, ayla: Authentication) {
        if (ayla.state == lastAuthState) return
        lastAuthState = ayla.state
        when (val currentState = ayla.state) {
            is AylaAuthState.Ready -> startDeviceManager(ayla)
            is AylaAuthState.NeedsToken -> requestMinifiedToken(authResult)
            is AylaAuthState.TokenPending -> retryMinifiedLogin(currentState.token, authResult, 0)
            is AylaAuthState.SessionPending -> createSession()
            is AylaAuthState.Failed -> Unit
            is AylaAuthState.Unknown -> Unit
            is AylaAuthState.Idle -> Unit
        }
    }

    /**
     * Reacts only to changes in the Firebase result. A new Authenticated result restarts the
     * minify flow, and a disconnect cancels pending retries.
     */
    private fun onFirebaseAuthChanged(firebaseAuth: AuthResult2) {
        val currentState = sockMapper.state.aylaState.authentication.state
        if (firebaseAuth != lastFirebaseAuth) {
            // The result is recorded before the TokenPending check. An Authenticated result that
            // arrives while a token is pending is therefore treated as seen, and it will not
            // restart the flow later.
            lastFirebaseAuth = firebaseAuth
            when (firebaseAuth) {
                is AuthResult2.Authenticated -> {
                    if (currentState is AylaAuthState.TokenPending) {
                        return
                    }
                    // Cancelling the old scope first drops delayed retries from the previous
                    // sign-in. The fresh scope and the cleared 401 flag then let the new attempt
                    // retry on its own.
                    scope.cancel()
                    scope = CoroutineScope(dispatchers.ioDispatcher)
                    unauthorized = false
                    sockMapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(firebaseAuth.user))
                }
                // The remaining states need no handling here
                is AuthResult2.AuthFailure -> Unit
                is AuthResult2.CheckingAuthState -> Unit
                is AuthResult2.CheckingAuthStateFirebase -> Unit
                is AuthResult2.Unauthenticated -> Unit
                is AuthResult2.FirebaseAuthenticated -> Unit
                is AuthResult2.Idle -> Unit
                is AuthResult2.PasswordReset -> Unit
                is AuthResult2.UnauthenticatedFirebase -> Unit
                is AuthResult2.DisconnectedEvent -> scope.cancel()
                else -> Unit
            }.exhaustive
        }
    }

    /**
     * Needs three conditions: a session manager from sessionHandle, a Ready state and no earlier
     * registration. If any is missing it does nothing, and a later Ready state is deduplicated by
     * handleAuthState.
     */
    private fun startDeviceManager(ayla: Authentication) {
        val manager = getAylaSessionManager()
        if (manager != null && ayla.state == AylaAuthState.Ready() && !listenerRegistered) {
            listenerRegistered = true
            manager.addListener(this)
            deviceSession =
                DeviceManagerListener(
                    sockMapper = sockMapper,
                    coreMapper = coreMapper,
                    deviceManager = manager.deviceManager,
                    realTimeVitalsMomentLogger = vitalsLogger,
                )
        }
    }

    /**
     * Finds the first Firebase database device whose dsn matches the SDK device and returns its
     * managed property names. The result is null when no entry matches or when the entry's info is
     * not SockDeviceInfo.
     */
    private fun resolveDeviceInfo(device: AylaDevice): Array<String>? {
        val deviceMap = coreMapper.state.firebaseDatabase.devices
        val filteredEntries =
            deviceMap.entries.filter { it.value.dsn == device.dsn }
        return (filteredEntries.firstOrNull()?.value?.info as? DeviceInfo.SockDeviceInfo)?.managedPropertyNames(
            DeviceProperty.requiredTokens.toTypedArray(),
            DeviceProperty.notRequired.toTypedArray(),
            null,
        )
    }

    /**
     * Firebase changes are handled on every state, even when the environment is disabled. Only
     * Ayla session handling depends on the feature flags.
     */
    override fun newState(state: CoreState) {
        onFirebaseAuthChanged(state.authResult)
        // For example, with environment FIELD and aylaFieldEnabled false, polling stops, the
        // device listener is dropped and no authentication step runs.
        if (!state.featureFlags.aylaFieldEnabled.value && state.configuration.aylaEnvironment == AylaTargetEnvironment.FIELD) {
            deviceSession?.stopPolling()
            deviceSession = null
            return
        }

        if (!state.featureFlags.aylaDevEnabled.value && state.configuration.aylaEnvironment == AylaTargetEnvironment.DEV) {
            deviceSession?.stopPolling()
            deviceSession = null
            return
        }

        // Only an Authenticated result drives the Ayla steps, using the current authentication
        // state read from sockMapper.
        val authenticatedAuth = state.authResult as? AuthResult2.Authenticated
        authenticatedAuth?.let { handleAuthState(it, sockMapper.state.aylaState.authentication) }
    }

    /**
     * Overrides the Ayla cloud service endpoints for the given service type and location.
     */
    companion object ServiceEndpoints {
        /**
         * Sets seven cloud service overrides per case. USA with Field uses the field hosts, USA
         * with any other type uses the dev hosts, and Europe with Field uses the EU field hosts.
         * Europe with other types, and any other location, leave the SDK's defaults untouched.
         */
        fun applyServiceUrls(
            serviceType: AylaSystemSettings.ServiceType,
            location: AylaSystemSettings.ServiceLocation,
        ) {
            when (location) {
                AylaSystemSettings.ServiceLocation.USA ->
                    when (serviceType) {
                        AylaSystemSettings.ServiceType.Field -> {
                            ServiceUrls.setServiceURLOverride(
                                CloudService.User,
                                "https://user-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Log,
                                "https://log-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Metrics,
                                "https://metric-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Device,
                                "https://ads-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Datastream,
                                "https://mstream-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.mdssSubscription,
                                "https://mdss-field-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Rules,
                                "https://rulesservice-field-1a2039d9.aylanetworks.com/",
                            )
                        }

                        else -> {
                            ServiceUrls.setServiceURLOverride(
                                CloudService.User,
                                "https://user-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Log,
                                "https://log-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Metrics,
                                "https://metric-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Device,
                                "https://ads-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Datastream,
                                "https://mstream-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.mdssSubscription,
                                "https://mdss-dev-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Rules,
                                "https://rulesservice-dev-1a2039d9.aylanetworks.com/",
                            )
                        }
                    }

                AylaSystemSettings.ServiceLocation.Europe ->
                    when (serviceType) {
                        AylaSystemSettings.ServiceType.Field -> {
                            ServiceUrls.setServiceURLOverride(
                                CloudService.User,
                                "https://user-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Log,
                                "https://log-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Metrics,
                                "https://metric-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Device,
                                "https://ads-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Datastream,
                                "https://mstream-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.mdssSubscription,
                                "https://mdss-field-eu-1a2039d9.aylanetworks.com/",
                            )
                            ServiceUrls.setServiceURLOverride(
                                CloudService.Rules,
                                "https://rulesservice-field-eu-1a2039d9.aylanetworks.com/",
                            )
                        }

                        else -> {}
                    }

                else -> {}
            }
        }
    }

    /**
     * Builds SDK settings and lets the AuthConfig fill them in. The service URL overrides are
     * applied after AylaNetworks.initialize, using the type and location as the config left them.
     */
    fun initializeAyla(context: Context) {
        val settings =
            AylaSystemSettings().apply {
                this.context = context
            }
        configProvider().applyTo(settings)
        // The SDK calls this lambda per device, so device info is looked up against coreMapper's
        // state at call time rather than at startup.
        settings.deviceDetailProvider =
            AylaSystemSettings.DeviceDetailProvider { device -> resolveDeviceInfo(device) }
        settings.allowDSS = false //disable DSS use
        AylaNetworks.initialize(settings)
        AylaLog.setConsoleLogLevel(AylaLog.LogLevel.Debug)
        ServiceEndpoints.applyServiceUrls(settings.serviceType, settings.serviceLocation)
    }

    /**
     * Returns null until a session handle exists.
     */
    private fun getAylaSessionManager(): AylaSessionManager? = sessionHandle?.sessionManager()

    // Runs the callback after one minute
    private fun scheduleCallback(callback: () -> Unit) {
        val options = 60_000L
        scope.launch {
            delay(options)
            callback()
        }
    }

    override fun authorizationRefreshed(
        sessionName: String?,
        authorization: AylaAuthorization?,
    ) {}

    /**
     * Logs only when the close carries an error; a close without an error is ignored.
     */
    override fun sessionClosed(sessionName: String?, error: AylaError?) {
        error?.let {
            Analytics.AppLog.error(
                "Ayla Session Closed",
                hashMapOf("sessionName" to sessionName.toString(), "message" to it.localizedMessage),
            )
        }
    }
}
