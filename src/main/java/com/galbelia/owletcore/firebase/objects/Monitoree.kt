/*
 * Converts monitoree records between their stored form and app types: dates as formatted UTC text,
 * epoch-based number fields and Calendar or Instant values, race, gender and relationship strings
 * and their types, and avatar storage paths. The extension properties on Reference.Monitoree read
 * and write the raw fields of the same object, so a setter changes what the matching getter
 * returns next. The file also holds date-difference helpers and the reducer that routes actions to
 * the monitoree state map.
 */
package com.galbelia.owletcore.firebase.objects

import android.content.Context
import app.preferences.Action
import app.util.toMillis
import app.util.toSeconds
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.StorageReference
import com.galbelia.owletcore.core.AccountAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.managers.storage
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// The quoted 'Z' marks the text as UTC, so the format works in UTC rather than the device time zone.
private fun firebaseDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
	.apply { timeZone = TimeZone.getTimeZone("UTC") }

/**
 * Multiplies seconds by 1000 and passes the Double to DateFormat.format, which accepts a Number
 * and treats it as epoch milliseconds; for example 60.0 formats as 1970-01-01T00:01Z.
 */
fun firebaseDateParser(seconds:Double) : String = firebaseDateFormat()
	.format(seconds * 1000)

/**
 * Parses text in the same UTC pattern into a new Calendar set to that instant; text that does not
 * match makes parse throw ParseException.
 */
fun firebaseDateParser(date:String) : Calendar = firebaseDateFormat()
	.parse(date.replace("Z$", "+0000")).let { parsedDate ->
		Calendar.getInstance().apply { time = parsedDate }
	}

fun firebaseDateParser(date:Calendar) : String = firebaseDateFormat()
	.format(date.time)


/**
 * Builds the path Avatars, then the signed-in user's uid, then childId, then filename; the storage
 * property is asserted non-null, so a missing storage instance throws here.
 */
fun getAvatarStorageReference(firebaseApp: FirebaseApp, childId: String, filename: String) : StorageReference	{

	val avatars = firebaseApp.storage!!.getReference("Avatars")

	return avatars.child(getFirebaseAuth(firebaseApp)?.uid ?: "").child(childId).child(filename)

}

val ArrayList<String>.raceArray : ArrayList<Race>
	get() {
		return ArrayList<Race>().apply {
			// Converts each string with Race.fromString, keeping order; unrecognised values become
			// OtherRace.
			this@raceArray.map { add(Race.fromString(it)) }
		}
	}

val ArrayList<Race>.stringArray : ArrayList<String>
	get() {
		return ArrayList<String>().apply {
			// Reverses raceArray: each Race becomes its firebaseValue, in the same order.
			this@stringArray.map { add(it.firebaseValue) }
		}
	}

fun ArrayList<Race>.getStringArray(context: Context) : ArrayList<String> {

	return ArrayList<String>().apply {
		// Resolves each race's string resource through the given Context, giving display text
		// rather than stored values.
		this@getStringArray.map { add(context.getString(it.stringId))	}
	}
}

/**
 * Returns null when birthDate is unset, and also when the millisecond value is outside the range
 * Instant accepts, since ofEpochMilli throws then.
 */
fun Reference.Monitoree.getBirthDateInstant() : Instant? {
	return birthDate?.let {
		val millis = it.toMillis()
		try {
			Instant.ofEpochMilli(millis)
		} catch (e:Exception) {
			null
		}
	}
}

fun Reference.Monitoree.setBirthDateInstant(instant: Instant?) {
	// Stores the instant's epoch milliseconds after toSeconds conversion; a null instant clears
	// birthDate.
	birthDate = instant?.toEpochMilli()?.toSeconds()
}

val Reference.Monitoree.monitoreeType : MonitoreeType
	get() { return if (type == MonitoreeType.Mom.firebaseValue) MonitoreeType.Mom else MonitoreeType.Child }

