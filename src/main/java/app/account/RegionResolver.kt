/*
 * Chooses a region: fixed regions for the dev and staging backends, otherwise one derived from the
 * first configured locale, falling back to NorthAmerica.
 */
package app.account

import androidx.core.os.LocaleListCompat
import app.audio.BackendEnvironment
import app.util.LocaleInfo
import app.util.Region
import app.util.inAsiaPacific
import app.util.inEurope
import app.util.inLatinAmericaCaribbean
import app.util.inNorthAmerica
import app.util.inOtherRegion
import java.util.Locale

class RegionResolver(
    private val environment: String,
    private val localeProvider: app.account.LocaleInfo
) {
    companion object {
        val defaultRegion = Region.NorthAmerica
    }

    /**
     * Identifies which region the user is in
     *
     * @return the region value
     */
    fun resolveRegion(): Region {
        return when {
            // The environment string is parsed for each branch; any value that is neither Dev nor
            // Staging falls through to the locale lookup.
            BackendEnvironment.fromString(environment) == BackendEnvironment.Dev -> Region.OwletDev
            BackendEnvironment.fromString(environment) == BackendEnvironment.Staging -> Region.OwletStage

            else -> {
                val localeListCompat: LocaleListCompat = localeProvider.configLocales
                // With no configured locales there is nothing to classify, so the default region
                // is returned.
                if (localeListCompat.isEmpty()) {
                    defaultRegion
                } else {
                    val locale: Locale =
                        localeListCompat[0] ?: localeProvider.defaultLocale
                    val localeInfo = LocaleInfo(locale)
                    // Checks run in this order and the first match wins, so a locale matching
                    // several predicates gets the earliest region; matching none yields the
                    // default.
                    when {
                        localeInfo.inNorthAmerica() -> Region.NorthAmerica
                        localeInfo.inEurope() -> Region.EuropeMiddleEastIndiaAfrica
                        localeInfo.inAsiaPacific() -> Region.AsiaPacific
                        localeInfo.inLatinAmericaCaribbean() -> Region.LatinAmerica
                        localeInfo.inOtherRegion() -> Region.OtherRegion
                        else -> defaultRegion
                    }
                }
            }
        }
    }
}
