/*
 * A window is either maximized for a given dsn or minimized.
 */
package app.flow.state

sealed class WindowState {
    data class Maximized(val dsn: String) : WindowState()
    object Minimized : WindowState()
}
