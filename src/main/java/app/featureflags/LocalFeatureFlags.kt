package app.featureflags

import android.content.SharedPreferences
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.owletcore.feature_flag.FeatureFlagAction

/**
 * Feature flag treatments overridden on this phone (the debug drawer's feature flags), kept by flag
 * key. As a middleware it lays them over every treatment update, and answers Refresh by putting
 * each flag back to its overridden treatment, else the last one received, else its default.
 */
class LocalFeatureFlags(private val preferences: SharedPreferences) : Middleware<AppState2> {

    /** The treatments received so far, by flag key, without the overrides. */
    private val received = HashMap<String, String>()
    private var refreshing = false

    fun getOverride(key: String): String? = preferences.getString(key, null)

    /** A null value removes the key's override. */
    fun setOverride(key: String, value: String?) {
        preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    private fun overrides(): Map<String, String> =
        preferences.all.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap()

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        when {
            refreshing -> next(action)
            action is FeatureFlagAction.Update -> {
                received.putAll(action.treatments)
                next(FeatureFlagAction.Update(action.treatments + overrides()))
            }
            action == FeatureFlagAction.Cleanup -> {
                received.clear()
                next(action)
            }
            action == FeatureFlagAction.Refresh -> {
                next(action)
                refreshing = true
                try {
                    store.dispatch(FeatureFlagAction.Cleanup)
                    store.dispatch(FeatureFlagAction.Update(received + overrides()))
                } finally {
                    refreshing = false
                }
            }
            else -> next(action)
        }
    }
}
