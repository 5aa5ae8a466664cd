/*
 * Checks two date helpers. Age.timeToBirth must measure from a calendar without moving it, and
 * firebaseDateParser must format and parse Firebase dates in UTC whatever the JVM's default zone
 * is.
 */
package com.galbelia.owletcore.firebase.objects

import com.galbelia.owletcore.firebase.Reference
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class AgeTest {

    @Test
    fun timeToBirthLeavesTheGivenCalendarUnchanged() {
        val from = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 10, 12, 0, 0) }
        val fromMillis = from.timeInMillis
        val child = Reference.Monitoree.ChildMonitoree()
        child.owletDueDate = Calendar.getInstance().apply { set(2026, Calendar.APRIL, 20, 12, 0, 0) }

        val age = Age.timeToBirth(child, from)!!

        assertEquals(fromMillis, from.timeInMillis)
        // January 10 to April 20 is three whole months and ten days, so months is 3.
        assertEquals(3, age.months)
    }

    @Test
    fun firebaseDatesAreWrittenAndReadInUtc() {
        val saved = TimeZone.getDefault()
        // A default zone away from UTC makes any use of it show up as a shifted hour; the finally
        // block restores the saved zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(2026, Calendar.MARCH, 1, 8, 30)
            }
            // The formatter takes a double made by dividing the millis by 1000.0, and prints
            // minutes with a Z suffix.
            assertEquals("2026-03-01T08:30Z", firebaseDateParser(utc.timeInMillis / 1000.0))
            assertEquals(utc.timeInMillis, firebaseDateParser("2026-03-01T08:30Z").timeInMillis)
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
