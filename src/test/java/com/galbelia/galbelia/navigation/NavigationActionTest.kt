/*
 * Feeds navigation actions one after another through rootReducer, starting from a default
 * AppState2, and reads back the navigation part of the resulting state.
 */
package com.galbelia.galbelia.navigation

import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.WindowState
import app.redux.AppState2
import app.redux.rootReducer
import com.galbelia.galbelia.ui.NavigationTab
import org.junit.Assert.assertEquals
import org.junit.Test

class NavigationActionTest {

    @Test
    fun rootReducerWritesNavigationActionsIntoNavigationState() {
        val actions = listOf(
            NavigationAction.TabNavigationAction(NavigationTab.HISTORY),
            NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("owl-set-fragment")),
            NavigationAction.ShowInfoNavigationAction(CameraAction2.BabyStatus),
            NavigationAction.HideInfoNavigationAction,
            NavigationAction.ShowFullScreenVideo(true, "CAM1"),
        )
        // Each step passes the action first and the previous AppState2 second, so the final
        // navigationState reflects the whole sequence in order.
        val state = actions.fold(AppState2()) { state, action -> rootReducer.reduce(action, state) }.appState.navigationState

        assertEquals(NavigationTab.HISTORY, state.selectedTab)
        assertEquals(NavigationEvent.BackToNamedState("owl-set-fragment"), state.fullScreen)
        // ShowInfo sets BabyStatus, but the later HideInfo action leaves the info page at Closed.
        assertEquals(CameraAction2.Closed, state.infoPage)
        assertEquals(WindowState.Maximized("CAM1"), state.videoState)
        // A separate reduce from a fresh state shows that ShowFullScreenVideo(false) yields
        // Minimized, with no camera id.
        assertEquals(
            WindowState.Minimized,
            rootReducer.reduce(NavigationAction.ShowFullScreenVideo(false), AppState2()).appState.navigationState.videoState
        )
    }
}
