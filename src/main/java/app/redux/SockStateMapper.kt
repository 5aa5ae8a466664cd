package app.redux

import app.preferences.StateMapper
import app.preferences.Store
import app.sensor.SockState

/**
 * Narrows AppState2 to its sock slice, as MainStateSelector does for core (GalbeLiaApp.sockStoreMapper).
 */
class SockStateMapper(store: Store<AppState2>) : StateMapper<SockState, AppState2>(store) {
    override fun mapState(state: AppState2) = state.sockState
}
