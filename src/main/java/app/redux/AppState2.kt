package app.redux

import app.preferences.CoreState
import app.sensor.SockState

/**
 * The root state of the single store, GalbeLiaApp.store. `RootState`, `redux.AppState`,
 * `app.redux.State` and `com.galbelia.galbelia.redux.State` all mean this class.
 *
 * One name per slice (see docs/state-names.md for the full table of old spellings):
 * - core: CoreState, also read as coreState, mainState, session, sessionState, dataState, data,
 *   firebase, firebaseState, authState, reference, user, userState
 * - appState: the app-level slices (app.redux.AppState: navigation, login step, history, in-app
 *   alert, sock setup, ...), also read as reduxState, app, flow, uiState, historyData
 * - sockState: SockState, the sock devices, their cloud session and the sock history
 * - cameraState: CameraHubState (camera clips), also read as camera, cameras, cameraHub
 */
data class AppState2(
    val core: CoreState = CoreState(),
    val appState: AppState = AppState(),
    val sockState: SockState = SockState(),
    val cameraState: CameraHubState = CameraHubState()
)
