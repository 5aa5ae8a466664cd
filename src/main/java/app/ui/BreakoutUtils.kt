/*
 * Float helpers for breakout charts: minute-to-hour splitting, dp and px conversion, and mapping a
 * metric value to an alert color. Heart values are judged against ranges picked by the selected
 * child's age in whole calendar months, read from the global store. Oxygen uses one fixed range,
 * and any other metric is always green.
 */
package app.ui

import android.content.res.Resources
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.HourlyBreakoutView
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import history.MetricType
import java.util.Calendar

/**
 * Plain float division, not whole hours: 150 minutes gives 2.5, and remainderMinutes gives 30.
 */
fun Float.hoursFromMinutes() = this / 60

fun Float.remainderMinutes() = this % 60

fun Float.dpToPx(resources: Resources) = this * resources.displayMetrics.density

fun Float.pxToDp(resources: Resources) = this / resources.displayMetrics.density

fun Float.colorForValue(graphTypeEnum: MetricType): HourlyBreakoutView.AlertColor {
    return when(graphTypeEnum) {
        MetricType.HEART -> {
            val monitoreeForId = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
            // With no current monitoree the birth date falls back to today. The age then comes out
            // as 0, which selects the else ranges.
            val babyBirthDate = monitoreeForId?.owletBirthDate ?: Calendar.getInstance()
            val year = babyBirthDate.get(Calendar.YEAR)
            val monitoreeForId2 = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
            val babyBirthDate2 = monitoreeForId2?.owletBirthDate ?: Calendar.getInstance()
            val birthMonth = babyBirthDate2.get(Calendar.MONTH) + 1 //Calendar months are zero indexed, soooo +1

            val calNow = Calendar.getInstance()
            val currentYear = calNow.get(Calendar.YEAR)
            val currentMonth = calNow.get(Calendar.MONTH) + 1

            // Counts calendar months only, ignoring days: born in November and checked in February
            // of the next year gives 2 - 11 + 12 = 3.
            val babyAgeMonths = currentMonth - birthMonth + 12 * (currentYear - year)

            // low and high value ranges flagged yellow, by age in months
            val range = when {
                babyAgeMonths == 2 -> Pair(61f..86f, 190f..219f)
                babyAgeMonths == 3 -> Pair(61f..100f, 185f..219f)
                babyAgeMonths == 4 -> Pair(61f..85f, 185f..219f)
                babyAgeMonths in 5..7 -> Pair(61f..80f, 180f..219f)
                babyAgeMonths in 8..12 -> Pair(61f..80f, 171f..219f)
                babyAgeMonths == 13 -> Pair(61f..78f, 166f..219f)
                babyAgeMonths in 14..17 -> Pair(61f..75f, 161f..219f)
                else -> Pair(61f..86f, 190f..219f)
            }
            // A value is yellow when it falls in either range, bounds included: at 6 months, 78 is
            // in 61..80 and is yellow, while 120 is green.
            when (this) {
                in range.first, in range.second -> {
                    HourlyBreakoutView.AlertColor.YELLOW
                }
                else -> {
                    HourlyBreakoutView.AlertColor.GREEN
                }
            }
        }
        MetricType.OXYGEN -> {
            // For oxygen, 85 lies in 80..91 and is yellow, while 95 is green.
            when (this) {
                in 80f..91f -> {
                    HourlyBreakoutView.AlertColor.YELLOW
                }
                else -> {
                    HourlyBreakoutView.AlertColor.GREEN
                }
            }
        }
        else -> {
            HourlyBreakoutView.AlertColor.GREEN
        }
    }
}
