package app.sensor

/**
 * Availability of a specific feature.
 */
enum class FeatureAvailability {
    /**
     * Three values, with NotSupported kept separate from Disabled rather than folded into it.
     */
    Disabled, Enabled, NotSupported
}
