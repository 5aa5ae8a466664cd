/*
 * Country-based helpers for a Locale: region checks against a fixed list of country codes, and
 * support lookups that read the remote-config map first and fall back to bundled SupportConfig
 * data.
 */
package app.ui

import android.os.LocaleList
import app.audio.SupportConfig
import app.audio.asCustomerSupportData
import com.galbelia.galbelia.GalbeLiaApp
import java.util.Locale

/**
 * Returns null for an empty list instead of letting the index throw.
 */
fun LocaleList.firstLocale(): Locale? = if (isEmpty) null else this[0]

/**
 * True when the two-letter country code is in europeanCountries, e.g. "IE" gives true and "US"
 * gives false.
 */
val Locale.isUkCe: Boolean
    get() = europeanCountries.contains(country)

/** The name the callers use for [isUkCe]. */
val Locale.isEuropeanCountry: Boolean
    get() = isUkCe

val Locale.isUsCa: Boolean
    get() = country == Locale.US.country || country == Locale.CANADA.country

// Remote value for the country first, then the bundled one, then the bundled US one.
val Locale.countryPhoneCode: String
    get() = GalbeLiaApp.store.state.core.remoteConfig.customerSupportPhone[country]
            ?: SupportConfig.supportPhones.asCustomerSupportData()[country]
            ?: SupportConfig.supportPhones.asCustomerSupportData()[Locale.US.country]
            ?: ""

/**
 * Same three-step fallback as countryPhoneCode, but over the sock promo URL maps: an unlisted
 * country gets the US entry, and empty text if that is missing too.
 */
val Locale.countryDisplayName: String
    get() = GalbeLiaApp.store.state.core.remoteConfig.customerSupportSockPromoURL[country]
            ?: SupportConfig.dreamSockShopUrls.asCustomerSupportData()[country]
            ?: SupportConfig.dreamSockShopUrls.asCustomerSupportData()[Locale.US.country]
            ?: ""

val europeanCountries: List<String> by lazy {
    listOf("GB", "IE", "SE", "NO", "DK", "FI", "DE", "AT", "CH", "FR", "BE", "NL", "IT", "ES", "PT", "PL", "CZ", "SK", "HU", "RO", "BG", "LT", "LV", "EE", "GR")
}
