/*
 * Sorts a locale's country code into regional groups by membership in fixed ISO country lists, and
 * decides whether the locale uses the metric system.
 */
package app.util

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import java.util.Locale

private val northAmericaCountries = arrayOf("US", "CA")

private val europeCountries = arrayOf(
    "AL", "AT", "BY", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
    "IS", "IE", "IT", "LV", "LT", "LU", "MT", "MD", "MK", "NL", "NO", "PL", "PT", "RO", "RU",
    "SK", "SI", "ES", "SE", "CH", "TR", "UA", "GB"
)

private val middleEastAfricaCountries = arrayOf(
    "DZ", "AO", "AM", "AZ", "BH", "BJ", "BW", "BF", "CV", "TD", "CG", "CD", "EG", "GM", "GH",
    "GW", "IN", "IL", "JO", "KE", "KW", "LB", "LR", "MG", "MW", "ML", "MR", "MU", "MZ", "NA",
    "NE", "NG", "OM", "QA", "ST", "SA", "SN", "SC", "SL", "ZA", "SZ", "TZ", "TN", "UG", "AE",
    "YE", "ZW"
)

private val asiaPacificCountries = arrayOf(
    "AU", "BT", "BN", "KH", "CN", "FJ", "HK", "ID", "JP", "KZ", "KP", "KR", "KG", "LA", "MO",
    "MY", "FM", "MN", "NP", "NZ", "PK", "PW", "PG", "PH", "SG", "SB", "LK", "TW", "TJ", "TH",
    "TM", "UZ", "VN"
)

private val latinAmericaCaribbeanCountries = arrayOf(
    "AI", "AG", "AR", "BS", "BB", "BZ", "BM", "BO", "BR", "KY", "CL", "CO", "CR", "DM", "DO",
    "EC", "SV", "GD", "GT", "GY", "HN", "JM", "MX", "MS", "NI", "PA", "PY", "PE", "LC", "KN",
    "VC", "SR", "TT", "TC", "UY", "VE", "VI"
)

/**
 * Exact, case-sensitive match on regionString; no match gives null.
 */
fun String.asRegion() = Region.values().firstOrNull { it.regionString == this }

/**
 * From API 28 on, ICU locale data for the default ULocale decides, with SI or UK counted as
 * metric.
 */
fun Locale.usesMetricSystem(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    when (LocaleData.getMeasurementSystem(ULocale.getDefault())) {
        LocaleData.MeasurementSystem.SI -> true
        LocaleData.MeasurementSystem.UK -> true
        else -> false
    }
} else {
    // Older versions treat every country except US, LR and MM as metric, so gb becomes GB and
    // gives true.
    !arrayListOf("US", "LR", "MM").contains(getCountry().uppercase(Locale.getDefault()))
}

fun LocaleInfo.inAsiaPacific() = asiaPacificCountries.contains(countryCode.uppercase(Locale.getDefault()))

/**
 * Also true for the Middle East and Africa list, so ZA counts here.
 */
fun LocaleInfo.inEurope() = europeCountries.contains(countryCode.uppercase(Locale.getDefault())) ||
    middleEastAfricaCountries.contains(countryCode.uppercase(Locale.getDefault()))

fun LocaleInfo.inLatinAmericaCaribbean() =
    latinAmericaCaribbeanCountries.contains(countryCode.uppercase(Locale.getDefault()))

fun LocaleInfo.inNorthAmerica() = northAmericaCountries.contains(countryCode.uppercase(Locale.getDefault()))

/**
 * True when no group matches, as for an empty country code or AQ.
 */
fun LocaleInfo.inOtherRegion() = !inEurope() && !inAsiaPacific() && !inNorthAmerica() &&
    !inLatinAmericaCaribbean()
