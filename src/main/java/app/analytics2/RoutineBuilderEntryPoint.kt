/*
 * Screens from which the routine builder is opened, with their logged strings.
 */
package app.analytics2

enum class RoutineBuilderEntryPoint(val entryPoint: String) {
    HOME_SCREEN("home_screen"),
    HISTORY_TAB("history_tab")
}
