/*
 * Each action applies one change to a SmartSockHistoryState through reduce and hands back the
 * state to keep. The simple actions set a single field on the passed state and return that same
 * object. UpdateDaysWithData writes a per-monitoree, per-month days result into the state's nested
 * map in place. UpdateSleepData and UpdateTenMinVitalsData instead build new outer and inner maps
 * and return a copy that holds them. All three result actions end with resetRefreshFlag, so a
 * refresh started by RefreshSmartSockHistory can be cleared once a load reports in.
 */
package com.galbelia.smartsock.sock

import app.preferences.Action
import app.sensor.SmartSockHistoryState
import app.util.CalendarDate
import app.util.MonthAndYearDate
import java.util.Date
import history.DaysWithDataResult
import history.SleepHistoryResult
import history.VitalHistoryResult

sealed class SmartSockHistoryAction : Action {
    /**
     * Callers should keep the returned object rather than the argument, since the sleep and vitals
     * reducers return a new copy and not the state they were given.
     */
    abstract fun reduce(state: SmartSockHistoryState): SmartSockHistoryState


    /**
     * Clears refreshing only when loading and refreshing are both true; every other combination
     * leaves the state unchanged. Each result reducer calls it last, after its map and loading
     * flag are written.
     */
    fun resetRefreshFlag(state: SmartSockHistoryState) {
        if (state.loading && state.refreshing) {
            state.refreshing = false
        }
    }

