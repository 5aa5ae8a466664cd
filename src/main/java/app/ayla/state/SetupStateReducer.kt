package app.ayla.state

import app.preferences.Action

object SetupStateReducer {
    /**
     * No setup action is in the build yet, so the setup state stays as it is.
     */
    fun reduce(action: Action, state: AylaSetupState): AylaSetupState = state
}
