package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.setBirthdatePicker
import app.ui.setOnClickOpen
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.sleep.R
import java.time.LocalDate

/**
 * The child profile form's choice fields: each is not typed into, a tap opens its picker.
 */
fun EditText.setOnClickAction(action: () -> Unit) = setOnClickOpen(action)

/**
 * A tap opens a date picker on today; the day picked goes to onPicked.
 */
fun EditText.setupDatePicker(onPicked: (LocalDate) -> Unit) =
    setBirthdatePicker(LocalDate.now()) { date -> date?.let(onPicked) }

private val genders = listOf(Gender.Male(), Gender.Female(), Gender.Unknown())

fun EditText.setupGenderPicker(onPicked: (Gender) -> Unit) =
    choose(genders.map { context.getString(it.stringId) }) { onPicked(genders[it]) }

fun EditText.setGenderText(gender: Gender) =
    setTextKeepState(if (gender is Gender.Unknown) "" else context.getString(gender.stringId))

private val relationships = listOf(Relationship.Mother(), Relationship.Father(), Relationship.Other())

private fun Relationship.label(context: Context) = when (this) {
    is Relationship.Mother -> context.getString(R.string.relationship_mother)
    is Relationship.Father -> context.getString(R.string.relationship_father)
    is Relationship.Other -> context.getString(R.string.relationship_other)
    is Relationship.Unknown -> ""
}

fun EditText.setupRelationshipPicker(onPicked: (Relationship) -> Unit) =
    choose(relationships.map { it.label(context) }) { onPicked(relationships[it]) }

fun EditText.setRelationshipText(relationship: Relationship) = setTextKeepState(relationship.label(context))

/**
 * Yes (true) or no (false): whether the baby was born early and stayed in the NICU.
 */
fun EditText.setupPrematurePicker(onPicked: (Boolean) -> Unit) =
    choose(listOf(context.getString(R.string.nicu_stay_yes), context.getString(R.string.nicu_stay_no))) { onPicked(it == 0) }

fun EditText.setPrematureText(isPremature: Boolean?) = setTextKeepState(
    when (isPremature) {
        true -> context.getString(R.string.nicu_stay_yes)
        false -> context.getString(R.string.nicu_stay_no)
        null -> ""
    }
)

private val allRaces = listOf(
    Race.White(), Race.Hispanic(), Race.Black(), Race.Asian(), Race.Indian(), Race.NativeIslander(), Race.OtherRace()
)

/**
 * A tap opens the races as a multiple choice checked as in races; each change goes to onChange.
 */
fun EditText.setupRacePicker(races: List<Race>, onChange: (Race, Boolean) -> Unit) = setOnClickOpen {
    AlertDialog.Builder(context)
        .setMultiChoiceItems(
            allRaces.map { context.getString(it.stringId) }.toTypedArray(),
            allRaces.map { races.contains(it) }.toBooleanArray()
        ) { _, which, isChecked -> onChange(allRaces[which], isChecked) }
        .setPositiveButton(R.string.ok, null)
        .show()
}

/**
 * Scrolling the form hides the keyboard.
 */
fun configureScrollView(scrollView: View, context: Context) {
    scrollView.setOnScrollChangeListener { view, _, _, _, _ ->
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

private fun EditText.choose(labels: List<String>, onPicked: (Int) -> Unit) = setOnClickOpen {
    AlertDialog.Builder(context)
        .setItems(labels.toTypedArray()) { _, which -> onPicked(which) }
        .show()
}
