/*
 * Reports routine-screen analytics events to AppLog. Each enum is sent as its stored string, not
 * its constant name. It also maps raw graph-type strings onto SleepQualityIndicatorType, the type
 * the scrub event takes.
 */
package app.analytics2

import logging.Analytics.AppLog

object RoutineAnalytics {

    fun logRoutineEventTapped(entryPoint: RoutineEntryPoint, sessionType: SessionType) {
        AppLog.logEvent(
            "routine_event_tapped",
            hashMapOf("entry_point" to entryPoint.entryPoint, "session_type" to sessionType.sessionType)
        )
    }

    /**
     * Sends the indicator's lowercase name under the sleep_quality_indicator_scrubbed key of the
     * history_data_scrubbed event.
     */
    fun logSleepQualityIndicatorScrubbed(sleepQualityIndicatorType: SleepQualityIndicatorType) {
        AppLog.logEvent(
            "history_data_scrubbed",
            hashMapOf("sleep_quality_indicator_scrubbed" to sleepQualityIndicatorType.sleepQualityIndicatorName)
        )
    }

    fun logRoutineListViewed() {
        AppLog.logEvent("routine_list_viewed", hashMapOf())
    }

    fun parseSleepQualityIndicatorType(dreamGraphTypeString: String): SleepQualityIndicatorType? {
        // Matching is exact and case-sensitive. For example, ROOM_TEMP becomes ROOM_TEMPERATURE,
        // which logs as room_temp. Passing room_temp itself, or any unlisted string, yields null.
        return when (dreamGraphTypeString) {
            "HEART_RATE" -> SleepQualityIndicatorType.HEART_RATE
            "OXYGEN" -> SleepQualityIndicatorType.OXYGEN
            "MOVEMENT" -> SleepQualityIndicatorType.MOVEMENT
            "ROOM_TEMP" -> SleepQualityIndicatorType.ROOM_TEMPERATURE
            "HUMIDITY" -> SleepQualityIndicatorType.HUMIDITY
            "NOISE" -> SleepQualityIndicatorType.NOISE
            "SLEEP" -> SleepQualityIndicatorType.SLEEP_STATUS
            else -> {
                null
            }
        }
    }
}
