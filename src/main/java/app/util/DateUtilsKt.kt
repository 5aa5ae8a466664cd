/*
 * Converts, formats, compares and shifts time values across Date, Calendar, OffsetDateTime and
 * Instant. Most Date helpers load the value into a fresh default-zone Calendar, then read or set
 * its fields, so results follow the device's zone and locale. Calendar helpers that move to a
 * boundary clone the receiver first and leave it unchanged. The plusX functions instead change the
 * given Date in place through addField. Text output comes from SimpleDateFormat, Android
 * DateFormat or DateTimeFormatter.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

fun Calendar.calendarToCalendarDate(): CalendarDate {

    val dayOfMonth = this.dayOfMonth()
    // The monthIndex result is shifted up by one before the CalendarDate is built, as
    // dateToCalendarDate also does.
    val month = this.monthIndex().plus(1)
    val year = this.year()
    return CalendarDate(year, month, dayOfMonth)
}

fun Date.dateToCalendarDate(): CalendarDate {
    val calendar = Calendar.getInstance()
    calendar.time = this

    val year = calendar.year()
    val month = calendar.monthIndex()
    val dayOfMonth = calendar.dayOfMonth()

    // The month is shifted by one, the same way as in calendarToCalendarDate.
    return CalendarDate(year = year, month = month + 1, day = dayOfMonth)
}

fun Calendar.formatMonth(): String {
    return "${this.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())}"
}

fun Calendar.formatDayString(): String {
    // Gives the short month name, a space, then the day number without padding.
    return "${this.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())} ${
        this.get(
            Calendar.DAY_OF_MONTH
        )
    }"
}

fun Calendar.formatMonthAndYear(): String {
    return "${this.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())} ${
        this.get(
            Calendar.YEAR
        )
    }"
}

fun Calendar.formatTimeOfDay(): String {
    return SimpleDateFormat("h:mm aa").apply {
        // Uses the calendar's own zone, so the text shows that calendar's wall-clock time rather
        // than the device zone's.
        timeZone = this@formatTimeOfDay.timeZone
    }.format(
        this@formatTimeOfDay.toDate()
    )
}

fun Date.formatDay(): String {

    val calendar = Calendar.getInstance()
    calendar.time = this

    return "${calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())} ${
        calendar.get(
            Calendar.DAY_OF_MONTH
        )
    }"
}

fun Date.formatAmPm(): String {
    val timeFormat = SimpleDateFormat("h:mm a")
    // Lowercases the marker, so "3:05 PM" becomes "3:05 pm".
    return timeFormat.format(this).lowercase(Locale.getDefault())
}

fun Date.formatLocalizedTime(): String {
    // Takes the hours-minutes-marker skeleton and lets the platform reorder it or switch clock
    // style to fit the default locale.
    val format = DateFormat.getBestDateTimePattern(
        Locale.getDefault(),
        "hh:mm a"
    )

    return DateFormat.format(format, this).toString()
}

fun Date.minutesBetween(date: Date): Int =
    abs(((this.time - date.time) / 1000 / 60).toInt())

fun Date.hoursBetween(date: Date): Float =
    minutesBetween(date) / 60f

/**
 * Signed: negative when the argument is before the receiver.
 */
fun Date.hoursUntil(date: Date): Float =
    (date.time - time) / 3_600_000f

fun Calendar.startOfDay(): Calendar {
    // Clones the calendar so the receiver's fields stay as they were.
    return (clone() as Calendar).apply {
        this.set(Calendar.HOUR_OF_DAY, 0)
        this.set(Calendar.MINUTE, 0)
        this.set(Calendar.SECOND, 0)
        this.set(Calendar.MILLISECOND, 0)
    }
}

fun Calendar.calendarEndOfDay(): Calendar {
    return (clone() as Calendar).apply {
        this.set(Calendar.HOUR_OF_DAY, 23)
        this.set(Calendar.MINUTE, 59)
        this.set(Calendar.SECOND, 59)
        // Milliseconds end at 0 here, so the final second of the day is only partly covered,
        // unlike dateEndOfMonth, which sets 999.
        this.set(Calendar.MILLISECOND, 0)
    }
}

