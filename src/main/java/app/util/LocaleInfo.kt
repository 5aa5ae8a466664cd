package app.util

import java.util.Locale

/**
 * The parts of a locale the region rules read: its country code (ISO 3166 alpha-2, or empty).
 */
class LocaleInfo(val locale: Locale) {
    val countryCode: String
        get() = locale.country
}
