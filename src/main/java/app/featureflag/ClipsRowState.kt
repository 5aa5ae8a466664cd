package app.featureflag

import com.galbelia.owletcore.feature_flag.FeatureFlagAction

/**
 * One remote feature flag: its display name, its key among the remote treatments, the treatment
 * it holds, what each treatment means, and its value (initialValue until a treatment arrives).
 */
data class ClipsRowState<T>(
    val resourceString: String,
    val splitSettingsKey: String,
    val splitTreatment: String,
    val treatmentMapping: Map<String, T>,
    val initialValue: T,
    val description: String,
    val value: T = initialValue
) {
    /** The row after an update: the update's treatment for this key, if it names a known one. */
    fun valueFor(action: FeatureFlagAction.Update): ClipsRowState<T> {
        val treatment = action.treatments[splitSettingsKey] ?: return this
        val newValue = treatmentMapping[treatment] ?: return this
        return copy(splitTreatment = treatment, value = newValue)
    }
}
