package app.redux

import app.flow.state.LoginNavigationState
import app.flow.state.NavigationState
import app.preferences.CoreState
import history.HistoryState

/**
 * The root state of the single store, GalbeLiaApp.store. `RootState`, `redux.AppState`,
 * `app.redux.State` and `com.galbelia.galbelia.redux.State` all mean this class.
 *
 * One name per slice (see docs/state-names.md for the full table of old spellings):
 * - core: CoreState, also read as coreState, mainState, session, sessionState, dataState, data,
 *   firebase, firebaseState, authState, reference, user, userState
 * - navigationState: NavigationState, held here until appState (app.redux.AppState, whose other
 *   slices are not in the build yet) comes in to hold it
 * - historyState: HistoryState, held here on the same terms
 * - inAppNotificationsState: InAppNotificationsState (the full-screen alert on show), held here on
 *   the same terms
 * - loginNavigationState: the login step (LoginNavigationState), held here like navigationState until
 *   appState comes in
 * - cameraState: CameraHubState (camera clips), also read as camera, cameras, cameraHub
 */
data class AppState2(
    val core: CoreState = CoreState(),
    val navigationState: NavigationState = NavigationState(),
    val historyState: HistoryState = HistoryState(),
    val inAppNotificationsState: InAppNotificationsState = InAppNotificationsState(),
    val loginNavigationState: LoginNavigationState = LoginNavigationState(),
    val cameraState: CameraHubState = CameraHubState()
)