var Reference.Monitoree.owletBirthDate : Calendar?
	get() {
		// When birthDate is unset the getter returns null straight out of apply; otherwise it
		// builds a fresh Calendar, so changing the returned Calendar does not write back to the
		// record.
		return Calendar.getInstance().apply {
			birthDate?.let {
				timeInMillis = birthDate!!.toMillis()
			} ?: return null
		}
	}
	set(value) { birthDate = value?.timeInMillis?.toSeconds() }

var Reference.Monitoree.owletDueDate : Calendar?
	get() {
		// Follows the same pattern as owletBirthDate, applied to dueDate.
		return Calendar.getInstance().apply {
			dueDate?.let {
				timeInMillis = dueDate!!.toMillis()
			} ?: return null
		}
	}
	set(value) { dueDate = value?.timeInMillis?.toSeconds() }

var Reference.Monitoree.ChildMonitoree.owletGender : Gender
	get() { return Gender.fromString(gender) }
	set(value) { gender = value.firebaseValue }

var Reference.Monitoree.ChildMonitoree.owletRaces : ArrayList<Race>
	get() { return races.raceArray }
	set(value) { races = value.stringArray }

var Reference.Monitoree.ChildMonitoree.owletRelationship : Relationship
	get() { return Relationship.fromString(relationship) }
	set(value) { relationship = value.firebaseValue }


fun daysBetween(d1: Calendar, d2: Calendar): Int {
	// Whole days from d2 to d1, truncated toward zero: 10 days 23 hours gives 10, and d1 before d2
	// gives a negative count; the product 86,400,000 fits in Int.
	return ((d1.time.time - d2.time.time) / (1000 * 60 * 60 * 24)).toInt()
}

fun weeksBetween(d1: Calendar, d2: Calendar): Int {
	// The week length, 604,800,000 ms, still fits in Int, so no Long literal is needed.
	return ((d1.time.time - d2.time.time) / (1000 * 60 * 60 * 24 * 7)).toInt()
}

// Counts 30-day months.
fun monthsBetween(d1: Calendar, d2: Calendar): Int {
	// The 1000L keeps the product in Long, because 30 days is 2,592,000,000 ms, which would
	// overflow Int.
	return ((d1.time.time - d2.time.time) / (1000L * 60 * 60 * 24 * 30)).toInt()
}

// Counts 365-day years.
fun yearsBetween(d1: Calendar, d2: Calendar): Int {
	return ((d1.time.time - d2.time.time) / (1000L * 60 * 60 * 24 * 365)).toInt()
}

// Moves a copy of d2 forward by monthsOld months before measuring; d2 itself is unchanged.
fun weeksOldMinusMonths(d1: Calendar, d2: Calendar, monthsOld: Int): Int {
	val shifted = d2.clone() as Calendar
	shifted.add(Calendar.MONTH, monthsOld)
	return ((d1.time.time - shifted.time.time) / (1000 * 60 * 60 * 24 * 7)).toInt()
}


fun monitoreesReducer(action: Action, state: MonitoreesState) : MonitoreesState {

	// MonitoreeAction and AccountAction do their own reducing; sign-out swaps in a new empty map,
	// and any other action returns the same state unchanged.
	return when (action) {
		is MonitoreeAction -> action.reduce(state)
		is AccountAction -> action.reduceMonitorees(state)
		is AuthenticationAction.DidSignOut -> HashMap()
		else -> state
	}
}

/**
 * Copies nine fields from the write reference onto this child, overwriting each; fields not listed
 * here keep their current values.
 */
fun Reference.Monitoree.ChildMonitoree.updateChildMonitoreeFromWriteSuccess(updateMonitoreeWriteReference:WriteReference.UpdateMonitoree) {

	firstName = updateMonitoreeWriteReference.firstName

	birthDate = updateMonitoreeWriteReference.birthDate

	gender = updateMonitoreeWriteReference.gender

	relationship = updateMonitoreeWriteReference.relationship

	dueDate = updateMonitoreeWriteReference.dueDate

	nicuStay = updateMonitoreeWriteReference.nicuStay

	races = updateMonitoreeWriteReference.races

	avatars = updateMonitoreeWriteReference.avatars

	this.weight = updateMonitoreeWriteReference.weight
}
