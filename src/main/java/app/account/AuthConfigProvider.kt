/*
 * Picks authentication settings by reading the Ayla server environment and the Firebase backend
 * environment from the store's configuration each time it is called. It then matches the pair
 * against a fixed table of six supported combinations. A match returns an AuthConfig holding a
 * label, app credentials, an environment and a region. Any other pair throws, so callers may only
 * select combinations listed here.
 */
package app.account

import app.audio.AylaTargetEnvironment
import app.audio.BackendEnvironment
import app.auth.AuthConfig
import com.galbelia.galbelia.GalbeLiaApp

internal object AuthConfigProvider {
    fun getAuthConfig(): AuthConfig {
        val serverEnvironment = GalbeLiaApp.store.state.core.configuration.aylaEnvironment
        val firebaseEnvironment = GalbeLiaApp.store.state.core.configuration.environment
        // Each branch tests an exact pair and no two branches overlap, so their order does not
        // change the result.
        return when {
            // Every DEV server pairing maps to the DEVELOPMENT environment and the US region,
            // whether Firebase is Dev, Staging or Prod.
            serverEnvironment == AylaTargetEnvironment.DEV && firebaseEnvironment == BackendEnvironment.Dev -> {
                AuthConfig(
                    "US Development Ayla and Development Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == AylaTargetEnvironment.DEV && firebaseEnvironment == BackendEnvironment.Staging -> {
                AuthConfig(
                    "US Development Ayla and Staging Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == AylaTargetEnvironment.DEV && firebaseEnvironment == BackendEnvironment.Prod -> {
                AuthConfig(
                    "US Development Ayla and Production Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            // FIELD with Staging still maps to DEVELOPMENT. Only the FIELD pairings with Prod or
            // Europe below map to the FIELD environment.
            serverEnvironment == AylaTargetEnvironment.FIELD && firebaseEnvironment == BackendEnvironment.Staging -> {
                AuthConfig(
                    "US Field Ayla and Staging Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == AylaTargetEnvironment.FIELD && firebaseEnvironment == BackendEnvironment.Prod -> {
                AuthConfig(
                    "US Field Ayla and Production Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.FIELD,
                    AuthConfig.Region.US
                )
            }

            // This is the only accepted pair that selects the EU region.
            serverEnvironment == AylaTargetEnvironment.FIELD && firebaseEnvironment == BackendEnvironment.Europe -> {
                AuthConfig(
                    "EU Field Ayla and EU Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.FIELD,
                    AuthConfig.Region.EU
                )
            }

            else -> {
                // Reached for pairs such as DEV with Europe or FIELD with Dev. The message names
                // both values, so the rejected pair is visible.
                throw Exception("Trying to authenticate with $serverEnvironment Ayla and $firebaseEnvironment Firebase which is not supported")
            }
        }
    }
}
