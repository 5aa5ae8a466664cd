/*
 * Extension helpers turn sleep-session data into display values: an icon resource and a localized
 * title chosen by session type, device-local clock-time strings built from a session's start and
 * end seconds, and a Date for a data point's timestamp. The title helper reads the selected
 * monitoree from the global store each time it is called, so the name it uses reflects the store's
 * current state.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R
import app.session.DreamSessionType
import app.sleep.SleepSession
import app.sleep.SleepStateDataPoint
import app.redux.AppState2
import app.util.formatTimeOfDay
import java.util.Calendar
import java.util.Date

fun DreamSessionType.iconForDreamSleepSession(): Int? {
    return when (this) {
        DreamSessionType.Night -> R.drawable.ic_dream_sock_history_sleep_night
        DreamSessionType.Nap -> R.drawable.ic_dream_sock_history_sleep_day
        // A current session has no history icon, so callers must handle a null result.
        DreamSessionType.Current -> null
        // Unknown sessions share the night icon.
        DreamSessionType.Unknown -> R.drawable.ic_dream_sock_history_sleep_night
    }
}

fun DreamSessionType.dreamSessionTitle(context: Context): String {
    // The monitoree may be absent, which leaves firstName null.
    val baby = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
    val firstName = baby?.firstName
    // The title string comes from the resources of the Context passed in, so it follows that
    // Context's locale.
    val resources: Resources = context.getResources()

    val titleRes = when (this) {
        DreamSessionType.Night -> resources.getString(R.string.dream_sessions_night_time_sleep)
        DreamSessionType.Nap -> resources.getString(R.string.dream_sessions_daytime_nap)
        DreamSessionType.Current -> resources.getString(R.string.dream_sessions_current)
        // Unknown sessions reuse the night-time title, just as they reuse the night icon.
        DreamSessionType.Unknown -> resources.getString(R.string.dream_sessions_night_time_sleep)
    }

    // The first name fills the localized format string; how a null name appears depends on that
    // string's placeholders.
    return String.format(titleRes, firstName)
}

fun SleepSession.sessionEndTimeString(): String {
    // Calendar.getInstance uses the device's default time zone, so the formatted time is local
    // wall-clock time.
    val cal = Calendar.getInstance()

    // endTime is in seconds; multiplying by 1000L gives milliseconds in Long arithmetic, e.g.
    // 1,700,000,000 s becomes 1,700,000,000,000 ms without Int overflow.
    cal.timeInMillis = this.endTime * 1000L
    return cal.formatTimeOfDay()
}

fun SleepSession.sessionStartTimeString(): String {
    val cal = Calendar.getInstance()

    cal.timeInMillis = this.startTime * 1000L
    return cal.formatTimeOfDay()
}

fun SleepSession.sessionTimeString(): String {
    // Joins the two times with a bare hyphen and no spaces.
    return "${this.sessionStartTimeString()}-${this.sessionEndTimeString()}"
}

fun SleepStateDataPoint.timeWindowStartDate(): Date {
    return this.timestamp.epochSecondsToDate()
}
