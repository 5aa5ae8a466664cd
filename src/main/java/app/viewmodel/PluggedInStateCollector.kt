/*
 * Reads the Dream Sock plugged-in flag from each store state, copies the view model's current
 * UiState with that flag set, and emits the result downstream.
 */
package app.viewmodel

import app.redux.AppState2
import kotlinx.coroutines.flow.FlowCollector

class PluggedInStateCollector(
    private val collector: FlowCollector<UiState>,
    private val viewModel: DreamWifiTutorialViewModel,
) : FlowCollector<AppState2> {
    override suspend fun emit(value: AppState2) {
        val newValue = value.setup().dreamSock().pluggedIn().value() as Boolean

        val newState = viewModel.getState().value.copy(
            shouldShowSockPluggedInImage = newValue,
        )

        collector.emit(newState)
    }
}
