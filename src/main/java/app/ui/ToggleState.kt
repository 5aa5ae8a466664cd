/*
 * Four named toggle states, with no other data or behaviour.
 */
package app.ui

enum class ToggleState {
    On,
    Off,
    Disabled,
    Enabled
}
