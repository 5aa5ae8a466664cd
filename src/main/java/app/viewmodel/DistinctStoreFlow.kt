/*
 * Turns the store's AppState2 flow into a UiState flow by wrapping each collector in
 * PluggedInStateCollector, which does the per-state mapping.
 */
package app.viewmodel

import app.redux.AppState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctStoreFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: DreamWifiTutorialViewModel,
) : Flow<UiState> {
    override suspend fun collect(
        collector: FlowCollector<UiState>,
    ) {
        flow.collect(PluggedInStateCollector(collector, viewModel))
    }
}