fun Calendar.startOfPreviousDay(): Calendar {
    return startOfDay().apply {
        // Calendar.add carries into month and year, so the first of January steps back to the last
        // day of December.
        add(Calendar.DAY_OF_YEAR, -1)
    }
}

fun Date.dateStartOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    return calendar.startOfDay().time
}

fun Date.dateEndOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    return calendar.calendarEndOfDay().time
}

fun Date.dateStartOfPreviousDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    return calendar.startOfPreviousDay().time
}

fun Calendar.getDay(): Int = get(Calendar.DAY_OF_MONTH)

fun Calendar.lastDayOfMonth(): Int {
    return this.getActualMaximum(Calendar.DAY_OF_MONTH)
}

fun Calendar.weeksInMonth(): Int {
    // The count depends on the calendar's first-day-of-week setting, so the same month can give
    // different counts in different locales.
    return this.getActualMaximum(Calendar.WEEK_OF_MONTH)
}

fun Calendar.isOlderThan30Days(): Boolean {
    val cal = Calendar.getInstance()
    cal.add(Calendar.DATE, -31)

    return this.before(cal)
}

fun Calendar.isToday(): Boolean {
    val cal = Calendar.getInstance()

    // The receiver's fields are read in its own zone, while the comparison calendar uses the
    // default zone.
    return this.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) &&
            this.get(Calendar.YEAR) == cal.get(Calendar.YEAR)

}

/**
 * Counts both end months: receiver March and argument January of the same year give 0·12 + 2 + 1 =
 * 3.
 */
fun Calendar.monthsBetween(calendar: Calendar): Int =
    (get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 +
            (get(Calendar.MONTH) - calendar.get(Calendar.MONTH)) +
            1

fun Date.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this.time
    return cal
}

/**
 * Shifts the receiver itself and returns that same instance, so every holder of this Date sees the
 * change.
 */
private fun Date.addField(field: Int, amount: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(field, amount)
    this.time = cal.time.time
    cal.clear()
    return this
}

fun Date.plusMinutes(minutes: Int): Date {
    return addField(Calendar.MINUTE, minutes)
}

fun Date.plusHours(hours: Int): Date {
    return addField(Calendar.HOUR, hours)
}

fun Date.plusDays(days: Int): Date {
    return addField(Calendar.DATE, days)
}

fun Date.plusMonths(months: Int): Date {
    return addField(Calendar.MONTH, months)
}

fun Calendar.emptyDaysAtStartOfMonth(): Int {
    return (clone() as Calendar).run {
        set(Calendar.DAY_OF_MONTH, 1)
        get(Calendar.DAY_OF_WEEK) - 1
    }
}

fun Calendar.emptyDaysAtEndOfMonth(): Int {
    return (clone() as Calendar).apply {
        set(Calendar.DATE, this@emptyDaysAtEndOfMonth.lastDayOfMonth())
    }.let { 7 - it.get(Calendar.DAY_OF_WEEK) }
}

fun Date.isSameHour(date: Date): Boolean {
    val cal = Calendar.getInstance()
    cal.time = this
    val cal2 = Calendar.getInstance()
    cal2.time = date
    // All three fields are read in the default zone, so matching hours on different days or years
    // do not count.
    return (
            cal[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                    cal[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] &&
                    cal[Calendar.HOUR_OF_DAY] == cal2[Calendar.HOUR_OF_DAY]
            )
}

fun Calendar.daysInPreviousMonth(): Int {

    val thisYear = this[Calendar.YEAR]
    val previousMonth = this[Calendar.MONTH] - 1
    val day = this[Calendar.DAY_OF_WEEK]

    val calendar = Calendar.getInstance()
    calendar[thisYear, previousMonth] = day

    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
}

fun Date.dayOfMonth(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.DAY_OF_MONTH]
}

fun Date.monthOfYear(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return (cal[Calendar.MONTH] + 1)
}

fun Date.yearOf(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.YEAR]
}

fun Date.hourOfDay(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.HOUR_OF_DAY]
}

fun Date.minuteOfHour(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.MINUTE]
}

