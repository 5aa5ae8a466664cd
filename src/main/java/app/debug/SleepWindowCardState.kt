package app.debug

/**
 * The predictive sleep window state the debug drawer fakes; SleepWindowPrefs stores its ordinal.
 */
enum class SleepWindowCardState {
    LOADING_AND_TIMEOUT,
    ACTIVE_WAKE_WINDOW_NOT_STARTED,
    ACTIVE_WAKE_WINDOW_STARTED,
    INACTIVE
}
