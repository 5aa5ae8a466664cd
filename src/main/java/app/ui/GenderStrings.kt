package app.ui

import android.content.Context
import com.galbelia.owletcore.firebase.objects.Gender

/**
 * Every value other than Gender.Female falls back to the masculine text. genderLabel and
 * genderName return the same strings.
 */
fun Gender.genderLabel(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.herUppercaseText() else context.herLowercaseText()
        else -> if (upperCased) context.hisUppercaseText() else context.hisLowercaseText()
    }

fun Gender.genderName(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.herUppercaseText() else context.herLowercaseText()
        else -> if (upperCased) context.hisUppercaseText() else context.hisLowercaseText()
    }

/**
 * Same fallback as above, so any non-Female value gets "he".
 */
fun Gender.genderPronoun(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> if (upperCased) context.sheUppercaseText() else context.sheLowercaseText()
        else -> if (upperCased) context.heUppercaseText() else context.heLowercaseText()
    }
