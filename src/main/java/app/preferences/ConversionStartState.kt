package app.preferences

/**
 * Progress of the health-notification tutorial, stored by name in the settings.
 */
enum class ConversionStartState {
    None,
    NotStarted,
    Incomplete,
    Complete
}
