package app.preferences

/**
 * Stored by name in the settings; an unknown stored name reads as NOT_SET.
 */
enum class AppAuthState {
    NOT_SET
}
