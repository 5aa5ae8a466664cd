package app.ui

import java.util.Locale

// Moved here from LocaleUtilsKt.kt, which stays out of the build until the remote-config slice
// it reads is in.

/**
 * Exact match on the country code, so a locale with no country never matches.
 */
val Locale.isEuropeanCountry: Boolean
    get() = europeanCountries.contains(country)

/**
 * Built on first access and then reused.
 */
val europeanCountries: List<String> by lazy {
    listOf("GB", "IE", "SE", "NO", "DK", "FI", "DE", "AT", "CH", "FR", "BE", "NL", "IT", "ES", "PT", "PL", "CZ", "SK", "HU", "RO", "BG", "LT", "LV", "EE", "GR")
}
