package app.config2

import com.galbelia.sleep.R

/**
 * The labels of the profile choices stored in the database (Gender, Race), by the name the
 * choice classes use.
 */
object StringIds {
    val genderMale = R.string.gender_male
    val genderFemale = R.string.gender_female
    val genderUnknown = R.string.gender_unknown

    val race_white = R.string.race_white
    val race_hispanic = R.string.race_hispanic
    val race_black = R.string.race_black
    val race_asian = R.string.race_asian
    val race_native_american = R.string.race_native_american
    val race_islander = R.string.race_islander
    val race_other = R.string.race_other
}
