/*
 * Carries one calendar date; GraphAdapter binds one such item per timeline cell.
 */
package history

import app.util.CalendarDate

data class DailyHistory(val calendarDate: CalendarDate)
