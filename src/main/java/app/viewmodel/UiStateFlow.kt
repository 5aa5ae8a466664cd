/*
 * Adapts the store's AppState2 flow into DreamSockTutorialViewModel4.UiState values. Each collect
 * wraps the downstream collector in a new UiStateCollector, and every store state received becomes
 * exactly one UiState. The flow is cold, so nothing runs until it is collected, and it calls back
 * into the view model for the care-app and dream-app flags.
 */
package app.viewmodel

import app.redux.AppState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: DreamSockTutorialViewModel4
) : Flow<DreamSockTutorialViewModel4.UiState> {

    override suspend fun collect(collector: FlowCollector<DreamSockTutorialViewModel4.UiState>) {
        flow.collect(UiStateCollector(collector, viewModel))
    }

    private class UiStateCollector(
        private val collector: FlowCollector<DreamSockTutorialViewModel4.UiState>,
        private val viewModel: DreamSockTutorialViewModel4
    ) : FlowCollector<AppState2> {

        override suspend fun emit(value: AppState2) {
            val isCareApp = viewModel.isCareApp()
            val isDreamApp = viewModel.isDreamApp()
            val sockV2Enabled = value.sockState.smartSocks.devices.isNotEmpty()
            val cameraV2Enabled = value.core.firebaseDatabase.devices.isNotEmpty()
            // Example: a care app with one smart sock and no camera devices gives true || false,
            // so the value is true. A non-care app gives false whatever devices exist.
            val sockV3Enabled = (viewModel.isCareApp()) && (sockV2Enabled || cameraV2Enabled)

            // The camera flag comes from cameraState, while the dream flag comes from core.
            val isFlagScannableSerialOn = value.cameraState.featureFlags.enableV2Camera.value
            val isDreamExperienceTutorial = value.core.featureFlags.dreamExperience.value


            // Arguments are positional, so each value lands in the UiState field at the same
            // position.
            collector.emit(
                DreamSockTutorialViewModel4.UiState(
                    isCareApp, sockV3Enabled, isDreamApp, isFlagScannableSerialOn, isDreamExperienceTutorial
                )
            )
        }
    }
}
