package app.ui

import android.os.LocaleList
import app.audio.SupportConfig
import app.audio.asCustomerSupportData
import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import java.util.Locale

/**
 * Returns null instead of indexing an empty list.
 */
fun LocaleList.firstLocale(): Locale? = if (isEmpty) null else this[0]

val Locale.isUsCa: Boolean
    get() = country == Locale.US.country || country == Locale.CANADA.country

// Remote value for the country first, then the bundled one, then the bundled US one.
val Locale.countryPhoneCode: String
    get() = (GalbeLiaApp.instance.state as AppState2).config.support.phones[country]
            ?: SupportConfig.instance.supportPhones.asCustomerSupportData[country]
            ?: SupportConfig.instance.supportPhones.asCustomerSupportData[Locale.US.country]
            ?: ""

/**
 * Falls back through the same sources as countryPhoneCode, giving "" when none has a value.
 */
val Locale.countryNameOverride: String
    get() = (GalbeLiaApp.instance.state as AppState2).config.support.countryNames[country]
            ?: SupportConfig.instance.countryNames.asCustomerSupportData[country]
            ?: SupportConfig.instance.countryNames.asCustomerSupportData[Locale.US.country]
            ?: ""

val Locale.countryDisplayName: String
    get() = (GalbeLiaApp.instance.state as AppState2).config.support.shopUrls[country]
            ?: SupportConfig.instance.dreamSockShopUrls.asCustomerSupportData[country]
            ?: SupportConfig.instance.dreamSockShopUrls.asCustomerSupportData[Locale.US.country]
            ?: ""
