/*
 * Remembers one removed monitoree id; an empty string means none recorded.
 */
package app.redux

data class DeletedMonitoreeState(
    val monitoreeId: String = ""
)
