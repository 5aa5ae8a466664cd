/*
 * Routine builder operations that can fail, in the form sent to analytics.
 */
package app.analytics2

enum class RoutineFailurePoint(val failurePoint: String) {
    ADD("add"),
    EDIT("edit"),
    DELETE("delete")
}
