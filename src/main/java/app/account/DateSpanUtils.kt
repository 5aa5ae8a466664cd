package app.account

import app.util.hoursUntil
import app.util.plusHours
import app.util.truncateToHour
import java.util.Date
import kotlin.math.ceil

/**
 * Settings for calculating span lengths between dates
 *
 */
object DateSpanUtils {
    /**
     * Multiplier for the 4 slots per hour.
     */
    private var slotsPerUnit = 1

    /**
     * Calculates the number of slots between the two dates.
     *
     * @param firstDate The start date
     * @param lastDate The end date
     * @return The number of slots
     */
    fun getSlotCount(firstDate: Date, lastDate: Date): Int {
        val hours = hoursBetween(firstDate, lastDate)
        // For example, 2 hours gives 2 * 60 * 4 = 480.
        val slots = hours * 60 * getSlotsPerHour()
        // Zero or negative spans still yield one slot.
        return slots.coerceAtLeast(1)
    }

    /**
     * Adds the number of hours between the two dates to the start date truncated to the hour.
     *
     * @param firstDate The start date
     * @param lastDate the end date
     * @return The truncated start date plus the number of hours
     */
    fun addSlots(firstDate: Date, lastDate: Date): Date {
        val hours = hoursBetween(firstDate, lastDate)
        // The start is truncated to the hour and then moved by the rounded-up hour count.
        val date = firstDate.truncateToHour()
        return date.plusHours(hours)
    }

    /**
     * Gets the number of slots per hour.
     *
     * @return The number of slots per hour
     */
    fun getSlotsPerHour(): Int {
        return slotsPerUnit * 4
    }

    /**
     * Gets the number of hours between the first and second values, rounded up.
     *
     * @param firstDate The start date
     * @param lastDate  The end date
     * @return The number of hours between the first and second values.
     */
    fun hoursBetween(firstDate: Date, lastDate: Date): Int {
        val date = firstDate.truncateToHour()
        // ceil rounds up, so 2.25 hours gives 3. A negative span rounds toward zero, so -1.5 gives
        // -1.
        return ceil(date.hoursUntil(lastDate)).toFloat().toInt()
    }
}
