package app.sensor

/**
 * Whether the sock's recovery mode (wellness monitoring) is on.
 */
enum class WellnessState {
    Enabled, Disabled
}
