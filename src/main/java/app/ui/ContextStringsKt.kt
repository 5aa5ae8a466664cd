/*
 * Wraps string-resource lookups in extension functions on Context, so callers get localized text
 * such as pronouns, profile labels and on/off or yes/no words by a function call instead of a
 * resource ID; each function just calls getString on the receiver.
 */
package app.ui

import android.content.Context
import com.galbelia.sleep.R

fun Context.childsGender(): String = getString(R.string.childs_gender)
fun Context.childsRace(): String = getString(R.string.race_optional)
fun Context.childsRelationship(): String = getString(R.string.relationship)
fun Context.country(): String = getString(R.string.country)
fun Context.done(): String = getString(R.string.done)
fun Context.heLower(): String = getString(R.string.he_lowercase)
fun Context.heUpper(): String = getString(R.string.he_uppercase)
fun Context.herLower(): String = getString(R.string.her_lowercase)
fun Context.herUpper(): String = getString(R.string.her_uppercase)
fun Context.hisLower(): String = getString(R.string.his_lowercase)
fun Context.hisUpper(): String = getString(R.string.his_uppercase)
fun Context.nicuStay(): String = getString(R.string.child_profile_nicu_stay)
/**
 * The generic yes and no words are read from the NICU-stay resources.
 */
fun Context.no(): String = getString(R.string.nicu_stay_no)
fun Context.off(): String = getString(R.string.off)
fun Context.on(): String = getString(R.string.on)
fun Context.sheLower(): String = getString(R.string.she_lowercase)
fun Context.sheUpper(): String = getString(R.string.she_uppercase)
/**
 * Passes nameAddition as the format argument of the unique_child_name resource.
 */
fun Context.getUniqueChildName(nameAddition: String): String = getString(R.string.unique_child_name, nameAddition)
fun Context.yes(): String = getString(R.string.nicu_stay_yes)
