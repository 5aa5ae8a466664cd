/*
 * Defines immutable holders made of Int text references, progress values and visibility flags,
 * which a view layer can match on because the sealed base keeps the set of subtypes closed.
 */
package app.viewmodel

/**
 * Data holders describing the different UI states that can be rendered during device setup
 * and OTA progress.
 */
sealed class SetupUiState {

    /**
     * Visible by default, so callers set the flag only to hide the bar.
     */
    data class ProgressBar(
        val textResource: Int,
        val progress: Int,
        val isVisible: Boolean = true
    ) : SetupUiState()

    data class TextView(
        val textResource: Int,
        val isVisible: Boolean
    ) : SetupUiState()

    data class Button(
        val textResource: Int,
        val isVisible: Boolean
    ) : SetupUiState()

    /**
     * Nested in SetupUiState but not a subtype of it, so a when over SetupUiState never yields
     * this class.
     */
    data class RegistrationError(
        val labelNumber: String?,
        val titleResource: Int,
        val subTitleResource: Int
    )

    /**
     * Reuses TextView holders, so each text line carries its own visibility.
     */
    data class OTAUIUpdates(
        val titleResource: Int,
        val subTitle: TextView,
        val camRebootInfo: TextView,
        val failureNotes: TextView,
        val restartingAnimation: Boolean,
        val loadingDrawable: Int
    ) : SetupUiState()

    data class DeviceName(
        val textResource: Int,
        val variant: String
    ) : SetupUiState()
}
