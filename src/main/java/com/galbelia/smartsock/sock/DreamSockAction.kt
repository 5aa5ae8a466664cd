/*
 * Actions that update the per-monitoree current-session state, changing the given
 * DreamSockCurrentSessionState in place and returning it.
 * RefreshDreamSockDataForPastTwentyFourHours adds monitoree IDs to the refresh list.
 * UpdateDreamSockDataForCurrentSession removes one ID from that list and stores the outcome of a
 * SleepHistoryResult in the per-monitoree result map.
 */
package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.DreamSockCurrentSessionState
import app.sensor.SelectedSessionState
import app.session.DreamSessionType
import history.SleepHistoryResult

sealed class DreamSockAction : Action {

    abstract fun applyTo(state: DreamSockCurrentSessionState): DreamSockCurrentSessionState

    data class UpdateDreamSockDataForCurrentSession(
        val result: SleepHistoryResult,
        val monitoreeID: String
    ) : DreamSockAction() {
        override fun applyTo(state: DreamSockCurrentSessionState): DreamSockCurrentSessionState {
            // The ID is removed before the result type is checked, so the monitoree leaves the
            // refresh list even for a failure or an unmatched result subtype.
            state.monitoreeIdRefreshList.remove(monitoreeID)

            when (result) {
                is SleepHistoryResult.Failure -> {
                    state.sleepHistoryCurrentSessionResultMap[monitoreeID] = SelectedSessionState.Failure(result.response)
                }
                is SleepHistoryResult.Success -> {
                    // findLast picks the final Current session in list order; a null sessions list
                    // and a list with no Current entry both end up as Empty.
                    val currentSleepSession = result.sessions?.findLast { currentSession ->
                        currentSession.sessionType == DreamSessionType.Current
                    }
                    if (currentSleepSession == null) {
                        state.sleepHistoryCurrentSessionResultMap[monitoreeID] = SelectedSessionState.Empty
                    } else {
                        // Keep only the data points that fall inside the current session
                        val sleepDataPointsInSession = result.sleepStateDataPoints.filter { datapoint ->
                            datapoint.timestamp >= currentSleepSession.startTime && datapoint.timestamp <= currentSleepSession.endTime
                        }
                        // The filter above treats both bounds as inclusive: with start 100 and end
                        // 200, points stamped 100 and 200 are kept, while points at 99 and 201 are
                        // dropped.
                        state.sleepHistoryCurrentSessionResultMap[monitoreeID] = SelectedSessionState.SelectedSession(monitoreeID, sleepDataPointsInSession, currentSleepSession)
                    }
                }
                else -> {}
            }

            return state
        }
    }

    data class RefreshDreamSockDataForPastTwentyFourHours(
        val monitorees: List<String>
    ) : DreamSockAction() {
        override fun applyTo(state: DreamSockCurrentSessionState): DreamSockCurrentSessionState {
            return state.apply {
                monitoreeIdRefreshList.addAll(monitorees)
            }
        }
    }
}
