package app.redux

import app.preferences.CoreState
import app.preferences.StateMapper
import app.preferences.Store

class MainStateSelector(store: Store<RootState>) : StateMapper<CoreState, RootState>(store) {
    /**
     * Narrows RootState to its coreState slice for this mapper.
     */
    override fun mapState(state: RootState) = state.coreState
}
