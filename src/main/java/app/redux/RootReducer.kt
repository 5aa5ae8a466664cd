package app.redux

import account.store.reduce
import app.audio.reduceApp
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Reducer
import com.galbelia.galbelia.navigation.reduceNavigation
import com.galbelia.owletcore.core.reduceAuthResult

/**
 * Every action goes to every slice reducer; each returns its slice unchanged for actions it does
 * not handle.
 */
fun reduceCore(action: Action, state: CoreState): CoreState = state.copy(
    authResult = reduceAuthResult(action, state.authResult),
    coreAppState = reduceApp(action, state.coreAppState),
    deviceCapabilitiesState = reduce(action, state.deviceCapabilitiesState)
)

fun reduceRoot(action: Action, state: AppState2): AppState2 = state.copy(
    core = reduceCore(action, state.core),
    navigationState = reduceNavigation(action, state.navigationState)
)

val rootReducer = Reducer<AppState2> { action, state -> reduceRoot(action, state) }
