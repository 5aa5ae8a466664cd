/*
 * Sets up the sleep floating action button from store state: whether it shows, and which sleep
 * flow a tap opens, with each tap logged under its entry point.
 */
package app.ui

import android.view.View
import app.analytics2.RoutineBuilderEntryPoint
import app.analytics2.SleepAnalytics
import app.audio.MonitoreeLookup
import app.preferences.Store
import app.redux.AppState2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galbelia.galbelia.navigation.NavigationAction

fun FloatingActionButton.bindSleepFab(
    store: Store<AppState2>,
    entryPoint: RoutineBuilderEntryPoint
) {
    // Shown only when the routine builder flag is on and at least one child monitoree exists; on
    // the home screen it is then made INVISIBLE, which keeps its layout space.
    visibility = if (store.state.sockState.featureFlagState.routineBuilder.value
        && MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase).isNotEmpty()
    ) View.VISIBLE else View.GONE

    if (entryPoint == RoutineBuilderEntryPoint.HOME_SCREEN) {
        visibility = View.INVISIBLE
    }

    setOnClickListener { v -> onSleepFabClick(store, entryPoint, v) }
}

private fun onSleepFabClick(
    store: Store<AppState2>,
    entryPoint: RoutineBuilderEntryPoint,
    v: View
) {
    // The live sleep flag picks the live routine builder over manual sleep, and the tap is logged
    // either way.
    if (store.state.sockState.featureFlagState.liveSleep.value) {
        store.dispatch(NavigationAction.AddLiveSleepRoutineBuilder)
        SleepAnalytics.logRoutineBuilderPlusTapped(entryPoint)
    } else {
        store.dispatch(NavigationAction.AddManualSleep)
        SleepAnalytics.logRoutineBuilderPlusTapped(entryPoint)
    }
}
