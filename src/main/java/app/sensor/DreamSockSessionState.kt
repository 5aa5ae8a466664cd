/*
 * Holds loaded sleep data in two maps, one keyed by string and one by session info, plus a set of
 * sessions to refresh. Lookups search only the session-info map, matching a monitoree's session
 * whose span contains a given time and returning one half of the paired sleep and vital results.
 */
package app.sensor

import history.SleepHistoryResult
import history.VitalHistoryResult
import java.util.Date
import java.util.LinkedHashMap

data class DreamSockSessionState(
    internal val sleepHistorySessionResultMap: MutableMap<String, SleepDataResult> = LinkedHashMap(),
    internal val sleepAndVitalDataResultMap: Map<SleepSessionInfo, SleepDataResult> = mapOf(),
    val sessionInfoRefreshList: MutableSet<SleepSessionInfo> = mutableSetOf()
) {

    /**
     * True only when an entry exists, is the paired kind, and both halves succeeded; a missing,
     * Empty or Failure entry gives false.
     */
    fun hasFullData(sessionInfo: SleepSessionInfo): Boolean {
        val sleepDataResult: SleepDataResult? = sleepAndVitalDataResultMap[sessionInfo]
        return sleepDataResult is SleepDataResult.SleepAndVitalData &&
                sleepDataResult.sleepHistoryResult is SleepHistoryResult.Success &&
                sleepDataResult.vitalHistoryResult is VitalHistoryResult.Success
    }

    fun getSleepHistorySessionResultMap(): Map<String, SleepDataResult> {
        return sleepHistorySessionResultMap
    }

    fun getSleepAndVitalDataResultMap(): Map<SleepSessionInfo, SleepDataResult> {
        return sleepAndVitalDataResultMap
    }

    fun findSleepHistoryResult(monitoreeId: String, startTime: Date): SleepHistoryResult? {

        // Both bounds are inclusive, so a time equal to a session's start or end matches; when
        // spans overlap, the first entry in map iteration order wins.
        val entry = sleepAndVitalDataResultMap.toList().firstOrNull {
            it.first.monitoreeId == monitoreeId &&
                    startTime <= it.first.endTime &&
                    startTime >= it.first.startTime
        }

        val sleepDataResult = entry?.second
        // A matching entry of any other kind gives null, the same as no match.
        return if (sleepDataResult is SleepDataResult.SleepAndVitalData) {
            sleepDataResult.sleepHistoryResult
        } else {
            null
        }
    }

    fun findVitalHistoryResult(monitoreeId: String, startTime: Date): VitalHistoryResult? {

        val entry = sleepAndVitalDataResultMap.toList().firstOrNull {
            it.first.monitoreeId == monitoreeId &&
                    startTime <= it.first.endTime &&
                    startTime >= it.first.startTime
        }

        val sleepDataResult = entry?.second
        return if (sleepDataResult is SleepDataResult.SleepAndVitalData) {
            sleepDataResult.vitalHistoryResult
        } else {
            null
        }
    }

}
