/*
 * Sends sleep session events, predictive sleep module taps and routine builder taps and failures
 * to AppLog. Each method builds a fresh property map per call. The three predictive module taps
 * share one event name and differ only by tap_area, with module_state derived from a Boolean.
 * Failures go through AppLog.error instead of logEvent. Both failure methods use the
 * routine_builder_failed name, so failure_point is what tells them apart.
 */
package app.analytics2

import logging.Analytics.AppLog

object SleepAnalytics {
    /**
     * Values keep their raw Boolean and Int types, so the map is inferred as HashMap<String, Any>.
     * sleepDuration is sent without any unit conversion.
     */
    fun logSleepLogged(isManualTimer: Boolean, sleepDuration: Int, notesAdded: Boolean) {
        AppLog.logEvent(
            "sleep_logged",
            hashMapOf(
                "manual_timer_used" to isManualTimer,
                "sleep_duration" to sleepDuration,
                "notes_added" to notesAdded
            )
        )
    }

    /**
     * Always tagged as a sleep session; only the sock flag varies between calls.
     */
    fun logSessionEdited(isSockSession: Boolean) {
        AppLog.logEvent(
            "logged_session_edited",
            hashMapOf(
                "session_type" to SessionType.SLEEP.sessionType,
                "sock_session" to isSockSession,
                "fields_edited" to ""
            )
        )
    }

    /**
     * Reports a sleep session deletion with sock_session fixed at false.
     */
    fun logSessionDeleted() {
        AppLog.logEvent(
            "logged_session_deleted",
            hashMapOf(
                "session_type" to SessionType.SLEEP.sessionType,
                "sock_session" to false
            )
        )
    }

    fun logPredictiveSleepModuleAddTapped(isActiveState: Boolean, timeUntilNapWindow: Long?) {
        // The type is given explicitly as HashMap<String, Any> so the optional Long can be added
        // after construction.
        val map = hashMapOf<String, Any>(
            "tap_area" to "add_sleep",
            "module_state" to when (isActiveState) {
                true -> "active_state"
                else -> "inactive_state"
            }
        )
        // When timeUntilNapWindow is null, the key is left out entirely rather than sent as null.
        // For example, 1200 is added as time_until_nap_window=1200.
        timeUntilNapWindow?.let { map["time_until_nap_window"] = it }
        AppLog.logEvent("predictive_sleep_module_tapped", map)
    }

    fun logPredictiveSleepModuleLearnMoreTapped(isActiveState: Boolean, timeUntilNapWindow: Long?) {
        val map = hashMapOf<String, Any>(
            "tap_area" to "learn_more",
            "module_state" to when (isActiveState) {
                true -> "active_state"
                else -> "inactive_state"
            }
        )

        timeUntilNapWindow?.let { map["time_until_nap_window"] = it }

        AppLog.logEvent("predictive_sleep_module_tapped", map)
    }

    /**
     * Unlike the add and learn-more taps, a retry tap carries no nap window time.
     */
    fun logPredictiveSleepModuleRetryTapped(isActiveState: Boolean) {
        AppLog.logEvent(
            "predictive_sleep_module_tapped",
            hashMapOf(
                "tap_area" to "retry",
                "module_state" to when (isActiveState) {
                    true -> "active_state"
                    else -> "inactive_state"
                }
            )
        )
    }

    fun logRoutineBuilderPlusTapped(entryPoint: RoutineBuilderEntryPoint) {
        AppLog.logEvent(
            "routine_builder_plus_tapped",
            hashMapOf("entry_point" to entryPoint.entryPoint)
        )
    }

    fun logRoutineBuilderFailed(failurePoint: RoutineFailurePoint, failureReason: String) {
        AppLog.error(
            "routine_builder_failed",
            hashMapOf(
                "failure_point" to failurePoint.failurePoint,
                "failure_reason" to failureReason
            )
        )
    }

    fun logRoutineBuilderDeleteFailed(message: String) {
        AppLog.error(
            "routine_builder_failed",
            hashMapOf(
                "failure_point" to RoutineFailurePoint.DELETE.failurePoint,
                "failure_reason" to message
            )
        )
    }
}
