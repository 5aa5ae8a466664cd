/*
 * Numeric helpers for showing durations and rounding to multiples.
 */
package app.ui

import android.content.Context
import com.galbelia.sleep.R
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The receiver is minutes: 135 becomes 2 hours and 15 minutes in the format string, and negative
 * values show the missing-value text.
 */
fun Int.formatSleepMinutes(context: Context): String {

    if (this >= 0) {

        val sleepMinutes = this.toLong() * 60L * 1000L

        return String.format(context.resources.getString(R.string.today_totals_format_sleep),
                             TimeUnit.MILLISECONDS.toHours(sleepMinutes),
                             TimeUnit.MILLISECONDS.toMinutes(sleepMinutes) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(sleepMinutes)))
    }

    return context.resources.getString(R.string.today_totals_missing_value)
}

/**
 * The absolute difference is truncated to whole minutes, so 119999 ms gives 1.
 */
fun Long.minutesBetween(otherTimeInMillis: Long) = (abs(otherTimeInMillis - this)/1000/60).toInt()

/**
 * Multiplying by 1000L makes the product Long, so large second counts do not overflow Int.
 */
fun Int.epochSecondsToDate() : Date = Date(this * 1000L)

/**
 * Integer division truncates toward zero, so negatives are shifted first: -3 gives (-3-9)/10*10 =
 * -10.
 */
fun Int.floorTo(multiple:Int = 10): Int {

    return if (this < 0) {
        ((this - multiple + 1) / multiple) * multiple
    } else {
        (this / multiple) * multiple
    }
}

/**
 * For negatives, truncation already rounds up: -13 gives -10. For positives the shift does it: 13
 * gives (13+9)/10*10 = 20.
 */
fun Int.ceilTo(multiple:Int = 10): Int {

    return if (this >= 0) {
        ((this + multiple - 1) / multiple) * multiple
    } else {
        (this / multiple) * multiple
    }
}