fun Date.minutesOfDay(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    // Minutes since local midnight; 14:30 gives 30 + 14·60 = 870.
    return	cal[Calendar.MINUTE] + cal[Calendar.HOUR_OF_DAY] * 60
}

fun Date.truncateToHour(): Date {
    val cal = Calendar.getInstance()
    // Copies into a new Date, so the receiver is not changed; 10:47:12 becomes 10:00:00.000.
    cal.time = Date(this.time)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun Date.roundUpDateToFiveMinutes(): Date {
    // Seconds and milliseconds are kept: 10:12:30 has remainder 2, so 3 minutes are added, giving
    // 10:15:30.
    val minutes = minuteOfHour() % 5
    if (minutes == 0) {
        // Returns the receiver itself when already on a five-minute mark, and a new Date
        // otherwise.
        return this
    }
    val amountToAdd = 5 - minutes
    val timeStamp = this.time + amountToAdd * 60 * 1000

    return Date().apply { this.time = timeStamp }
}


fun Date.formatHour(context: Context): String {

    val cal = Calendar.getInstance()
    cal.time = this

    // The 12-hour path prints "3:00 PM"-style text, and the 24-hour path gives the unpadded hour,
    // such as "9:00" or "15:00".
    return if (!DateFormat.is24HourFormat(context)) {
        val dateFormat = SimpleDateFormat("h:00 aa")
        dateFormat.format(cal.time)
    } else {
        "${cal[Calendar.HOUR_OF_DAY]}:00"
    }
}

fun Calendar.toDate(): Date {
    return this.time
}

fun Calendar.toMonthAndYear(): MonthAndYearDate {
    return MonthAndYearDate(
        year = this.year(),
        monthOfYear = this.monthIndex().plus(1)
    )
}

fun Date.dateToMonthAndYear(): MonthAndYearDate {
    return Calendar.getInstance().apply { this.time = this@dateToMonthAndYear }.toMonthAndYear()
}

fun String.stringToDate(): Date {
    // Parses to an OffsetDateTime and converts it through Instant, keeping the absolute moment
    // whatever offset the text carried.
    return Date.from(Instant.from(this.parseIsoDateTime()))
}

fun Calendar.toRfc3339String(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").apply {
        timeZone = this@toRfc3339String.timeZone
    }.format(this.toDate())

fun Date.startOfMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    return Date(calendar.timeInMillis)
}

fun Date.dateEndOfMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    // Sets 999 milliseconds, so the returned moment is the last instant of the month.
    calendar.set(Calendar.MILLISECOND, 999)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    return calendar.time
}

fun Calendar.isSameDay(calendar: Calendar): Boolean =
    this.year() == calendar.year() &&
            this.monthIndex() == calendar.monthIndex() &&
            this.dayOfMonth() == calendar.dayOfMonth()

fun String.parseIsoDateTime(): OffsetDateTime {
    // ISO_ZONED_DATE_TIME needs an offset and accepts an optional bracketed zone id; text that
    // does not match throws DateTimeParseException.
    return OffsetDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)
}

fun OffsetDateTime.roundUpToFiveMinutes(): OffsetDateTime {
    val minute = this.get(ChronoField.MINUTE_OF_HOUR)
    val remainder = minute % 5
    if (remainder == 0) return this
    // Seconds and nanoseconds are kept; minute 12 gains 3 minutes, and minute 58 rolls into the
    // next hour.
    return this.plus(5 - remainder.toLong(), ChronoUnit.MINUTES)
}

fun OffsetDateTime.toAmPmString(): String {
    return this.format(
        DateTimeFormatter.ofPattern("h:mm a").withZone(
            ZoneId.systemDefault()
        )
    ).lowercase(
        Locale.ROOT
    )
}

fun Instant.instantToAmPmString(): String {
    return this.atZone(ZoneId.systemDefault())
        .format(
            DateTimeFormatter.ofPattern("h:mm a")
        ).lowercase(
            Locale.ROOT
        )
}

fun Date.toEpochSeconds(): Int =
    (time / 1000).toInt()

fun Date.withSeconds(seconds: Int): Date =
    Calendar.getInstance().run {
        timeInMillis = this@withSeconds.time

        set(Calendar.SECOND, seconds)
        time
    }
