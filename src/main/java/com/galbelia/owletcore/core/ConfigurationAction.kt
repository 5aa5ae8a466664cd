package com.galbelia.owletcore.core

import app.audio.AppConfiguration
import app.audio.BackendEnvironment
import app.preferences.Action

/**
 * Changes to the app configuration (core.configuration); each action applies itself.
 */
sealed class ConfigurationAction : Action {
    abstract fun reduce(state: AppConfiguration): AppConfiguration

    data class SetEnvironment(val environment: BackendEnvironment) : ConfigurationAction() {
        override fun reduce(state: AppConfiguration) = state.copy(environment = environment)
    }
}
