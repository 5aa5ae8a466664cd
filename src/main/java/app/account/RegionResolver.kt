package app.account

import androidx.core.os.LocaleListCompat
import app.audio.Environment3
import app.util.LocaleInfo
import app.util.Region
import app.util.hashKotlin
import app.util.isInAsiaPacific
import app.util.isInEurope
import app.util.isInLatinAmericaCaribbean
import app.util.isInNorthAmerica
import app.util.isInOtherRegion
import java.util.Locale

internal class RegionResolver(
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
            // Dev and Staging environments take precedence over the device locale.
            Environment3.fromString(environment) == Environment3.Dev -> Region.OwletDev
            Environment3.fromString(environment) == Environment3.Staging -> Region.OwletStage

            else -> {
                val localeListCompat: LocaleListCompat = localeProvider.configLocales
                // With no configured locales, the default region is returned directly.
                if (localeListCompat.isEmpty()) {
                    defaultRegion
                } else {
                    val locale: Locale =
                        localeListCompat[0] ?: localeProvider.defaultLocale
                    val localeInfo = LocaleInfo(locale)
                    // The first matching region wins, so the order of these checks decides
                    // overlaps.
                    when {
                        localeInfo.isInNorthAmerica() -> Region.NorthAmerica
                        localeInfo.isInEurope() -> Region.EuropeMiddleEastIndiaAfrica
                        localeInfo.isInAsiaPacific() -> Region.AsiaPacific
                        localeInfo.isInLatinAmericaCaribbean() -> Region.LatinAmerica
                        localeInfo.isInOtherRegion() -> Region.OtherRegion
                        else -> defaultRegion
                    }.hashKotlin()
                }
            }
        }
    }
}
