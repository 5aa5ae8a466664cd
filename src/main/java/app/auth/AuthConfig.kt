package app.auth

import com.aylanetworks.aylasdk.AylaSystemSettings

/**
 * The sock-cloud app credentials and which of its services (development or field, US or EU) the
 * app signs in to.
 */
data class AuthConfig(
    val name: String,
    val appId: String,
    val appSecret: String,
    val environment: Environment,
    val region: Region
) {
    enum class Environment { DEVELOPMENT, FIELD }

    enum class Region { US, EU }

    fun applyTo(settings: AylaSystemSettings) {
        settings.appId = appId
        settings.appSecret = appSecret
        settings.serviceType = when (environment) {
            Environment.DEVELOPMENT -> AylaSystemSettings.ServiceType.Development
            Environment.FIELD -> AylaSystemSettings.ServiceType.Field
        }
        settings.serviceLocation = when (region) {
            Region.US -> AylaSystemSettings.ServiceLocation.USA
            Region.EU -> AylaSystemSettings.ServiceLocation.Europe
        }
    }
}
