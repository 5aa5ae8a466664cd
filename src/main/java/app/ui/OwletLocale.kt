package app.ui

import java.util.Locale

/** Locale names the setup's support dialogs use. */
object OwletLocale {
    /** The name of the locale's country, in that locale's language. */
    fun getCountryNameOverride(locale: Locale): String = locale.getDisplayCountry(locale)
}
