/*
 * Describes everything the live readings card shows: five independent display flags, a state for
 * each reading, and the status detail.
 */
package app.home

data class LiveHealthReadingsUiState(
    val showEnabledLiveHealthReadings: Boolean = false,
    val showLoadingState: Boolean = false,
    val showDisabledLiveHealthReadings: Boolean = false,
    val showWigglingFeetAnimation: Boolean = false,
    val showHelpTooltip: Boolean = false,
    val heartRateReadingState: ReadingState = ReadingState.NoReading,
    val oxygenReadingState: ReadingState = ReadingState.NoReading,
    val readingsDetailState: StatusViewState = StatusViewState.Hidden
)
