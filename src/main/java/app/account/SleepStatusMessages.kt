/*
 * Turns a resolved SleepStatus into display text for the home cards and child list. buildSubvalue
 * and buildValue return StringResource objects holding a resource id plus format arguments, while
 * getStatusText and formatStatus produce a finished String. getStatusText first resolves the
 * status from sock and camera through SleepStatus.resolve, then hands it to formatStatus, which
 * picks a resource id and lets formatTip fill in gender and first name. Each `when` below is an
 * exhaustive expression over the enum with no else branch, so adding a SleepStatus constant will
 * not compile until every mapping handles it.
 */
package app.account

import android.content.Context
import app.camera.setup.LiveCamera
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.ui.formatTip
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.sleep.R


/**
 * The sleep status texts of the home cards and the child list.
 */
object SleepStatusMessages {

/**
 * Builds the status subvalue from the monitoree's sleep status.
 *
 * @param monitoreeStatus The current status of the monitoree.
 * @param monitoreeName The display name of the monitoree.
 * @param hours Hours in the current sleep session.
 * @param minutes Remaining minutes in the current sleep session.
 * @return A [StringResource] for the subvalue text.
 */
fun buildSubvalue(monitoreeStatus: SleepStatus, monitoreeName: String, hours: Int, minutes: Int): StringResource =
    when (monitoreeStatus) {
        // UNKNOWN and DEFAULT take their own texts; every other status shows the session length,
        // with hours and minutes passed in that order (hours=1, minutes=5 gives the arguments [1,
        // 5]).
        SleepStatus.UNKNOWN -> StringResource(R.string.sleep_status_subvalue_evaluating)
        SleepStatus.DEFAULT -> StringResource(R.string.global_app_sleep_status_subvalue_ready, listOf(monitoreeName))
        else -> StringResource(R.string.sleep_status_subvalue_session, listOf(hours, minutes))
    }

/**
 * Produces the hero status [StringResource] for a given [SleepStatus] and
 * monitoree name.
 */
fun buildValue(monitoreeStatus: SleepStatus, monitoreeName: String): StringResource =
    when (monitoreeStatus) {
        // Unlike formatStatus, buildValue has no isHnCapable or isSockDreamSock input, so vitals
        // statuses always map to the readings texts and sock issues always map to the dream
        // variants.
        SleepStatus.LOW_HEART_LOW_OXYGEN -> StringResource(R.string.low_oxygen_low_heart_rate_readings)
        SleepStatus.HIGH_HEART_LOW_OXYGEN -> StringResource(R.string.low_oxygen_high_heart_rate_readings)
        SleepStatus.LOW_OXYGEN -> StringResource(R.string.low_oxygen_readings)
        SleepStatus.LOW_HEART_RATE -> StringResource(R.string.low_heart_rate_readings)
        SleepStatus.HIGH_HEART_RATE -> StringResource(R.string.high_heart_rate_readings)
        SleepStatus.UNCOMFORTABLE       -> StringResource(R.string.sleep_status_value_go_assist)
        SleepStatus.SOCK_PLACEMENT_ISSUE    -> StringResource(R.string.sleep_status_value_placement_issue_dream)
        SleepStatus.SOCK_CONNECTION_ISSUE   -> StringResource(R.string.sleep_status_value_connection_issue_dream)
        SleepStatus.ROOM_COLD,
        SleepStatus.ROOM_HOT,
        SleepStatus.ROOM_HUMID,
        SleepStatus.ROOM_DRY            -> StringResource(R.string.sleep_status_value_room_uncomfortable)
        SleepStatus.WIGGLING            -> StringResource(R.string.child_status_wiggling, listOf(monitoreeName))
        // NORMAL shares the deep-sleep text with DEEP_SLEEP here, whereas formatStatus shows it
        // only when isHnCapable is true.
        SleepStatus.NORMAL,
        SleepStatus.DEEP_SLEEP          -> StringResource(R.string.sleep_status_value_deep_sleep)
        SleepStatus.RECEIVING_READINGS  -> StringResource(R.string.child_status_receiving_readings, listOf(monitoreeName))
        SleepStatus.AWAKE               -> StringResource(R.string.sleep_status_value_awake)
        SleepStatus.LIGHT_SLEEP         -> StringResource(R.string.sleep_status_value_light_sleep)
        SleepStatus.UNKNOWN             -> StringResource(R.string.sleep_status_value_evaluating)
        SleepStatus.ROOM_COMFORTABLE    -> StringResource(R.string.sleep_status_value_room_comfortable)
        SleepStatus.DEFAULT             -> StringResource(R.string.sleep_status_value_default_dream)
    }

/**
 * Returns the dynamic status text for a monitoree by resolving the status
 * from the monitoree, sock, and camera, then selecting the appropriate
 * gender-aware string.
 */
fun getStatusText(
    context: Context,
    monitoree: Reference.Monitoree.ChildMonitoree?,
    sock: SockDevice?,
    cam: LiveCamera?,
    isHnCapable: Boolean,
): String {
    // A missing monitoree returns an empty string before any status is resolved, so callers must
    // tolerate "" as the result.
    if (monitoree == null) return ""
    // isDreamApp is fixed to true, so humid or dry room readings can surface as ROOM_HUMID or
    // ROOM_DRY in this text.
    val status =
        SleepStatus.resolve(
            sock = sock,
            cam = cam,
            isDreamApp = true,
            isHnCapable = isHnCapable,
        )
    val name = monitoree.firstName
    val gender = monitoree.owletGender
    // This repeats the SockDevice2-with-isSaMD test that resolve uses. Any other sock, including a
    // plain SockDevice, falls to the care placement and connection texts.
    val isDreamSock = sock is SockDevice2 && sock.capabilities.isSaMD
    return formatStatus(
        context = context,
        status = status,
        firstName = name,
        gender = gender,
        isSockDreamSock = isDreamSock,
        isHnCapable = isHnCapable,
    )
}

/** Formats a [SleepStatus] into the final localized string. */
fun formatStatus(
    context: Context,
    status: SleepStatus,
    firstName: String,
    gender: Gender,
    isSockDreamSock: Boolean,
    isHnCapable: Boolean,
): String {
    // Only the resource id varies in this block; the text is formatted in a single place at the
    // end.
    val resId: Int =
        when (status) {
            // The five vitals statuses choose the readings texts when isHnCapable is true and the
            // child_status texts otherwise. For example, LOW_OXYGEN with isHnCapable false yields
            // child_status_low_oxygen_level.
            SleepStatus.LOW_HEART_LOW_OXYGEN  -> if (isHnCapable) R.string.low_oxygen_low_heart_rate_readings else R.string.child_status_low_heart_rate_low_oxygen_level
            SleepStatus.HIGH_HEART_LOW_OXYGEN -> if (isHnCapable) R.string.low_oxygen_high_heart_rate_readings else R.string.child_status_high_heart_rate_low_oxygen_level
            SleepStatus.LOW_OXYGEN            -> if (isHnCapable) R.string.low_oxygen_readings else R.string.child_status_low_oxygen_level
            SleepStatus.LOW_HEART_RATE        -> if (isHnCapable) R.string.low_heart_rate_readings else R.string.child_status_low_heart_rate
            SleepStatus.HIGH_HEART_RATE       -> if (isHnCapable) R.string.high_heart_rate_readings else R.string.child_status_high_heart_rate
            SleepStatus.UNCOMFORTABLE       -> R.string.sleep_status_value_go_assist
            // The isSockDreamSock flag decides between the dream and care variants of this issue
            // text; the connection issue below follows the same rule.
            SleepStatus.SOCK_PLACEMENT_ISSUE -> {
                if (isSockDreamSock) R.string.sleep_status_value_placement_issue_dream else R.string.sleep_status_value_placement_issue_care
            }
            SleepStatus.SOCK_CONNECTION_ISSUE -> {
                if (isSockDreamSock) R.string.sleep_status_value_connection_issue_dream else R.string.sleep_status_value_connection_issue_care
            }
            SleepStatus.ROOM_COLD,
            SleepStatus.ROOM_HOT,
            SleepStatus.ROOM_HUMID,
            SleepStatus.ROOM_DRY -> R.string.sleep_status_value_room_uncomfortable
            SleepStatus.WIGGLING           -> R.string.child_status_wiggling
            // The condition is negated compared with the vitals branches above: NORMAL shows
            // child_status_normal only when isHnCapable is false.
            SleepStatus.NORMAL             -> if (!isHnCapable) R.string.child_status_normal else R.string.sleep_status_value_deep_sleep
            SleepStatus.RECEIVING_READINGS -> R.string.child_status_receiving_readings
            SleepStatus.AWAKE              -> R.string.sleep_status_value_awake
            SleepStatus.LIGHT_SLEEP        -> R.string.sleep_status_value_light_sleep
            SleepStatus.DEEP_SLEEP         -> R.string.sleep_status_value_deep_sleep
            SleepStatus.UNKNOWN            -> R.string.sleep_status_value_evaluating
            SleepStatus.ROOM_COMFORTABLE   -> R.string.sleep_status_value_room_comfortable
            SleepStatus.DEFAULT            -> R.string.sleep_status_value_default_dream
        }
    // getString is called without arguments, so formatTip receives the raw template and fills in
    // gender and firstName itself.
    return formatTip(context, context.getString(resId), gender, firstName)
}
}
