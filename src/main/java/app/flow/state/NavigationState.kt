/*
 * Holds one immutable snapshot of navigation and UI routing, from video window and selected tab to
 * open sheets, dialogs and picture-in-picture mode. Every field has a default, so a
 * NavigationState built with no arguments has the video minimized, no monitoree or camera
 * selected, no support call requested and picture-in-picture off. The lifecycle tracker reads
 * videoState, selectedMonitoree and startSupportCall from it.
 */
package app.flow.state

import app.camera.setup.DeviceState
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.firebase.Reference

data class NavigationState(
    val videoState: WindowState = WindowState.Minimized,
    val selectedTab: NavigationTab = NavigationTab.UNKNOWN,
    val selectedMonitoree: Reference.Monitoree? = null,
    val startSupportCall: Boolean = false,
    val infoPage: CameraAction2 = CameraAction2.Home,
    val notificationsTabScreen: NotificationRoute = NotificationRoute.Notifications,
    val fullScreen: NavigationEvent = NavigationEvent.ExitFlow,
    val historyTab: HomeSection = HomeSection.Overview,
    val historyTabScreen: SleepGraphState = SleepGraphState.Empty,
    val selectedCamera: DeviceState? = null,
    val deviceSetupState: DeviceSetupState = DeviceSetupState(),
    val mainScreenDialog: NotificationContent = NotificationContent.Dismissed,
    val routineBuilderBottomSheet: MonitoreeStatuses = MonitoreeStatuses.Empty,
    val reminderBottomSheet: SheetChoice = SheetChoice.Cancel,
    val intentAction: UiEffect = UiEffect.Dismiss,
    val pictureInPictureState: PictureInPictureState = PictureInPictureState.NotPictureInPicture
) {
    companion object {
        /** A developer account is an address at the company's own domain (the one its links name). */
        fun isDeveloperAccount(email: String?) =
            email?.endsWith("@" + DeepLinkDestination.OwletDomain.hostPath, ignoreCase = true) == true
    }
}
