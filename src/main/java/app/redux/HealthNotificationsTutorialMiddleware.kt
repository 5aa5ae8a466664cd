/*
 * Handles each dispatched action only after passing it down the chain, then keeps the health
 * notifications tutorial status in core app state current and, when needed, asks for a full-screen
 * navigation. Every pass runs in one order: per-action work (recording not-capable Sock DSNs or
 * resetting the route), recomputing the status from device capabilities and recorded DSNs, then
 * recomputing the route. Two private fields carry memory between dispatches, the last written
 * status and the last route, and navigation is dispatched only on a change into Alerting.
 */
package app.redux

import account.store.DeviceCapabilitiesState
import app.account.FeatureStatus
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Action
import app.preferences.ConversionStartState
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.sensor.SockDevice
import app.ui.getCapabilityState
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.EducationPopUpAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction

/**
 * Middleware to monitor the health notifications tutorial state and handle logic for showing alerting screen
 * Also handles alerting screen routes
 */
class HealthNotificationsTutorialMiddleware: Middleware<AppState2> {

    /**
     * Last route acted on; it starts Idle, and navigation happens only when a recomputed route
     * differs from it, so Alerting fires once per transition.
     */
    private var currentRoute: TutorialRoute = TutorialRoute.Idle
    /**
     * Cache of the last status written to appState.healthNotificationTutorialStatus, so unchanged
     * values are not written again.
     */
    private var tutorialStatus: ConversionStartState = ConversionStartState.None

    /**
     * If [device] is a Sock and is not capable, track it.
     */
    private fun trackNotCapableDevice(state: AppState2, device: Reference.Device?) {
        if (device == null || device.info !is DeviceInfo.SockDeviceInfo) return
        val dsn = device.dsn
        val deviceCapabilitiesState = state.core.deviceCapabilitiesState
        val capabilityState = state.core.deviceCapabilitiesState.getCapabilityState(
            dsn
        )

        // The DSN is recorded only when capabilities have finished loading and report NotCapable
        // for it.
        val capabilitiesLoaded = deviceCapabilitiesState is DeviceCapabilitiesState.DidLoadCapabilities
        if (capabilitiesLoaded && capabilityState == FeatureStatus.NotCapable) {
            // Copies the set, adds the DSN and writes it back; adding a DSN already present leaves
            // the set unchanged.
            val notCapableSockDsns = state.core.appState.notCapableSockDsns.toMutableSet()
            notCapableSockDsns.add(dsn)
            state.core.appState.notCapableSockDsns = notCapableSockDsns
        }
    }

    private fun computeRoute(store: Store<AppState2>): TutorialRoute {
        val state = store.state
        val alerting = isAlerting(state)
        // While a full-screen alert is set or any sock is attached the route stays Idle; otherwise
        // an Incomplete status yields Alerting.
        return when {
            alerting -> TutorialRoute.Idle
            healthNotificationsTutorialStatus(state) == ConversionStartState.Incomplete -> TutorialRoute.Alerting
            else -> TutorialRoute.Idle
        }
    }

    private fun computeTutorialStatus(state: AppState2): ConversionStartState {
        val deletedDevice = state.core.appState.notCapableSockDsns
        val sockDevices =
            state.sockState.smartSocks.devices.mapNotNull { it as? SockDevice }

        // DSNs of Sock devices whose capability is Enabled or Disabled; NotCapable and every other
        // status are left out.
        val capableSockDevices = sockDevices.filter { device ->
            val capabilityState = state.core.deviceCapabilitiesState.getCapabilityState(
                device.dsn
            )
            when (capabilityState) {
                FeatureStatus.Enabled, FeatureStatus.Disabled -> true
                else -> false
            }
        }.map { device ->
            device.dsn
        }

        val hasDeletedDevices = deletedDevice.isNotEmpty()

        val sockDeletedDeviceCompleted =
            capableSockDevices.intersect(deletedDevice).isNotEmpty()

        val tutorialStatus = healthNotificationsTutorialStatus(state)
        val startedFromDeeplink = tutorialStatus == ConversionStartState.NotStarted

        // Example: status None with {A} recorded becomes NotStarted; on a later pass where sock A
        // reads Enabled, NotStarted becomes Incomplete; in all other cases the stored status is
        // returned unchanged.
        return when {
            tutorialStatus == ConversionStartState.None && hasDeletedDevices -> ConversionStartState.NotStarted
            startedFromDeeplink && sockDeletedDeviceCompleted -> ConversionStartState.Incomplete
            else -> healthNotificationsTutorialStatus(state)
        }
    }

    private fun isAlerting(state: AppState2): Boolean {
        val sockSetupState = state.sockState.smartSocks
        val sockDevices = sockSetupState.devices.mapNotNull {
            val sockDevice = it as? SockDevice
            sockDevice
        }
        val fullscreenCards = state.appState.inAppNotificationsState.fullScreenAlert
        // A full-screen in-app alert or any Sock device with sockAttached counts as alerting;
        // non-Sock devices are dropped by the cast.
        return fullscreenCards != null || sockDevices.any { it.sockAttached }
    }

    private fun updateTutorialStatus(state: AppState2) {
        val newStatus = computeTutorialStatus(state)
        // Compares against the cached value, not the store, so core state is written only when the
        // computed status changes.
        if (newStatus != tutorialStatus) {
            tutorialStatus = newStatus
            state.core.appState.healthNotificationTutorialStatus = newStatus
        }
    }

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        // Forwarded first so the checks below read the state after the rest of the chain has
        // handled the action.
        next(action)

        when (action) {
            is EducationPopUpAction.DetermineWhichPopUpToShow -> {
                // Resetting to Idle lets Alerting fire again in this same pass if the status is
                // still Incomplete.
                currentRoute = TutorialRoute.Idle
            }
            is DeviceInfoAction.DidUpdateDeviceInfo -> trackNotCapableDevice(store.state, action.deviceInfo)
        }

        updateTutorialStatus(store.state)

        val newRoute = computeRoute(store)
        if (currentRoute != newRoute) {
            // Assigned before dispatching, so if the new action passes back through this
            // middleware the route already matches and no second navigation is sent.
            currentRoute = newRoute
            when (newRoute) {
                TutorialRoute.Idle -> {
                    // no-op
                }
                TutorialRoute.Alerting -> {
                    store.dispatch(
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.OtaUpdateSkip
                        )
                    )
                }
            }
        }
    }

    private sealed class TutorialRoute {
        object Alerting : TutorialRoute()
        object Idle : TutorialRoute()
    }

    private fun healthNotificationsTutorialStatus(state: AppState2) = state.core.appState.healthNotificationTutorialStatus
}
