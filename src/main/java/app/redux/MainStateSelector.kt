package app.redux

import app.preferences.CoreState
import app.preferences.StateMapper
import app.preferences.Store

class MainStateSelector(store: Store<AppState2>) : StateMapper<CoreState, AppState2>(store) {
    /**
     * Narrows AppState2 to its core slice for this mapper.
     */
    override fun mapState(state: AppState2) = state.core
}
