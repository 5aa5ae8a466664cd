/*
 * Picks gendered words from Context string helpers. Female gets the her or she forms and every
 * other Gender value gets his or he, each in upper or lower case as upperCased asks.
 */
package app.ui

import android.content.Context
import com.galbelia.owletcore.firebase.objects.Gender

fun Gender.genderLabel(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.herUpper() else context.herLower()
        else -> if (upperCased) context.hisUpper() else context.hisLower()
    }

/**
 * Gives the same result as genderLabel for every input.
 */
fun Gender.genderName(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.herUpper() else context.herLower()
        else -> if (upperCased) context.hisUpper() else context.hisLower()
    }

fun Gender.genderPronoun(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.sheUpper() else context.sheLower()
        else -> if (upperCased) context.heUpper() else context.heLower()
    }
