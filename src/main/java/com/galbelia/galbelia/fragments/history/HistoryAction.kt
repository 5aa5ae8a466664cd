/*
 * Defines the actions that move HistoryState forward: each action's reduce takes the current state
 * and returns the next one. Most actions build a new HistoryState and carry over the fields they
 * don't change. MoveDeltaDays and SetMonthAndDayToTime instead edit the selectedCalendarDay
 * Calendar in place and return the same object. UpdateDisplayIndex checks its position against the
 * endPosition set by UpdateCalendarDisplayEndIndex.
 */
package com.galbelia.galbelia.fragments.history

import com.galbelia.galbelia.redux.AppAction
import history.DailyHistory
import history.DisplayIndex
import history.HistoryByDay
import history.HistoryState
import history.Selection
import history.TimeStatusPickerState
import java.util.Calendar
import app.util.calendarToCalendarDate
import app.util.toMonthAndYear

sealed class HistoryAction(

) : AppAction() {

    abstract fun reduce(state: HistoryState): HistoryState


    class RetrieveHistory()  : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            return state
        }
    }

    class CreateHistory() : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            val now = Calendar.getInstance()
            // This copies the current time, so stepping it back leaves now unchanged.
            val tenYearsAgo = now.clone() as Calendar

            //create a mutable list
            val history = MutableList(31) {
                val daily = DailyHistory(
                    tenYearsAgo.calendarToCalendarDate()
                )
                tenYearsAgo.add(Calendar.DATE, -1)
                daily
            }

            val historyDay = HistoryByDay(history)
            // Only historyByDay is replaced.
            return HistoryState(
                historyByDay = historyDay,
                selectedMonthAndYearDate = state.selectedMonthAndYearDate,
                calendarDisplayIndex = state.calendarDisplayIndex,
                timeStatusPicker = state.timeStatusPicker,
                selectedCalendarDay = state.selectedCalendarDay,
                firstCalendarDay = state.firstCalendarDay
            )
        }
    }

    /**
     * Moves the selected day by the given number of days
     */
    class MoveDeltaDays(private val delta : Int) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            // Calendar.add carries into larger fields, so delta -1 on 1 March gives the last day
            // of February.
            state.selectedCalendarDay.add(Calendar.DATE, delta)
            return state
        }
    }

    class UpdateCurrentTime(private val calendar: Calendar) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            return state.copy(selectedCalendarDay = calendar)
        }
    }

    class SetMonthAndDayToTime(private val year: Int, private val month : Int, private val day : Int) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            // MONTH is 0-based, so 0 means January. In lenient mode day 31 with month 1 resolves
            // to a date in early March.
            state.selectedCalendarDay.set(Calendar.YEAR, year)
            state.selectedCalendarDay.set(Calendar.MONTH, month)
            state.selectedCalendarDay.set(Calendar.DATE, day)
            return state
        }
    }

    class UpdateDisplayIndex(private val position: Int) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {

            // Out-of-range pages leave the state unchanged. With endPosition 11, positions 0 to 11
            // pass, while -1 or 12 return early.
            if (position < 0 || position > state.calendarDisplayIndex.endPosition) {
                return state
            }

            // The clone keeps firstCalendarDay intact. With a first day in January and position 3,
            // the result is in April, and that month and year become selectedMonthAndYearDate.
            val newSelectedDate = (state.firstCalendarDay.clone() as Calendar).apply {
                this.add(Calendar.MONTH, position)
            }

            return HistoryState(
                historyByDay = state.historyByDay,
                selectedMonthAndYearDate = newSelectedDate.toMonthAndYear(),
                calendarDisplayIndex = DisplayIndex(
                    currentPosition = position,
                    endPosition = state.calendarDisplayIndex.endPosition
                ),
                timeStatusPicker = state.timeStatusPicker,
                selectedCalendarDay = state.selectedCalendarDay,
                firstCalendarDay = state.firstCalendarDay
            )
        }
    }

    class UpdateCalendarDisplayEndIndex(private val endPosition: Int) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            // currentPosition is kept and not checked against the new end.
            return HistoryState(
                historyByDay = state.historyByDay,
                selectedMonthAndYearDate = state.selectedMonthAndYearDate,
                calendarDisplayIndex = DisplayIndex(
                    currentPosition = state.calendarDisplayIndex.currentPosition,
                    endPosition = endPosition
                ),
                timeStatusPicker = state.timeStatusPicker,
                selectedCalendarDay = state.selectedCalendarDay,
                firstCalendarDay = state.firstCalendarDay
            )
        }
    }

    class TimeStatusPicker(val selected: Selection) : HistoryAction() {
        override fun reduce(state: HistoryState): HistoryState {
            // The chosen Selection is wrapped in a fresh TimeStatusPickerState, and all other
            // fields carry over.
            return HistoryState(
                historyByDay = state.historyByDay,
                selectedMonthAndYearDate = state.selectedMonthAndYearDate,
                calendarDisplayIndex = state.calendarDisplayIndex,
                timeStatusPicker = TimeStatusPickerState(
                    selected
                ),
                selectedCalendarDay = state.selectedCalendarDay,
                firstCalendarDay = state.firstCalendarDay,
            )
        }
    }
}
