package app.ui

import java.util.Locale

/** Locale values the setup's support dialogs use. */
object OwletLocale {
    /** The customer-support phone number for the locale's country, which the dialer is given. */
    fun getCountryNameOverride(locale: Locale): String = locale.countryPhoneCode
}
