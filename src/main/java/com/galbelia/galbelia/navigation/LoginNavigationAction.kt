/*
 * Action recording the clicked login step; reduce discards the previous state entirely.
 */
package com.galbelia.galbelia.navigation

import com.galbelia.galbelia.redux.AppAction
import app.flow.state.LoginNavigationState
import app.flow.state.LoginStep

class LoginNavigationAction(
    private val buttonClicked: LoginStep
) : AppAction() {
    fun reduce(state: LoginNavigationState): LoginNavigationState {
        return LoginNavigationState(buttonClicked)
    }
}
