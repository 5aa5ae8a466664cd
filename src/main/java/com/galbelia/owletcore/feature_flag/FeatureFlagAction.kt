package com.galbelia.owletcore.feature_flag

import app.featureflag.ClipsRowState
import app.preferences.Action

/**
 * Remote feature flags: subscribe to a group of flags, refresh them, the treatments received (by
 * flag key), and cleanup back to the defaults.
 */
sealed class FeatureFlagAction : Action {
    data class Subscribe(val flags: List<ClipsRowState<*>>) : FeatureFlagAction()
    object Refresh : FeatureFlagAction()
    data class Update(val treatments: Map<String, String>) : FeatureFlagAction()
    object Cleanup : FeatureFlagAction()
}
