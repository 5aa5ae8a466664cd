/*
 * Starts four concurrent collectors in the given scope. They feed camera state, home UI state,
 * global store state and sync events into the fragment's render and display methods. Each launchIn
 * returns at once, so invoke finishes immediately and the collectors run until the scope is
 * cancelled. Sync events decide between redisplaying an active sleep event and, for a new save,
 * refreshing the home data and showing a snackbar.
 */
package com.galbelia.galbelia.fragments.home

import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.viewmodel.DreamSyncViewModel.DreamSyncEvent

internal class DreamFlowLauncher(
    private val fragment: HomeDetailDreamFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cameraViewModel.uiState
            .onEach(fragment::renderSleepQualityIndicatorStateChanges)
            .launchIn(scope)
        fragment.uiViewModel.uiState
            .onEach(fragment::renderHomeState)
            .launchIn(scope)
        GalbeLiaApp.store.stateFlow
            .onEach { state -> fragment.renderStoreState(state) }
            .launchIn(scope)
        fragment.sessionViewModel.events
            .onEach { event ->
                when (event) {
                    is DreamSyncEvent.EventSaved -> {
                        // An update never triggers the refresh below. It only redisplays an event
                        // that is non-null and passes the monitoree and still-active check.
                        if (event.result.isUpdate) {
                            val sleepEvent = event.result.event
                            if (sleepEvent != null) {
                                // Only show the event if it belongs to the monitoree on screen and is still active
                                if (fragment.currentMonitoree?.id == sleepEvent.profileId && sleepEvent.endTime == null) {
                                    fragment.showSleepEvent(sleepEvent)
                                }
                            }
                        }
                        // A successful new save, not an update, asks the UI view model to refresh.
                        // It then shows a snackbar for 4000 ms above the snackbar anchor view.
                        if (event.result.isSuccess && !event.result.isUpdate) {
                            fragment.uiViewModel.onRefreshRequested()
                            Snackbar.make(
                                fragment.binding.root,
                                fragment.getString(R.string.event_logged),
                                4000
                            ).setAnchorView(fragment.binding.snackbarAnchor).show()
                        }
                    }
                    is DreamSyncEvent.EventsLoaded -> {
                        // Only the first open event of the current monitoree in list order is
                        // shown, and later matches are ignored; with none found nothing changes.
                        val activeEvent = event.result.events.firstOrNull {
                            it.profileId == fragment.currentMonitoree?.id && it.endTime == null
                        }
                        if (activeEvent != null) {
                            fragment.showSleepEvent(activeEvent)
                        }
                    }
                    else -> Unit
                }
            }
            .launchIn(scope)
    }
}
