/*
 * Builds the store's root reducer out of per-slice reducers. reduceRoot hands each action to
 * reduceCore, reduceAppState, the sock reducer and the camera branch, and each of these hands it
 * on to its own sub-reducers. Some reducers are tied to an action type and run only when the
 * action has that type, checked with as? or is. The rest receive every action and must return
 * their slice for actions they ignore. Each call rebuilds the enclosing data classes with copy, so
 * a new state object comes back even when no slice changed.
 */
package app.redux

import account.store.reduce
import app.audio.ReferenceStore
import app.audio.reduceConfiguration
import app.audio.reduceApp
import app.audio.reduceTip
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Reducer
import app.sensor.SockState
import camera.featureflags.CameraFeatureFlagState
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.reduceNavigation
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.RemoteConfigAction
import com.galbelia.owletcore.core.reduceAuthResult
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.AccountsAction
import com.galbelia.owletcore.firebase.objects.AppLoggingAction
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.NotificationsHistoryAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.owletcore.firebase.objects.appLoggingReducer
import com.galbelia.owletcore.firebase.objects.deviceInfoReducer
import com.galbelia.owletcore.firebase.objects.notificationsHistoryReducer
import com.galbelia.owletcore.firebase.reduceWriteState
import com.leanplum.appinbox.reduceInbox
import com.galbelia.videoclips.redux.VideoClipAction
import com.galbelia.cam.core.CameraAction
import featureflag.FeatureFlagGroup

/**
 * Every action goes to every slice reducer; each returns its slice unchanged for actions it does
 * not handle.
 */
fun reduceCore(action: Action, state: CoreState): CoreState = state.copy(
    authResult = reduceAuthResult(action, state.authResult),
    appState = app.preferences.reduce(action, state.appState),
    coreAppState = reduceApp(action, state.coreAppState),
    deviceCapabilitiesState = reduce(action, state.deviceCapabilitiesState),
    firebaseDatabase = reduceReferenceStore(action, state.firebaseDatabase),
    accountInfo = reduce(action, state.accountInfo),
    tip = reduceTip(action, state.tip),
    inboxMessages = reduceInbox(action, state.inboxMessages),
    configuration = reduceConfiguration(action, state.configuration),
    remoteConfig = (action as? RemoteConfigAction)?.reduce(state.remoteConfig) ?: state.remoteConfig,
    featureFlags = FeatureFlagGroup.reduce(action, state.featureFlags),
    writeState = reduceWriteState(action, state.writeState)
)

/**
 * The node actions change their map in place, so each gets a copy: the previous state keeps its
 * maps and listeners see the change. Sign-out empties the user, accounts, devices, services and monitorees.
 */
fun reduceReferenceStore(action: Action, state: ReferenceStore): ReferenceStore = when (action) {
    is UserAction.UpdateUser -> state.copy(user = action.user)
    is AccountsAction -> state.copy(accounts = action.reduce(HashMap(state.accounts)))
    is DeviceInfoAction -> state.copy(devices = deviceInfoReducer(action, HashMap(state.devices)))
    is ServiceAction -> state.copy(services = action.reduce(HashMap(state.services)))
    is MonitoreeAction -> state.copy(monitorees = action.reduce(HashMap(state.monitorees)))
    is NotificationsHistoryAction -> state.copy(
        notificationsHistories = notificationsHistoryReducer(action, HashMap(state.notificationsHistories))
    )
    is AppLoggingAction -> state.copy(
        appLogging = appLoggingReducer(action, Reference.AppLogging(HashMap(state.appLogging.versions)))
    )
    is AuthenticationAction.DidSignOut -> state.copy(
        user = null,
        accounts = hashMapOf(),
        devices = deviceInfoReducer(action, state.devices),
        services = hashMapOf(),
        monitorees = hashMapOf()
    )
    else -> state
}

/**
 * The app-level slices; the action kinds that carry their own reduce apply it to their slice.
 */
fun reduceAppState(action: Action, state: AppState): AppState = state.copy(
    loginNavigationState = if (action is LoginNavigationAction) action.reduce(state.loginNavigationState) else state.loginNavigationState,
    navigationState = reduceNavigation(action, state.navigationState),
    accountInfoState = accountInfoReducer(action, state.accountInfoState),
    monitoreeInfoState = (action as? MonitoreeInfoAction)?.reduce(state.monitoreeInfoState) ?: state.monitoreeInfoState,
    inAppNotificationsState = (action as? InAppNotificationsAction)?.reduce(state.inAppNotificationsState)
        ?: state.inAppNotificationsState,
    historyState = history.reduce(action, state.historyState),
    sockSetupState = (action as? SockSetupAction)?.reduce(state.sockSetupState) ?: state.sockSetupState,
    deletedMonitoree = deletedMonitoreeReducer(action, state.deletedMonitoree),
    audioManagerState = audioManagerReducer(action, state.audioManagerState),
    notificationsState = (action as? NotificationsAction)?.reduce(state.notificationsState) ?: state.notificationsState
)

/**
 * Core and app slices go through their helpers, and the sock slice goes through SockState's own
 * reducer. The camera slice takes only the first branch of the elvis chain that matches. A
 * VideoClipAction reduces the whole CameraHubState. Otherwise, a FeatureFlagAction replaces only
 * featureFlags, and a CameraAction replaces only cameraServiceState. Any other action keeps the
 * slice. For example, with a CameraAction that is neither a VideoClipAction nor a
 * FeatureFlagAction, the first two casts yield null, so only cameraServiceState is replaced. A
 * FeatureFlagAction is also passed to FeatureFlagGroup.reduce inside reduceCore, and the camera
 * branch here handles it separately.
 */
fun reduceRoot(action: Action, state: AppState2): AppState2 = state.copy(
    core = reduceCore(action, state.core),
    appState = reduceAppState(action, state.appState),
    sockState = SockState.getReducer().reduce(action, state.sockState),
    cameraState = (action as? VideoClipAction)?.reduce(state.cameraState)
        ?: (action as? FeatureFlagAction)?.let { state.cameraState.copy(featureFlags = CameraFeatureFlagState.reduce(it, state.cameraState.featureFlags)) }
        ?: (action as? CameraAction)?.let { state.cameraState.copy(cameraServiceState = it.reduce(state.cameraState.cameraServiceState)) }
        ?: state.cameraState
)

/**
 * Wraps reduceRoot as the Reducer a Store needs; the Store runs it after its middlewares on each
 * dispatched action. The Store notifies listeners after every action. stateFlow, being a
 * MutableStateFlow, skips a new state that equals the previous one.
 */
val rootReducer = Reducer<AppState2> { action, state -> reduceRoot(action, state) }
