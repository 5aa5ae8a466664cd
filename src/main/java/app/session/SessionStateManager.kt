/*
 * Creates one AylaSessionController when the app state first shows a sock device or a Ready Ayla
 * authentication, and drops it on a sign-out event. init subscribes to the sock mapper. Each
 * newState then checks sign-out, the device list and the auth state, in that order. cache holds
 * the controller, and both the method that sets it and the one that clears it are synchronized on
 * this instance.
 */
package app.session

import android.content.Context
import usecases.AccountServiceUseCases
import app.audio.AuthResult2
import app.audio.DeviceInfo
import app.auth.AuthConfig
import app.auth.AylaSessionController
import app.ayla.state.Authentication
import app.ayla.state.AylaAuthState
import app.logging.SockConnectionListener
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import app.sensor.SockFeatureFlagState
import app.sensor.SockState
import app.state.StateAggregator
import app.util.CoroutineDispatchers
import com.aylanetworks.aylasdk.AylaNetworks
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.Reference
import logging.Analytics

@Suppress("MemberVisibilityCanBePrivate", "unused")
internal class SessionStateManager<StateImplementation>(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
    private val sockMapper: StateMapper<SockState, StateImplementation>,
    private val coreMapper: StateMapper<CoreState, StateImplementation>,
    private val serviceUseCaseFactory: AccountServiceUseCases,
    private val realTimeVitalsMomentLogger: SockConnectionListener,
    private val aylaConfigurationProvider: () -> AuthConfig
) : StateListener<SockState> {

    /**
     * Stays null until createCache succeeds and is reset to null on DisconnectedEvent. Both
     * handlers skip all work while it is set.
     */
    private var cache: AylaSessionController<StateImplementation>? = null

    companion object {
        /**
         * Read from AylaNetworks each time it is accessed.
         */
        val sdkVersion: String
            get() = AylaNetworks.getVersion()
    }

    private val stateStore =
        StateAggregator(sockMapper, coreMapper, serviceUseCaseFactory)

    init {
        // Registering here makes newState receive every sock state. The feature flag subscription
        // is then dispatched through the same mapper.
        sockMapper.subscribe(this)

        sockMapper.dispatch(
            FeatureFlagAction.Subscribe(SockFeatureFlagState.flags)
        )
    }

    // Store updates reach newState on the threads that dispatch them: one builds the controller at a time.
    @Synchronized
    private fun createCache() {
        // Keeps an existing controller, so repeated triggers never build a second one. The config
        // provider throws for an environment pairing it doesn't support (none is chosen before the
        // region is): no controller then, and the next state tries again.
        cache = cache ?: try {
            AylaSessionController(
                appContext = context,
                dispatchers = dispatchers,
                coreMapper = coreMapper,
                sockMapper = sockMapper,
                configProvider = aylaConfigurationProvider,
                vitalsLogger = realTimeVitalsMomentLogger
            )
        } catch (e: Exception) {
            Analytics.AppLog.warning("Ayla session not started", hashMapOf("reason" to e.message.orEmpty()))
            null
        }
    }

    private fun handleAuthState(authentication: Authentication) {
        if (cache != null) {
            return
        }
        // Only Ready builds the controller; every other auth state leaves cache null, so a later
        // state can try again.
        when (authentication.state) {
            is AylaAuthState.Ready -> {
                createCache()
            }

            is AylaAuthState.NeedsToken, is AylaAuthState.TokenPending, is AylaAuthState.SessionPending, is AylaAuthState.Failed -> {}
            is AylaAuthState.Unknown, is AylaAuthState.Idle -> {
            }

        }
    }

    private fun handleDevices(devices: HashMap<String, Reference.Device>) {
        if (cache != null) {
            return
        }
        // Needs at least one device whose info is SockDeviceInfo; an empty map builds nothing.
        if (devices.values.any { it.info is DeviceInfo.SockDeviceInfo }) {
            createCache()
        }
    }

    override fun newState(state: SockState) {
        // Sign-out runs first. If authResult is still DisconnectedEvent while a sock device
        // remains in the map, the same call clears the controller and then builds a new one.
        handleSignOut(coreMapper.state.authResult)

        handleDevices(coreMapper.state.firebaseDatabase.devices)

        handleAuthState(state.aylaState.authentication)
    }

    /**
     * Synchronized with createCache, so clearing cannot interleave with a build that is in
     * progress.
     */
    @Synchronized
    private fun handleSignOut(authentication: AuthResult2?) {
        // Any other auth result, including null, leaves the controller in place.
        if (authentication is AuthResult2.DisconnectedEvent) {
            cache = null
        }
    }
}
