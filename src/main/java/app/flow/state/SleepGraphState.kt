package app.flow.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.sleep.SleepEvent

/**
 * The loading, refresh, failure and no-data cases are separate singletons, so handle each.
 */
sealed class SleepGraphState {
    object Loading : SleepGraphState()
    object Idle : SleepGraphState()
    object Failed : SleepGraphState()
    data class DreamEventSleepDetail(
        val event: SleepEvent,
        val sleepEventDetailsTitle: String
    ) : SleepGraphState()
    data class DreamSleepDetail(val startTime: Int) : SleepGraphState()
    object NoData : SleepGraphState()
    object Empty : SleepGraphState()
    object Unavailable : SleepGraphState()
    /**
     * These are resource ids, not text, and must be resolved when displayed.
     */
    data class ScrubbableGraphTooltipInfo(
        @DrawableRes val tooltipIconRes: Int,
        @StringRes val tooltipLabelRes: Int,
        @StringRes val tooltipDescriptionRes: Int
    ) : SleepGraphState()
    object Refreshing : SleepGraphState()
    /** The heart-rate detail of the History graphs' day (its graph header opens it). */
    object HeartRateDetail : SleepGraphState()
    /** The oxygen detail of the History graphs' day (its graph header opens it). */
    object OxygenDetail : SleepGraphState()
    /** The month calendar of the History tab (its toolbar's calendar button opens it). */
    object Calendar : SleepGraphState()
}
