/*
 * Combines per-feature state slices into one immutable value, and every slice has a default, so
 * AppState() needs no arguments and each slice starts from its own empty state. Because every
 * property is a val, a slice changes only by building a new AppState that carries the replacement
 * slice.
 */
package app.redux

import alerts.NotificationState
import app.flow.state.LoginNavigationState
import app.flow.state.NavigationState
import history.HistoryState

data class AppState(
    val loginNavigationState: LoginNavigationState = LoginNavigationState(),
    val navigationState: NavigationState = NavigationState(),
    val accountInfoState: AccountInfoState = AccountInfoState(),
    val monitoreeInfoState: MonitoreeInfoState = MonitoreeInfoState(),
    val inAppNotificationsState: InAppNotificationsState = InAppNotificationsState(),
    val historyState: HistoryState = HistoryState(),
    val sockSetupState: SockSetupState = SockSetupState(),
    val deletedMonitoree: DeletedMonitoreeState = DeletedMonitoreeState(),
    val audioManagerState: AudioManagerState = AudioManagerState(),
    val notificationsState: NotificationState = NotificationState()
)
