/*
 * Declares the navigation actions and the pure reducer that applies each one to NavigationState.
 * Each matched branch returns a copy of the state with one field replaced. The reducer also
 * handles SharedPreferencesAction.DidShowNewCleanSockReminder and every DeviceSetupAction. Any
 * action without a branch returns the same state instance.
 */
package com.galbelia.galbelia.navigation

import app.camera.setup.DeviceState
import app.flow.state.CameraAction2
import app.flow.state.HomeSection
import app.flow.state.MonitoreeStatuses
import app.flow.state.NavigationEvent
import app.flow.state.NavigationState
import app.flow.state.NotificationRoute
import app.flow.state.PictureInPictureState
import app.flow.state.SheetChoice
import app.flow.state.SleepGraphState
import app.flow.state.UiEffect
import app.flow.state.WindowState
import app.preferences.Action
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.sleep.SleepEvent
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.firebase.Reference

/**
 * Screens never navigate themselves: they dispatch one of these, reduceNavigation writes it into
 * NavigationState and MainActivity shows what the state names.
 */
sealed class NavigationAction : Action {
    /**
     * Replaces NavigationState.fullScreen with the event. Dispatching an equal event twice yields
     * an equal state.
     */
    data class ShowFullScreen(val navigationEvent: NavigationEvent) : NavigationAction()
    data class TabNavigationAction(val tab: NavigationTab) : NavigationAction()
    /**
     * A null monitoree clears selectedMonitoree.
     */
    data class MonitoreeNavigationAction(val monitoree: Reference.Monitoree?) : NavigationAction()
    data class ShowInfoNavigationAction(val destination: CameraAction2) : NavigationAction()
    /**
     * Sets infoPage to CameraAction2.Closed rather than to null.
     */
    object HideInfoNavigationAction : NavigationAction()
    data class ShowHistoryTab(val section: HomeSection) : NavigationAction()
    data class ShowHistoryScreen(val historyGraphState: SleepGraphState) : NavigationAction()
    data class ShowNotificationsHistoryTabNavigationAction(val route: NotificationRoute) : NavigationAction()
    data class OpenIntent(val effect: UiEffect) : NavigationAction()
    /** Handled by DeepLinkRouter; the state does not change. */
    data class RouteToAction(val url: String) : NavigationAction()
    /**
     * A null camera clears selectedCamera.
     */
    data class CurrentCameraAction(val camera: DeviceState?) : NavigationAction()

    /** Maximizes the video of camera dsn, or minimizes it (maximize false, dsn not needed). */
    data class ShowFullScreenVideo(val maximize: Boolean, val dsn: String? = null) : NavigationAction()
    /**
     * Picture-in-picture moves through three states. BeginPictureInPicture sets
     * BeginPictureInPicture, PictureInPictureStarted sets PictureInPicture, and
     * PictureInPictureEnded sets NotPictureInPicture.
     */
    object BeginPictureInPicture : NavigationAction()
    object PictureInPictureStarted : NavigationAction()
    object PictureInPictureEnded : NavigationAction()

    /**
     * Sets reminderBottomSheet to Confirm. SharedPreferencesAction.DidShowNewCleanSockReminder
     * later sets it to Cancel.
     */
    object ShowCleanSockReminderBottomSheet : NavigationAction()

    /**
     * The routine builder sheet is one field, routineBuilderBottomSheet. This sets
     * ConnectedStatus, AddManualSleep sets ManualSleep, and editing sets EventUpdated with the
     * sleep event.
     */
    object AddLiveSleepRoutineBuilder : NavigationAction()
    object AddManualSleep : NavigationAction()
    data class ShowRoutineBuilderEditSleepEventBottomSheet(val sleepEvent: SleepEvent) : NavigationAction()
    /**
     * Either value of started sets routineBuilderBottomSheet to Empty, the same result as
     * DismissRoutineBuilder.
     */
    data class LiveSleepStarted(val started: Boolean) : NavigationAction()
    object DismissRoutineBuilder : NavigationAction()
}

/**
 * ShowFullScreenVideo maximizes only when maximize is true and dsn is non-null. For example,
 * (true, "A1") gives Maximized("A1"), while (true, null) and (false, "A1") both give Minimized. A
 * DeviceSetupAction reduces deviceSetupState with its own reduce and leaves every other field
 * unchanged.
 */
fun reduceNavigation(action: Action, state: NavigationState): NavigationState = when (action) {
    is NavigationAction.ShowFullScreen -> state.copy(fullScreen = action.navigationEvent)
    is NavigationAction.TabNavigationAction -> state.copy(selectedTab = action.tab)
    is NavigationAction.MonitoreeNavigationAction -> state.copy(selectedMonitoree = action.monitoree)
    is NavigationAction.ShowInfoNavigationAction -> state.copy(infoPage = action.destination)
    is NavigationAction.HideInfoNavigationAction -> state.copy(infoPage = CameraAction2.Closed)
    is NavigationAction.ShowHistoryTab -> state.copy(historyTab = action.section)
    is NavigationAction.ShowHistoryScreen -> state.copy(historyTabScreen = action.historyGraphState)
    is NavigationAction.ShowNotificationsHistoryTabNavigationAction -> state.copy(notificationsTabScreen = action.route)
    is NavigationAction.OpenIntent -> state.copy(intentAction = action.effect)
    is NavigationAction.CurrentCameraAction -> state.copy(selectedCamera = action.camera)
    is NavigationAction.ShowFullScreenVideo -> state.copy(
        videoState = action.dsn?.takeIf { action.maximize }?.let { WindowState.Maximized(it) } ?: WindowState.Minimized
    )
    is NavigationAction.BeginPictureInPicture -> state.copy(pictureInPictureState = PictureInPictureState.BeginPictureInPicture)
    is NavigationAction.PictureInPictureStarted -> state.copy(pictureInPictureState = PictureInPictureState.PictureInPicture)
    is NavigationAction.PictureInPictureEnded -> state.copy(pictureInPictureState = PictureInPictureState.NotPictureInPicture)
    is NavigationAction.ShowCleanSockReminderBottomSheet -> state.copy(reminderBottomSheet = SheetChoice.Confirm)
    is SharedPreferencesAction.DidShowNewCleanSockReminder -> state.copy(reminderBottomSheet = SheetChoice.Cancel)
    is NavigationAction.AddLiveSleepRoutineBuilder -> state.copy(routineBuilderBottomSheet = MonitoreeStatuses.ConnectedStatus)
    is NavigationAction.AddManualSleep -> state.copy(routineBuilderBottomSheet = MonitoreeStatuses.ManualSleep)
    is NavigationAction.ShowRoutineBuilderEditSleepEventBottomSheet -> state.copy(routineBuilderBottomSheet = MonitoreeStatuses.EventUpdated(action.sleepEvent))
    is NavigationAction.DismissRoutineBuilder -> state.copy(routineBuilderBottomSheet = MonitoreeStatuses.Empty)
    is NavigationAction.LiveSleepStarted -> state.copy(routineBuilderBottomSheet = MonitoreeStatuses.Empty)
    is DeviceSetupAction -> state.copy(deviceSetupState = action.reduce(state.deviceSetupState))
    else -> state
}
