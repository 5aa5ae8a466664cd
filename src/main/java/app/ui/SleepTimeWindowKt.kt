/*
 * Gives the window start as a Date through epochSecondsToDate.
 */
package app.ui

import java.util.Date
import app.ui.SleepTimeWindow

fun SleepTimeWindow.timeWindowStartDate(): Date
{
    return timeWindowStart.epochSecondsToDate()
}
