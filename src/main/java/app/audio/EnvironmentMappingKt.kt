/*
 * Reduces configuration actions and maps the backend environment onto service and cloud targets.
 */
package app.audio

import app.preferences.Action
import com.galbelia.owletcore.core.ConfigurationAction

/**
 * Only a ConfigurationAction changes state; any other action returns the same configuration
 * unchanged.
 */
fun reduceConfiguration(
    action: Action,
    state: AppConfiguration
) = when(action) {
    is ConfigurationAction -> action.reduce(state)
    else -> state
}

fun BackendEnvironment.toAylaEnvironment() =
    when(this) {
        BackendEnvironment.Prod -> ServiceEnvironment.PROD
        BackendEnvironment.Staging -> ServiceEnvironment.STAGING
        BackendEnvironment.Dev -> ServiceEnvironment.DEV
        // anything else, including unknown (meaning unset), is treated as dev
        else -> ServiceEnvironment.DEV
    }

/**
 * Unlike toAylaEnvironment, Europe maps to its own target here; Unknown and every other value fall
 * back to DEV.
 */
fun AppConfiguration.toCamEnvironment() =
    when(this.environment) {
        BackendEnvironment.Prod -> CloudEnvironment.PROD
        BackendEnvironment.Staging -> CloudEnvironment.STAGING
        BackendEnvironment.Europe -> CloudEnvironment.EUROPE
        else -> CloudEnvironment.DEV
    }
