/*
 * Holds ready-made LiveHealthReadingsUiState values for the live readings card, one per situation,
 * plus two builders that put a monitoree name into the detail text. Every value sets all five show
 * flags itself. Any field it leaves out keeps its default, so heart rate and oxygen stay NoReading
 * and the detail stays Hidden. Each enabled state that shows the tooltip also sets both readings
 * to PendingReading and shows a title and a detail. Nothing here chooses a state; callers pick the
 * one that fits.
 */
package app.home

import com.galbelia.sleep.R
import app.account.StringResource

/**
 * Every flag is off and the readings and detail keep their defaults, so the card shows nothing.
 */
val idleState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = false,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = false,
    showWigglingFeetAnimation = false
)

/**
 * Only the disabled view is on; the readings and detail keep their NoReading and Hidden defaults.
 */
val disabledReadingsState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = false,
    showLoadingState = false,
    showDisabledLiveHealthReadings = true,
    showHelpTooltip = false,
    showWigglingFeetAnimation = false
)

/**
 * Differs from the pending states below in its title as well as its detail text.
 */
val tooltipState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = true,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = true,
    showWigglingFeetAnimation = false,
    heartRateReadingState = PendingReading,
    oxygenReadingState = PendingReading,
    readingsDetailState = StatusViewState.Visible(
        titleTextResource = StringResource(R.string.global_app_live_health_readings_start_monitoring),
        detailsTextResource = StringResource(R.string.global_app_live_health_readings_put_sock)
    )
)

/**
 * Matches restAssuredState and evaluatingState except for the detail text, which here is the
 * placement issues string.
 */
val connectingState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = true,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = true,
    showWigglingFeetAnimation = false,
    heartRateReadingState = PendingReading,
    oxygenReadingState = PendingReading,
    readingsDetailState = StatusViewState.Visible(
        titleTextResource = StringResource(R.string.global_app_live_health_readings),
        detailsTextResource = StringResource(R.string.global_app_live_health_readings_check_placement_issues)
    )
)

/**
 * The detail text is the connection issues string; the rest assured string appears only in the two
 * builders below.
 */
val restAssuredState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = true,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = true,
    showWigglingFeetAnimation = false,
    heartRateReadingState = PendingReading,
    oxygenReadingState = PendingReading,
    readingsDetailState = StatusViewState.Visible(
        titleTextResource = StringResource(R.string.global_app_live_health_readings),
        detailsTextResource = StringResource(R.string.global_app_live_health_readings_check_connection_issues)
    )
)

/**
 * The only state with the wiggling feet animation on, paired with the paused wiggling detail text.
 */
val wigglingState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = true,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = true,
    showWigglingFeetAnimation = true,
    heartRateReadingState = PendingReading,
    oxygenReadingState = PendingReading,
    readingsDetailState = StatusViewState.Visible(
        titleTextResource = StringResource(R.string.global_app_live_health_readings),
        detailsTextResource = StringResource(R.string.global_app_live_health_readings_paused_wiggling)
    )
)

/**
 * Both readings are pending, with the evaluating readings detail text.
 */
val evaluatingState = LiveHealthReadingsUiState(
    showEnabledLiveHealthReadings = true,
    showLoadingState = false,
    showDisabledLiveHealthReadings = false,
    showHelpTooltip = true,
    showWigglingFeetAnimation = false,
    heartRateReadingState = PendingReading,
    oxygenReadingState = PendingReading,
    readingsDetailState = StatusViewState.Visible(
        titleTextResource = StringResource(R.string.global_app_live_health_readings),
        detailsTextResource = StringResource(R.string.global_app_live_health_readings_evaluating_readings)
    )
)

/**
 * Built on each call because the detail string takes the monitoree name as its single format
 * argument, passed as a one-element list. It is the only state here with the loading flag on. The
 * tooltip stays off and the readings keep their NoReading default, unlike in connectingInternet.
 */
fun connectingBaseStation(monitoreeName: String) =
    LiveHealthReadingsUiState(
        showEnabledLiveHealthReadings = true,
        showLoadingState = true,
        showDisabledLiveHealthReadings = false,
        showHelpTooltip = false,
        showWigglingFeetAnimation = false,
        readingsDetailState = StatusViewState.Visible(
            titleTextResource = StringResource(R.string.global_app_live_health_readings_connecting_base_station),
            detailsTextResource = StringResource(R.string.global_app_live_health_readings_rest_assured, listOf(monitoreeName))
        )
    )

/**
 * Uses the same detail string and name argument as connectingBaseStation, but with the connect
 * internet title, no loading flag, the tooltip on and both readings pending.
 */
fun connectingInternet(monitoreeName: String) =
    LiveHealthReadingsUiState(
        showEnabledLiveHealthReadings = true,
        showLoadingState = false,
        showDisabledLiveHealthReadings = false,
        showHelpTooltip = true,
        showWigglingFeetAnimation = false,
        heartRateReadingState = PendingReading,
        oxygenReadingState = PendingReading,
        readingsDetailState = StatusViewState.Visible(
            titleTextResource = StringResource(R.string.global_app_live_health_readings_connect_internet),
            detailsTextResource = StringResource(R.string.global_app_live_health_readings_rest_assured, listOf(monitoreeName))
        )
    )
