/*
 * Fans log messages and breadcrumbs out to registered handlers and keeps those handlers in step
 * with app state. It subscribes to the state mapper on construction. Each new state updates
 * handler log levels, then user and auth metadata, then service-type flags, then the client ID,
 * and each step skips its work when its input has not changed. The uid, authenticated and has_*
 * entries share one metadata map, so every push to setUserIdentifier sends the latest value of all
 * of them.
 */
package app.logging

import app.audio.AuthResult2
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import logging.DeviceBundle
import logging.HowToPath
import logging.LevelLogHandler
import logging.LoggingConfig
import logging.MoshiAdapter
import logging.NavigationDestination

class LogStateObserver<StateImplementation> (private val stateMapper: StateMapper<CoreState, StateImplementation>) : NavigationDestination,
    StateListener<CoreState> {
    override var logLevel: DeviceBundle = DeviceBundle.Verbose

    private var clientId : String? = null
    private var levelConfig : LoggingConfig = LoggingConfig()
    private var authState : AuthResult2 = AuthResult2.DisconnectedEvent()
    /**
     * Only grows: keys of removed services stay here, so losing a service does not by itself
     * recompute the flags.
     */
    private var knownServiceKeys = HashSet<String>()
    private val metadata = HashMap<String, String>()

    // Declared before init: subscribing hands over the current state at once.
    private val logHandlers: ArrayList<NavigationDestination> = ArrayList()

    init {
        stateMapper.subscribe(this)
    }

    private fun updateServiceFlags(state: CoreState){

        // Only a previously unseen service key triggers recomputation; the flags are then rebuilt
        // from every current service, not just the new ones.
        if(knownServiceKeys.containsAll(state.firebaseDatabase.services.keys)){
            return
        }
        knownServiceKeys.addAll(state.firebaseDatabase.services.keys)

        val services = state.firebaseDatabase.services.values
        metadata["has_smartSock3"] = services.any { it.serviceType is ServiceType.SmartSock3 }.toString()
        metadata["has_smartSock"] = services.any { it.serviceType is ServiceType.SmartSock }.toString()
        metadata["has_smartSock3Sleep"] = services.any { it.serviceType is ServiceType.DreamSock }.toString()
        metadata["has_owletCam"] = services.any { it.serviceType is ServiceType.Camera}.toString()
        metadata["has_owletCam2"] = services.any { it.serviceType is ServiceType.CameraV2}.toString()

        logHandlers.forEach {
            if(it is MoshiAdapter)
                it.setUserIdentifier(metadata)
        }

    }


    private fun updateClientId(state: CoreState){
        if(clientId == state.appState.clientId){
            return
        }
        // With no handlers, clientId stays unrecorded, so the same client ID is pushed on a later
        // state once a handler has been added.
        if (logHandlers.isEmpty()){
            return
        }

        clientId = state.appState.clientId

        logHandlers.forEach {
            when(it){
                is MoshiAdapter -> it.handleMetadata(hashMapOf("Client ID" to state.appState.clientId))
            }
        }


    }

    private fun updateLogLevels(levels : LoggingConfig){
        if(levels == levelConfig){
            return
        }
        levelConfig = levels
        logHandlers.forEach {
            // A handler that is both HowToPath and LevelLogHandler gets only the HowToPath level
            // because of the early return.
            if (it is HowToPath) {
                it.logLevel = levels.howToPathLogLevel
                return@forEach
            }
            if (it is LevelLogHandler) {
                it.logLevel = levels.levelLogHandlerLogLevel
            }
        }
    }

    private fun updateAuthState(state: CoreState){
        // Nothing is recorded until a non-empty user id exists. After that, only a change in
        // authResult resends metadata, so a new user id with an equal auth result is not pushed.
        if (state.firebaseDatabase.user?.id.isNullOrEmpty()){
            return
        }
        if(state.authResult == authState){
            return
        }
        authState = state.authResult

        metadata["uid"] = state.firebaseDatabase.user?.id.toString()
        metadata["authenticated"] = (authState is AuthResult2.Authenticated).toString()

        logHandlers.forEach {
            if (it is MoshiAdapter)
                it.setUserIdentifier(metadata)
        }
    }

    override fun addBreadcrumb(breadcrumb: String) {
        logHandlers.forEach {
            // Breadcrumbs reach only handlers whose level ordinal is at or below Info's.
            if (it.logLevel.ordinal <= DeviceBundle.Info.ordinal){
                it.addBreadcrumb(breadcrumb)
            }
        }
    }

    override fun newState(state: CoreState) {
        updateLogLevels(state.remoteConfig.loggingLevels)
        updateAuthState(state)
        updateServiceFlags(state)
        updateClientId(state)
    }

    override fun logMessage(level: DeviceBundle, message: String, metadata: Map<String, Any>?) {
        logHandlers.forEach{
            // Filtering compares each handler's own logLevel ordinal with the message level's
            // ordinal; the observer's own logLevel plays no part here.
            if (it.logLevel.ordinal <= level.ordinal) {
                it.logMessage(level, message, metadata)
            }
        }
    }

    /**
     * Handlers added later miss state already handled: the client ID is sent on the next state
     * even if unchanged, while levels, auth and service metadata wait for their next change.
     */
    fun addLogHandler(logHandler: NavigationDestination){
        logHandlers.add(logHandler)
    }


}