    /**
     * Sets refreshing on the incoming state and returns that same instance; the flag stays on
     * until RefreshedSmartSockHistory or resetRefreshFlag clears it.
     */
    object RefreshSmartSockHistory : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.refreshing = true
            return state
        }
    }

    /**
     * Clears refreshing with no condition, unlike resetRefreshFlag, which also needs loading to be
     * true.
     */
    object RefreshedSmartSockHistory : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.refreshing = false
            return state
        }
    }

    class VitalsHistoryIsVisible(private val vitalsHistoryIsVisible: Boolean) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.vitalsHistoryIsVisible = vitalsHistoryIsVisible
            return state
        }
    }

    /**
     * Overwrites selectedMonth on the passed state and returns it; no other field changes.
     */
    data class UpdateSelectedMonth(val monthAndYearDate: MonthAndYearDate) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.selectedMonth = monthAndYearDate
            return state
        }
    }

    data class UpdateCurrentMonitoreeId(private val monitoreeId: String) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.currentMonitoreeId = monitoreeId
            return state
        }
    }

    data class UpdateSelectedDate(val date: Date) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            state.selectedDate = date
            return state
        }
    }

    /**
     * result is typed Any and only the three DaysWithDataResult kinds are matched; any other value
     * stores nothing, though the refresh check still runs. A later result for the same monitoree
     * and month replaces the earlier entry.
     */
    data class UpdateDaysWithData(
        private val result: Any,
        private val monitoreeId: String,
        private val selectedMonthAndYearDate: MonthAndYearDate,
    ) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            // Read once before the when; each branch uses it only to decide whether the inner map
            // must be created first.
            val daysForThisMonitoreeId = state.daysWithData[monitoreeId]
            when (result) {
                is DaysWithDataResult.Loading -> {

                    // Example: with no entry for monitoree A, a Loading for March leaves
                    // daysWithData[A] = {March: Loading}; a later month for A is then added beside
                    // March in that same inner map.
                    if(daysForThisMonitoreeId == null) {
                        state.daysWithData[monitoreeId] = mutableMapOf()
                        state.daysWithData[monitoreeId]!![selectedMonthAndYearDate] = result
                    } else {
                        state.daysWithData[monitoreeId]?.let {
                            it[selectedMonthAndYearDate] = result
                        }
                    }

                    state.daysWithDataLoading = true
                }
                is DaysWithDataResult.Success -> {
                    if(daysForThisMonitoreeId == null) {
                        state.daysWithData[monitoreeId] = mutableMapOf()
                        // The stored Success is rebuilt from result.days rather than being the
                        // passed object.
                        state.daysWithData[monitoreeId]!![selectedMonthAndYearDate] = DaysWithDataResult.Success(result.days)
                    } else {
                        state.daysWithData[monitoreeId]!![selectedMonthAndYearDate] = DaysWithDataResult.Success(result.days)
                    }

                    state.daysWithDataLoading = true
                }
                is DaysWithDataResult.Failure -> {
                    // Failure is the only branch that clears daysWithDataLoading; the failure is
                    // still stored under the month.
                    state.daysWithDataLoading = false

                    if(daysForThisMonitoreeId == null) {
                        state.daysWithData[monitoreeId] = mutableMapOf()
                        state.daysWithData[monitoreeId]!![selectedMonthAndYearDate] = result
                    } else {
                        state.daysWithData[monitoreeId]!![selectedMonthAndYearDate] = result
                    }
                }
            }
            // Runs after the branch has set daysWithDataLoading, so it sees the value just
            // written.
            resetRefreshFlag(state)
            return state
        }
    }


    /**
     * Stores one day's sleep result for one monitoree; unlike UpdateDaysWithData it returns a new
     * state object rather than the one passed in. A result of any other type stores nothing, but a
     * copy is still returned.
     */
    data class UpdateSleepData(
        private val result: Any,
        private val monitoreeId: String,
        private val calendarDate: CalendarDate,
    ) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            // Copies the inner maps so the previous state's history is left untouched
            val sleepHistoryForSpecificMonitoreeId = state.sleepHistory.mapValues {
                it.value.toMutableMap()
            }.toMutableMap()

            when (result) {
                is SleepHistoryResult.Loading -> {

                    // A missing monitoree gets a fresh inner map; otherwise the copied inner map
                    // is written, so the incoming state's map for that monitoree keeps its old
                    // entries.
                    when (sleepHistoryForSpecificMonitoreeId[monitoreeId]) {
                        null -> {
                            sleepHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()
                            // The new Loading carries only result.data.
                            sleepHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] = SleepHistoryResult.Loading(result.data)
                        }
                        else -> {
                            sleepHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                                it[calendarDate] = SleepHistoryResult.Loading(result.data)
                            }
                        }
                    }

                    // sleepLoading is written on the incoming state before the copy below, so that
                    // object changes too and the copy takes the value along.
                    state.sleepLoading = true
                }
                is SleepHistoryResult.Success -> {
                    if(sleepHistoryForSpecificMonitoreeId[monitoreeId] == null) {
                        sleepHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()

                        // Rebuilt from sessions, date, summary and sleepStateDataPoints.
                        sleepHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] = SleepHistoryResult.Success(result.sessions, result.date, result.summary, result.sleepStateDataPoints)
                    } else {
                        sleepHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                            it[calendarDate] = SleepHistoryResult.Success(result.sessions, result.date, result.summary, result.sleepStateDataPoints)
                        }
                    }

                    state.sleepLoading = true
                }
                is SleepHistoryResult.Failure -> {
                    // The only branch that clears sleepLoading.
                    state.sleepLoading = false
                    if(sleepHistoryForSpecificMonitoreeId[monitoreeId] == null) {
                        sleepHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()
                        sleepHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] = result
                    } else {
                        sleepHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                            it[calendarDate] = result
                        }
                    }
                }
            }

            // Only sleepHistory is replaced; every other field of the copy comes from state as
            // modified above. resetRefreshFlag then acts on the copy, so any change to refreshing
            // lands on newState.
            val newState = state.copy(sleepHistory = sleepHistoryForSpecificMonitoreeId)
            resetRefreshFlag(newState)
            return newState
        }
    }

    /**
     * Same flow as UpdateSleepData, applied to vitalsHistory and keyed by monitoreeId and then
     * CalendarDate.
     */
    data class UpdateTenMinVitalsData(
        private val result: Any,
        private val monitoreeId: String,
        private val calendarDate: CalendarDate
    ) : SmartSockHistoryAction() {
        override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
            val vitalsHistoryForSpecificMonitoreeId = state.vitalsHistory.mapValues {
                it.value.toMutableMap()
            }.toMutableMap()

            when (result) {
                is VitalHistoryResult.Loading -> {
                    when (vitalsHistoryForSpecificMonitoreeId[monitoreeId]) {
                        null -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()
                            // Loading and Failure are stored as passed, while Success is rebuilt
                            // field by field.
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] = result
                        }
                        else -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                                it[calendarDate] = result
                            }
                        }
                    }
                    state.vitalsLoading = true
                }
                is VitalHistoryResult.Success -> {
                    when (vitalsHistoryForSpecificMonitoreeId[monitoreeId]) {
                        null -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()
                            // Rebuilt from heartRate, date, respiratoryRate, oxygenLevel,
                            // sleepState and movement, in that constructor order.
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] =
                                VitalHistoryResult.Success(result.heartRate, result.date, result.respiratoryRate, result.oxygenLevel, result.sleepState, result.movement)
                        }
                        else -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                                it[calendarDate] = VitalHistoryResult.Success(result.heartRate, result.date, result.respiratoryRate, result.oxygenLevel, result.sleepState, result.movement)
                            }

                        }
                    }
                    state.vitalsLoading = true
                }
                is VitalHistoryResult.Failure -> {
                    // The only branch that clears vitalsLoading; like sleepLoading, it is set on
                    // the incoming state before the copy.
                    state.vitalsLoading = false

                    when (vitalsHistoryForSpecificMonitoreeId[monitoreeId]) {
                        null -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId] = mutableMapOf()
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]!![calendarDate] = result
                        }
                        else -> {
                            vitalsHistoryForSpecificMonitoreeId[monitoreeId]?.let{
                                it[calendarDate] = result
                            }
                        }
                    }
                }
            }

            // Swaps in the rebuilt vitals map; the refresh check then acts on the copy.
            val newState = state.copy(vitalsHistory = vitalsHistoryForSpecificMonitoreeId)
            resetRefreshFlag(newState)
            return newState
        }
    }


}
