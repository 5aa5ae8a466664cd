package app.audio

import app.util.Region

/**
 * The defaults describe an unset configuration: Unknown backend, DEV Ayla target, and no region or
 * key; every region is on offer.
 */
data class AppConfiguration(
    val environment: BackendEnvironment = BackendEnvironment.Unknown,
    val aylaEnvironment: AylaTargetEnvironment = AylaTargetEnvironment.DEV,
    val locale: Region? = null,
    val splitApiKey: String? = null,
    val availableEnvironments: ArrayList<Region> = arrayListOf(*Region.values())
) {
    override fun toString(): String {
        return "Configuration(environment=$environment, aylaEnvironment=$aylaEnvironment, locale=$locale, splitApiKey=$splitApiKey, availableEnvironments=$availableEnvironments)"
    }
}
