/*
 * Routine event entry points and the string each one sends to analytics.
 */
package app.analytics2

enum class RoutineEntryPoint(val entryPoint: String) {
    ROUTINE_LIST("routine_list"),
    ROUTINE_WEEK("routine_week")
}
