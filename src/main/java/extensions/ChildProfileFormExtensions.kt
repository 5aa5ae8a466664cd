package extensions

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import java.time.ZoneId
import java.text.DateFormat
import java.util.Calendar
import ui.configureScrollView
import ui.setGenderText
import ui.setOnClickAction
import ui.setPrematureText
import ui.setRelationshipText
import ui.setupDatePicker
import ui.setupGenderPicker
import ui.setupPrematurePicker
import ui.setupRacePicker
import ui.setupRelationshipPicker

/**
 * The child profile edit form's fields, on the pickers of the new child form (package ui): a tap
 * opens the picker, the choice is shown in the field and handed on.
 */
fun EditText.setDate(calendar: Calendar) =
    setTextKeepState(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time))

/**
 * The day picked, shown and handed on as epoch seconds at its start in the device's time zone.
 */
fun EditText.onDateChange(onChange: (Double) -> Unit) = setupDatePicker { date ->
    val start = date.atStartOfDay(ZoneId.systemDefault())
    setDate(Calendar.getInstance().apply { timeInMillis = start.toInstant().toEpochMilli() })
    onChange(start.toEpochSecond().toDouble())
}

fun EditText.setBoolean(value: Boolean) = setPrematureText(value)

fun EditText.onBooleanChange(onChange: (Boolean) -> Unit) = setupPrematurePicker {
    setBoolean(it)
    onChange(it)
}

fun EditText.setGender(gender: Gender) = setGenderText(gender)

fun EditText.onGenderChange(onChange: (Gender) -> Unit) = setupGenderPicker {
    setGender(it)
    onChange(it)
}

fun EditText.setRelationship(relationship: Relationship) = setRelationshipText(relationship)

fun EditText.onRelationshipChange(onChange: (Relationship) -> Unit) = setupRelationshipPicker(onChange)

fun EditText.onRaceChange(races: List<Race>, onChange: (Race, Boolean) -> Unit) = setupRacePicker(races, onChange)

fun EditText.onClick(action: () -> Unit) = setOnClickAction(action)

/**
 * Scrolling the form hides the keyboard; nothing is done without an activity.
 */
fun View.setup(activity: Activity?) {
    activity?.let { configureScrollView(this, it) }
}
