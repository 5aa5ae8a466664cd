/*
 * Exposes the default locale and the given configuration's locale list, both read again on each
 * access.
 */
package app.account

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

class LocaleInfo(private val configuration: Configuration) {

  val defaultLocale: Locale
    get() = Locale.getDefault()

  val configLocales: LocaleListCompat
    get() = ConfigurationCompat.getLocales(configuration)
}
