/*
 * Works out a monitoree's age at a given calendar, or the time left until the due date, as days,
 * weeks, months, years and a weeks-past-months count. Both companion functions pick one reference
 * date from the monitoree and pass it with the given calendar to the same between-helpers. They
 * return null when the needed date is missing. reverse turns any result into all non-negative
 * fields.
 */
package com.galbelia.owletcore.firebase.objects

import app.util.calendarToDate
import com.galbelia.owletcore.firebase.Reference
import java.util.Calendar

data class Age(
    val days: Int,
    val weeks: Int,
    val months: Int,
    val years: Int,
    val weeksOldMinusMonths: Int
) {
    /**
     * Takes the absolute value of every field, so days of -3 becomes 3 and fields that are already
     * non-negative stay the same.
     */
    fun reverse(): Age {
        val negativeDays = Math.abs(days)
        val negativeMonths = Math.abs(months)
        val negativeWeeks = Math.abs(weeks)
        val negativeYears = Math.abs(years)
        val negativeWeeksOldMinusMonths = Math.abs(weeksOldMinusMonths)

        return Age(
            negativeDays,
            negativeWeeks,
            negativeMonths,
            negativeYears,
            negativeWeeksOldMinusMonths
        )
    }

    companion object {
        @JvmStatic
        fun age(monitoree: Reference.Monitoree, from: Calendar): Age? {
            var dueOrBirth = monitoree.owletBirthDate
            val due = monitoree.owletDueDate
            // Uses whichever date is set; with both, the birth date is kept only if it is after the due date
            if (dueOrBirth == null && due != null) {
                dueOrBirth = due
            } else if (dueOrBirth != null) {
                // Because after is strict, equal birth and due dates also select the due date.
                if (due != null && !calendarToDate(dueOrBirth).after(calendarToDate(due))) {
                    dueOrBirth = due
                }
            } else {
                // Neither date is set, so no age can be computed.
                return null
            }

            val days = daysBetween(from, dueOrBirth)
            val weeks = weeksBetween(from, dueOrBirth)
            val months = monthsBetween(from, dueOrBirth)
            val years = yearsBetween(from, dueOrBirth)
            // The month count is computed first and passed in, so this value builds on the same
            // month figure.
            val weeksOldMinusMonths = weeksOldMinusMonths(from, dueOrBirth, months)

            return Age(days, weeks, months, years, weeksOldMinusMonths)
        }

        @JvmStatic
        fun timeToBirth(monitoree: Reference.Monitoree, from: Calendar): Age? {
            // Only the due date is used here, and it is passed first, the reverse of the argument
            // order in age.
            val due = monitoree.owletDueDate ?: return null

            val days = daysBetween(due, from)
            val weeks = weeksBetween(due, from)
            val months = monthsBetween(due, from)
            val years = yearsBetween(due, from)
            val weeksOldMinusMonths = weeksOldMinusMonths(due, from, months)

            return Age(days, weeks, months, years, weeksOldMinusMonths)
        }
    }
}
