/*
 * Two app-rating states, START and IDLE, with no values attached.
 */
package app.preferences

enum class AppRatingState {
    START,
    IDLE
}
