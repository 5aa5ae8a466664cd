/*
 * Returns the Application's current resources configuration on each call and ignores the container
 * argument.
 */
package app.di2

import android.app.Application
import android.content.res.Configuration
import org.kodein.di.DirectDI

class ConfigurationProvider(private val application: Application) : (DirectDI) -> Configuration {
    override fun invoke(di: DirectDI): Configuration {
        return application.resources.configuration
    }
}
