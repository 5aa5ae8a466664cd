/*
 * Reducer actions for the sleep-session state, each turning one DreamSockSessionState into the
 * next. A refresh action puts a SleepSessionInfo into sessionInfoRefreshList, and the matching
 * update action takes it out again and stores the result, so membership in that set marks a
 * session whose data is pending. The first refresh/update pair changes the given state's
 * collections in place and returns the same object. The sleep-and-vital pair and the removal
 * action build new collections and return a copy. Single sleep results are keyed by monitoree id,
 * combined sleep and vital results by the whole SleepSessionInfo.
 */
package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.DreamSockSessionState
import app.sensor.SleepDataResult
import app.sensor.SleepSessionInfo
import history.SleepHistoryResult
import app.sleep.SleepStateDataPoint
import history.VitalHistoryResult
import java.util.Date

sealed class DreamSockSessionAction : Action {
    data class UpdateDreamSockDataForTimeRange(val result: SleepHistoryResult, val sleepSessionInfo: SleepSessionInfo) :
        DreamSockSessionAction() {
        override fun reduce(state: DreamSockSessionState): DreamSockSessionState {
            // The session leaves the refresh set before the result is examined, so it is cleared
            // whatever kind of result arrives; removing a session that is not in the set changes
            // nothing.
            state.sessionInfoRefreshList.remove(sleepSessionInfo)
            // Result kinds other than Failure and Success leave the result map as it was.
            when (result) {
                is SleepHistoryResult.Failure -> {
                    state.sleepHistorySessionResultMap[sleepSessionInfo.monitoreeId] =
                        SleepDataResult.Failure(result.response)
                }
                is SleepHistoryResult.Success -> {
                    // Success replaces only this monitoree's entry, as a failure does.
                    state.sleepHistorySessionResultMap.remove(sleepSessionInfo.monitoreeId)
                    val allSleepStateDataPoints = ArrayList<SleepStateDataPoint>()
                    // Keep only data points whose timestamp (in seconds) lies within the session
                    for (sleepStateDataPoint in result.sleepStateDataPoints) {
                        // Session bounds are cut from milliseconds to whole seconds and both ends
                        // are inclusive, e.g. startTime 1,700,000,000,900 ms gives 1,700,000,000,
                        // so a point stamped 1,700,000,000 is kept.
                        if (sleepStateDataPoint.timestamp >= (sleepSessionInfo.startTime.time / 1000L).toInt()
                            && sleepStateDataPoint.timestamp <= (sleepSessionInfo.endTime.time / 1000L).toInt()
                        ) {
                            allSleepStateDataPoints.add(sleepStateDataPoint)
                        }
                    }
                    state.sleepHistorySessionResultMap[sleepSessionInfo.monitoreeId] =
                        SleepDataResult.SelectedSleepSession(sleepSessionInfo, allSleepStateDataPoints)
                }
                else -> {}
            }
            return state
        }
    }

    data class RefreshDreamSockDataForTimeRange(val sleepSessionInfo: SleepSessionInfo) :
        DreamSockSessionAction() {
        override fun reduce(state: DreamSockSessionState): DreamSockSessionState {
            state.sessionInfoRefreshList.add(sleepSessionInfo)
            return state
        }
    }

    data class UpdateDreamSockSleepAndVitalDataForTimeRange(
        val sleepHistoryResult: SleepHistoryResult,
        val vitalHistoryResult: VitalHistoryResult,
        val sleepSessionInfo: SleepSessionInfo
    ) :
        DreamSockSessionAction() {
        override fun reduce(state: DreamSockSessionState): DreamSockSessionState {
            // Unlike the first pair, this works on copies, so the set and map held by the previous
            // state stay unchanged.
            val refreshedList = state.sessionInfoRefreshList.toMutableSet()
            refreshedList.remove(sleepSessionInfo)
            val sleepAndVitalMap = state.sleepAndVitalDataResultMap.toMutableMap()
            // An earlier result stored under the same session key is overwritten.
            sleepAndVitalMap[sleepSessionInfo] = SleepDataResult.SleepAndVitalData(sleepHistoryResult, vitalHistoryResult)
            return state.copy(sleepAndVitalDataResultMap = sleepAndVitalMap, sessionInfoRefreshList = refreshedList)
        }


    }

    data class RefreshDreamSleepAndVitalDataForDateRange(val sleepSessionInfo: SleepSessionInfo) :
        DreamSockSessionAction() {
        override fun reduce(state: DreamSockSessionState): DreamSockSessionState {
            val refreshedList = state.sessionInfoRefreshList.toMutableSet()
            refreshedList.add(sleepSessionInfo)
            return state.copy(sessionInfoRefreshList = refreshedList)
        }
    }


    data class RemoveDreamSleepAndVitalData(val monitoreeId: String, val startTime: Date) : DreamSockSessionAction() {
        override fun reduce(state: DreamSockSessionState): DreamSockSessionState {
            // The map is turned into a list of pairs so removeIf can test each key, then rebuilt
            // with toMap.
            val sleepAndVitalMap = state.sleepAndVitalDataResultMap.toList().toMutableList()
            // Matches on monitoree id and start time only, so every entry sharing both is removed
            // whatever its end time; Date equality compares the millisecond value.
            sleepAndVitalMap.removeIf { pair -> pair.first.monitoreeId == monitoreeId && pair.first.startTime == startTime }
            return state.copy(sleepAndVitalDataResultMap = sleepAndVitalMap.toMap())

        }
    }


    abstract fun reduce(state: DreamSockSessionState): DreamSockSessionState
}
