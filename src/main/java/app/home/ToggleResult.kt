/*
 * Enumerates four toggle outcomes: no result, turned on, turned off, or failed.
 */
package app.home

enum class ToggleResult {
    None,
    ToggledOn,
    ToggledOff,
    FailedToToggle
}
