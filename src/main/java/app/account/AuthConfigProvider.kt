package app.account

import app.audio.Environment3
import app.audio.ServerEnvironment
import app.auth.AuthConfig
import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp

internal object AuthConfigProvider {
    fun getAuthConfig(): AuthConfig {
        // The store state is read twice, once per environment, and both values decide which config
        // is built.
        val serverEnvironment = (GalbeLiaApp.getStore().getState() as AppState2).getSettingsState().getEnvironmentState().getServerEnvironment()
        val firebaseEnvironment = (GalbeLiaApp.getStore().getState() as AppState2).getSettingsState().getEnvironmentState().getFirebaseEnvironment()
        return when {
            // A DEV server always gets AuthConfig.Environment.DEVELOPMENT in the US region,
            // whatever the Firebase environment.
            serverEnvironment == ServerEnvironment.DEV && firebaseEnvironment == Environment3.Dev -> {
                AuthConfig(
                    "US Development Ayla and Development Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == ServerEnvironment.DEV && firebaseEnvironment == Environment3.Staging -> {
                AuthConfig(
                    "US Development Ayla and Staging Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == ServerEnvironment.DEV && firebaseEnvironment == Environment3.Prod -> {
                AuthConfig(
                    "US Development Ayla and Production Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            // Field Ayla paired with Staging Firebase still selects
            // AuthConfig.Environment.DEVELOPMENT. Only Prod or Europe Firebase selects FIELD.
            serverEnvironment == ServerEnvironment.FIELD && firebaseEnvironment == Environment3.Staging -> {
                AuthConfig(
                    "US Field Ayla and Staging Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.DEVELOPMENT,
                    AuthConfig.Region.US
                )
            }

            serverEnvironment == ServerEnvironment.FIELD && firebaseEnvironment == Environment3.Prod -> {
                AuthConfig(
                    "US Field Ayla and Production Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.FIELD,
                    AuthConfig.Region.US
                )
            }

            // Europe Firebase is the only pairing that selects the EU region, and only with a
            // FIELD server.
            serverEnvironment == ServerEnvironment.FIELD && firebaseEnvironment == Environment3.Europe -> {
                AuthConfig(
                    "EU Field Ayla and EU Firebase",
                    "YOUR_APP_ID",
                    "YOUR_APP_SECRET",
                    AuthConfig.Environment.FIELD,
                    AuthConfig.Region.EU
                )
            }

            else -> {
                // Any other pairing throws, for example FIELD with Dev Firebase or any other
                // server environment. Callers must handle this.
                throw Exception("Trying to authenticate with $serverEnvironment Ayla and $firebaseEnvironment Firebase which is not supported")
            }
        }
    }
}
